/*
 * Reads and writes GoogleGeoCodeResult as a JSON object with five keys: address_components,
 * formatted_address, geometry, place_id and types. The constructor resolves one Moshi adapter per
 * property type. fromJson routes each key, by its index in the options table, to the matching
 * adapter, and those adapters parse the nested lists and the geometry object. Four properties must
 * be present and non-null; only place_id may be missing or null. toJson writes all five keys in
 * table order.
 */
package eu.syrelio.maps.api;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class GoogleGeoCodeResultJsonAdapter extends JsonAdapter<GoogleGeoCodeResult> {
  /**
   * Index order 0 address_components, 1 formatted_address, 2 geometry, 3 place_id, 4 types is what
   * the switch cases in fromJson depend on.
   */
  private final JsonReader.Options options;

  /**
   * Parses the address_components array, using the AddressComponent adapter that Moshi supplies
   * for each element.
   */
  private final JsonAdapter<List<AddressComponent>> listOfAddressComponentAdapter;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Geometry> geometryAdapter;

  /**
   * Requested the same way as stringAdapter, but its results are never null-checked, which is why
   * it serves place_id.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  public GoogleGeoCodeResultJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options jsonOptions = JsonReader.Options.of("address_components", "formatted_address", "geometry", "place_id", "types");
    Intrinsics.checkNotNullExpressionValue(jsonOptions, "of(\"address_components\",\u2026ry\", \"place_id\", \"types\")");
    this.options = jsonOptions;
    JsonAdapter jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, AddressComponent.class), SetsKt.emptySet(), "components");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Types.newP\u2026emptySet(), \"components\")");
    this.listOfAddressComponentAdapter = jsonAdapter;
    jsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "formattedAddress");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(String::cl\u2026      \"formattedAddress\")");
    this.stringAdapter = jsonAdapter;
    jsonAdapter = moshi.adapter(Geometry.class, SetsKt.emptySet(), "geometry");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Geometry::\u2026  emptySet(), \"geometry\")");
    this.geometryAdapter = jsonAdapter;
    jsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "placeId");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(String::cl\u2026   emptySet(), \"placeId\")");
    this.nullableStringAdapter = jsonAdapter;
    jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "types");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Types.newP\u2026mptySet(),\n      \"types\")");
    this.listOfStringAdapter = jsonAdapter;
  }

  /**
   * One forward pass over the object: each recognised key overwrites its local, so a repeated key
   * keeps its last value, and the checks for absent keys wait until the object is closed.
   */
  @Override
  public GoogleGeoCodeResult fromJson(JsonReader reader) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    List<AddressComponent> components = null;
    String formattedAddress = null;
    Geometry geometry = null;
    String placeId = null;
    List<String> types = null;
    while (reader.hasNext()) {
      JsonDataException jsonDataException;
      switch (reader.selectName(this.options)) {
        default:
          continue;
        // An unmatched name stays unconsumed after selectName, so the name and its value are
        // skipped together.
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          components = this.listOfAddressComponentAdapter.fromJson(reader);
          // A present key holding JSON null fails here at once, unlike an absent key, which fails
          // only after endObject.
          if (components == null) {
            jsonDataException = Util.unexpectedNull("components", "address_components", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"componen\u2026ress_components\", reader)");
            throw jsonDataException;
          }
          continue;
        case 1:
          formattedAddress = this.stringAdapter.fromJson(reader);
          if (formattedAddress == null) {
            jsonDataException = Util.unexpectedNull("formattedAddress", "formatted_address", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"formatte\u2026rmatted_address\", reader)");
            throw jsonDataException;
          }
          continue;
        case 2:
          geometry = this.geometryAdapter.fromJson(reader);
          if (geometry == null) {
            jsonDataException = Util.unexpectedNull("geometry", "geometry", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"geometry\u2026      \"geometry\", reader)");
            throw jsonDataException;
          }
          continue;
        case 3:
          // No null check: both "place_id": null and a missing place_id leave placeId null.
          placeId = this.nullableStringAdapter.fromJson(reader);
          continue;
        case 4:
          // Index 4, types, is the only case that leaves the switch; its value is read below.
          break;
      } 
      types = this.listOfStringAdapter.fromJson(reader);
      if (types == null) {
        jsonDataException = Util.unexpectedNull("types_", "types", reader);
        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"types_\",\u2026         \"types\", reader)");
        throw jsonDataException;
      } 
    } 
    reader.endObject();
    // Absence checks run in constructor order, so if address_components and types are both
    // missing, only address_components is reported.
    if (components == null) {
      JsonDataException jsonDataException = Util.missingProperty("components", "address_components", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"compone\u2026nts\",\n            reader)");
      throw jsonDataException;
    } 
    if (formattedAddress == null) {
      JsonDataException jsonDataException = Util.missingProperty("formattedAddress", "formatted_address", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"formatt\u2026rmatted_address\", reader)");
      throw jsonDataException;
    } 
    if (geometry == null) {
      JsonDataException jsonDataException = Util.missingProperty("geometry", "geometry", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"geometry\", \"geometry\", reader)");
      throw jsonDataException;
    } 
    if (types == null) {
      JsonDataException jsonDataException = Util.missingProperty("types_", "types", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"types_\", \"types\", reader)");
      throw jsonDataException;
    } 
    // placeId is passed as it is and may be null here.
    return new GoogleGeoCodeResult(components, formattedAddress, geometry, placeId, types);
  }

  /**
   * Writes keys in the order of the options table, independent of the order they were read in.
   */
  @Override
  public void toJson(JsonWriter writer, @Nullable GoogleGeoCodeResult googleGeoCodeResult) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (googleGeoCodeResult != null) {
      writer.beginObject();
      writer.name("address_components");
      this.listOfAddressComponentAdapter.toJson(writer, googleGeoCodeResult.getComponents());
      writer.name("formatted_address");
      this.stringAdapter.toJson(writer, googleGeoCodeResult.getFormattedAddress());
      writer.name("geometry");
      this.geometryAdapter.toJson(writer, googleGeoCodeResult.getGeometry());
      writer.name("place_id");
      // placeId is handed over without a check, so how a null is written is left to
      // nullableStringAdapter.
      this.nullableStringAdapter.toJson(writer, googleGeoCodeResult.getPlaceId());
      writer.name("types");
      this.listOfStringAdapter.toJson(writer, googleGeoCodeResult.getTypes());
      writer.endObject();
      return;
    } 
    // A null result is refused; wrapping with nullSafe() allows writing null.
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 41 = 21 for the prefix, 19 for "GoogleGeoCodeResult" and 1 for ")".
    StringBuilder stringBuilder = new StringBuilder(41);
    stringBuilder.append("GeneratedJsonAdapter(");
    stringBuilder.append("GoogleGeoCodeResult");
    stringBuilder.append(')');
    String str = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
    return str;
  }
}
