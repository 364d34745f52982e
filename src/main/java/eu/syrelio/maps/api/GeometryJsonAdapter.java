/*
 * Converts Geometry to and from a JSON object with one required location key. Reading hands the
 * nested value to the Location adapter fetched from Moshi and ignores other keys. A null or absent
 * location throws JsonDataException. Writing emits the single key and refuses a null Geometry.
 */
package eu.syrelio.maps.api;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class GeometryJsonAdapter extends JsonAdapter<Geometry> {
  /**
   * Single-entry key table; index 0 is location.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<Location> locationAdapter;

  public GeometryJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options jsonOptions = JsonReader.Options.of("location");
    Intrinsics.checkNotNullExpressionValue(jsonOptions, "of(\"location\")");
    this.options = jsonOptions;
    // The Location adapter comes from the Moshi instance, so whatever is registered there for
    // Location decides how the nested object is parsed.
    JsonAdapter jsonAdapter = moshi.adapter(Location.class, SetsKt.emptySet(), "location");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Location::\u2026  emptySet(), \"location\")");
    this.locationAdapter = jsonAdapter;
  }

  @Override
  public Geometry fromJson(JsonReader reader) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Location location = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        default:
          continue;
        // selectName leaves an unmatched name unconsumed, so both the name and its value are
        // skipped to keep the reader aligned.
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        // Only index 0 breaks out of the switch to the read below.
        case 0:
          break;
      } 
      Location location1 = this.locationAdapter.fromJson(reader);
      // An explicit "location": null fails here, rather than later as a missing property.
      if (location1 == null) {
        JsonDataException jsonDataException = Util.unexpectedNull("location", "location", reader);
        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"location\u2026      \"location\", reader)");
        throw jsonDataException;
      } 
      location = location1;
    } 
    reader.endObject();
    // Reached when no location key appeared at all, for example with an empty object {}.
    if (location == null) {
      JsonDataException jsonDataException = Util.missingProperty("location", "location", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"location\", \"location\", reader)");
      throw jsonDataException;
    } 
    return new Geometry(location);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable Geometry geometry) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (geometry != null) {
      writer.beginObject();
      writer.name("location");
      this.locationAdapter.toJson(writer, geometry.getLocation());
      writer.endObject();
      return;
    } 
    // A null Geometry is refused; wrap the adapter with nullSafe() to allow it.
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 30 = 21 for the prefix, 8 for "Geometry" and 1 for the closing parenthesis.
    StringBuilder stringBuilder = new StringBuilder(30);
    stringBuilder.append("GeneratedJsonAdapter(");
    stringBuilder.append("Geometry");
    stringBuilder.append(')');
    String str = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
    return str;
  }
}
