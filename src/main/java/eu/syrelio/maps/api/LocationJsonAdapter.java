/*
 * Converts Location to and from a JSON object with numeric "lat" and "lng" keys. One double
 * adapter from the given Moshi instance serves both keys, since they share a type and an empty
 * qualifier set. fromJson collects each key as a boxed Double so that an absent key stays distinct
 * from 0.0, then unboxes both into the Location constructor. toJson boxes the getters' values and
 * writes lat before lng.
 */
package eu.syrelio.maps.api;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class LocationJsonAdapter extends JsonAdapter<Location> {
  private final JsonReader.Options options;
  private final JsonAdapter<Double> doubleAdapter;

  public LocationJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options names = JsonReader.Options.of("lat", "lng");
    Intrinsics.checkNotNullExpressionValue(names, "of(\"lat\", \"lng\")");
    this.options = names;
    // Double.TYPE requests the adapter for primitive double rather than boxed Double. The property
    // name "lat" only labels the lookup; the same adapter is reused for lng.
    JsonAdapter<Double> latAdapter = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "lat");
    Intrinsics.checkNotNullExpressionValue(latAdapter, "moshi.adapter(Double::cl\u2026 emptySet(),\n      \"lat\")");
    this.doubleAdapter = latAdapter;
  }

  @Override
  public Location fromJson(JsonReader jsonReader) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(jsonReader, "reader");
    jsonReader.beginObject();
    // These stay boxed and null until seen. For {"lat":0.0}, lat becomes 0.0 but lng stays null,
    // and the check after the loop reports "lng" missing instead of defaulting it to 0.0.
    Double lat = null;
    Double lng = null;
    while (jsonReader.hasNext()) {
      int index = jsonReader.selectName(this.options);
      if (index != -1) {
        if (index == 0) {
          lat = this.doubleAdapter.fromJson(jsonReader);
          if (lat == null) {
            JsonDataException exception = Util.unexpectedNull("lat", "lat", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"lat\", \"lat\", reader)");
            throw exception;
          }
        } else if (index == 1) {
          lng = this.doubleAdapter.fromJson(jsonReader);
          if (lng == null) {
            JsonDataException exception = Util.unexpectedNull("lng", "lng", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"lng\", \"lng\", reader)");
            throw exception;
          }
        } else {
          continue;
        }
      } else {
        // Unknown keys, for example an "alt" entry, are skipped along with their values, so extra
        // fields never fail the read.
        jsonReader.skipName();
        jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    if (lat == null) {
      JsonDataException exception = Util.missingProperty("lat", "lat", jsonReader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"lat\", \"lat\", reader)");
      throw exception;
    }
    // lat is unboxed as soon as it is known to be present. lng is checked second, so when both are
    // absent the error names "lat".
    double latValue = lat.doubleValue();
    if (lng == null) {
      JsonDataException exception = Util.missingProperty("lng", "lng", jsonReader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"lng\", \"lng\", reader)");
      throw exception;
    }
    return new Location(latValue, lng.doubleValue());
  }

  @Override
  public void toJson(JsonWriter jsonWriter, @Nullable Location location) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    if (location == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    jsonWriter.beginObject();
    jsonWriter.name("lat");
    this.doubleAdapter.toJson(jsonWriter, Double.valueOf(location.getLat()));
    jsonWriter.name("lng");
    this.doubleAdapter.toJson(jsonWriter, Double.valueOf(location.getLng()));
    jsonWriter.endObject();
  }

  @Override
  public String toString() {
    String str;
    // Capacity 30 is 21 characters for "GeneratedJsonAdapter(", 8 for "Location" and 1 for ")".
    StringBuilder sb = new StringBuilder(30);
    sb.append("GeneratedJsonAdapter(");
    str = "Location";
    sb.append(str);
    sb.append(')');
    Intrinsics.checkNotNullExpressionValue(sb.toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb.toString();
  }
}
