/*
 * An immutable latitude and longitude pair that Moshi reads through the annotated constructor,
 * compared by exact value.
 */
package eu.syrelio.maps.api;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * A geocoded point as the routing backend writes it: "lat" and "lng" in degrees.
 */
@JsonClass(generateAdapter = true)
public final class Location {
  private final double lat;

  private final double lng;

  public Location(@Json(name = "lat") double lat, @Json(name = "lng") double lng) {
    this.lat = lat;
    this.lng = lng;
  }

  public final double getLat() {
    return this.lat;
  }

  public final double getLng() {
    return this.lng;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Location)) {
      return false;
    }
    Location other = (Location) obj;
    // Double.compare treats NaN as equal to NaN but 0.0 and -0.0 as different, so (0.0, 1.0) and
    // (-0.0, 1.0) are unequal.
    return Double.compare(this.lat, other.lat) == 0 && Double.compare(this.lng, other.lng) == 0;
  }

  @Override
  public int hashCode() {
    // Double.hashCode uses the same bit-level view as Double.compare, so equal locations always
    // hash alike.
    return Double.hashCode(this.lat) * 31 + Double.hashCode(this.lng);
  }

  @Override
  public String toString() {
    return "Location(lat=" + this.lat + ", lng=" + this.lng + ")";
  }
}
