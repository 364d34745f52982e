/*
 * Converts RouteLeg to and from a JSON object with the keys "duration" and "distance". Both values
 * go through one Integer adapter resolved with the qualifier EnvelopeJson("value"), matching the
 * annotation on RouteLeg's constructor parameters. fromJson gathers each key, skips any other,
 * closes the object and then requires both before calling the constructor in duration, distance
 * order. toJson writes duration then distance.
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

public final class RouteLegJsonAdapter extends JsonAdapter<RouteLeg> {
  private final JsonReader.Options options;
  private final JsonAdapter<Integer> intAtEnvelopeJsonAdapter;

  public RouteLegJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options names = JsonReader.Options.of("duration", "distance");
    Intrinsics.checkNotNullExpressionValue(names, "of(\"duration\", \"distance\")");
    this.options = names;
    // Integer.TYPE with a RouteLegEnvelopeJson("value") qualifier makes Moshi look for a qualified
    // adapter for primitive int; if the Moshi instance has none for this set, construction throws
    // here. One instance is kept because both properties ask for the same type and qualifier.
    JsonAdapter<Integer> durationAdapter = moshi.adapter(Integer.TYPE, SetsKt.setOf(new RouteLegEnvelopeJson("value")),
        "duration");
    Intrinsics.checkNotNullExpressionValue(durationAdapter, "moshi.adapter(Int::class\u2026 = \"value\")), \"duration\")");
    this.intAtEnvelopeJsonAdapter = durationAdapter;
  }

  @Override
  public RouteLeg fromJson(JsonReader jsonReader) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(jsonReader, "reader");
    jsonReader.beginObject();
    Integer duration = null;
    Integer distance = null;
    // A key seen twice keeps its last value. If the qualified adapter returns null for either key,
    // the read stops at once through unexpectedNull instead of waiting for the final checks.
    while (jsonReader.hasNext()) {
      int index = jsonReader.selectName(this.options);
      if (index != -1) {
        if (index != 0) {
          if (index == 1) {
            Integer value = this.intAtEnvelopeJsonAdapter.fromJson(jsonReader);
            distance = value;
            if (value == null) {
              JsonDataException exception = Util.unexpectedNull("distance", "distance", jsonReader);
              Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"distance\", \"distance\", reader)");
              throw exception;
            }
          }
        } else {
          Integer value = this.intAtEnvelopeJsonAdapter.fromJson(jsonReader);
          duration = value;
          if (value == null) {
            JsonDataException exception = Util.unexpectedNull("duration", "duration", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"duration\", \"duration\", reader)");
            throw exception;
          }
        }
      } else {
        jsonReader.skipName();
        jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    // Both checks run after endObject, duration first, so an object holding only "distance" fails
    // naming "duration". duration is unboxed only after its null check, so the unboxing cannot
    // throw.
    if (duration == null) {
      JsonDataException exception = Util.missingProperty("duration", "duration", jsonReader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"duration\", \"duration\", reader)");
      throw exception;
    }
    int durationValue = duration.intValue();
    if (distance == null) {
      JsonDataException exception = Util.missingProperty("distance", "distance", jsonReader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"distance\", \"distance\", reader)");
      throw exception;
    }
    return new RouteLeg(durationValue, distance.intValue());
  }

  @Override
  public void toJson(JsonWriter jsonWriter, @Nullable RouteLeg routeLeg) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    // A null RouteLeg throws instead of being written as JSON null; callers that need null output
    // wrap this adapter with nullSafe().
    if (routeLeg == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    jsonWriter.beginObject();
    jsonWriter.name("duration");
    this.intAtEnvelopeJsonAdapter.toJson(jsonWriter, Integer.valueOf(routeLeg.getDuration()));
    jsonWriter.name("distance");
    this.intAtEnvelopeJsonAdapter.toJson(jsonWriter, Integer.valueOf(routeLeg.getDistance()));
    jsonWriter.endObject();
  }

  @Override
  public String toString() {
    String str;
    // Capacity 30 is 21 characters for "GeneratedJsonAdapter(", 8 for "RouteLeg" and 1 for ")".
    StringBuilder sb = new StringBuilder(30);
    sb.append("GeneratedJsonAdapter(");
    str = "RouteLeg";
    sb.append(str);
    sb.append(')');
    Intrinsics.checkNotNullExpressionValue(sb.toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb.toString();
  }
}
