/*
 * Holds one address part from a geocoding JSON reply: its long name, its short name and its type
 * tags, all set once in the constructor.
 */
package eu.syrelio.maps.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class AddressComponent {

  private final String longName;

  private final String shortName;

  private final List<String> types;

  /**
   * Maps the JSON keys long_name, short_name and types onto the fields; each argument must be
   * non-null, or the Kotlin check throws before any field is set.
   */
  public AddressComponent(@Json(name = "long_name") String longName, @Json(name = "short_name") String shortName,
      @Json(name = "types") List<String> types) {
    Intrinsics.checkNotNullParameter(longName, "longName");
    Intrinsics.checkNotNullParameter(shortName, "shortName");
    Intrinsics.checkNotNullParameter(types, "types");
    this.longName = longName;
    this.shortName = shortName;
    this.types = types;
  }

  public final String getLongName() {
    return this.longName;
  }

  public final String getShortName() {
    return this.shortName;
  }

  public final List<String> getTypes() {
    return this.types;
  }
}
