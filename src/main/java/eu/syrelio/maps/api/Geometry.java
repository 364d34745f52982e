/*
 * Wraps the single location of a geocoding result; the constructor rejects null, so getLocation
 * returns the non-null value given at construction.
 */
package eu.syrelio.maps.api;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Geometry {

  private final Location location;

  public Geometry(@Json(name = "location") Location location) {
    Intrinsics.checkNotNullParameter(location, "location");
    this.location = location;
  }

  public final Location getLocation() {
    return this.location;
  }
}
