/*
 * Describes one geocoding match: its address parts, formatted address, geometry, an optional place
 * id and its type tags. Every property except the place id is checked non-null at construction, so
 * only getPlaceId can return null.
 */
package eu.syrelio.maps.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class GoogleGeoCodeResult {

  /**
   * Read from the JSON key address_components, not components.
   */
  private final List<AddressComponent> components;

  private final String formattedAddress;

  private final Geometry geometry;

  /**
   * The only property that accepts null; the constructor runs no check on it.
   */
  @Nullable
  private final String placeId;

  private final List<String> types;

  /**
   * GoogleGeoCodeResultJsonAdapter calls this constructor positionally, so reordering the
   * parameters means updating that call as well.
   */
  public GoogleGeoCodeResult(@Json(name = "address_components") List<AddressComponent> components,
      @Json(name = "formatted_address") String formattedAddress, @Json(name = "geometry") Geometry geometry,
      @Json(name = "place_id") @Nullable String placeId, @Json(name = "types") List<String> types) {
    Intrinsics.checkNotNullParameter(components, "components");
    Intrinsics.checkNotNullParameter(formattedAddress, "formattedAddress");
    Intrinsics.checkNotNullParameter(geometry, "geometry");
    Intrinsics.checkNotNullParameter(types, "types");
    this.components = components;
    this.formattedAddress = formattedAddress;
    this.geometry = geometry;
    this.placeId = placeId;
    this.types = types;
  }

  public final List<AddressComponent> getComponents() {
    return this.components;
  }

  public final String getFormattedAddress() {
    return this.formattedAddress;
  }

  public final Geometry getGeometry() {
    return this.geometry;
  }

  @Nullable
  public final String getPlaceId() {
    return this.placeId;
  }

  public final List<String> getTypes() {
    return this.types;
  }
}
