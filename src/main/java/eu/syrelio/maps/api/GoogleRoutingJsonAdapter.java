/*
 * Converts GoogleRouting to and from a JSON object with the keys "status" and "routes". Reading
 * opens the object, hands each recognised key to a String or List<GoogleRoute> adapter from the
 * given Moshi instance, skips unknown keys, closes the object and then requires both values.
 * Writing emits the same two keys in the same order. The route list adapter is found by type
 * alone, so each element is read by whatever adapter Moshi holds for GoogleRoute.
 */
package eu.syrelio.maps.api;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class GoogleRoutingJsonAdapter extends JsonAdapter<GoogleRouting> {
  private final JsonReader.Options options;
  private final JsonAdapter<String> stringAdapter;
  private final JsonAdapter<List<GoogleRoute>> listOfGoogleRouteAdapter;

  public GoogleRoutingJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Index 0 is "status" and index 1 is "routes", the values that the branches in fromJson test.
    JsonReader.Options names = JsonReader.Options.of("status", "routes");
    Intrinsics.checkNotNullExpressionValue(names, "of(\"status\", \"routes\")");
    this.options = names;
    // Both lookups pass an empty qualifier set, so plain String and List<GoogleRoute> adapters are
    // used. The last argument names the property in Moshi's error message if no adapter is found.
    JsonAdapter<String> statusAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
    Intrinsics.checkNotNullExpressionValue(statusAdapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
    this.stringAdapter = statusAdapter;
    JsonAdapter<List<GoogleRoute>> routesAdapter = moshi.adapter(Types.newParameterizedType(List.class, GoogleRoute.class),
        SetsKt.emptySet(), "routes");
    Intrinsics.checkNotNullExpressionValue(routesAdapter, "moshi.adapter(Types.newP\u2026    emptySet(), \"routes\")");
    this.listOfGoogleRouteAdapter = routesAdapter;
  }

  @Override
  public GoogleRouting fromJson(JsonReader jsonReader) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(jsonReader, "reader");
    jsonReader.beginObject();
    String status = null;
    List<GoogleRoute> routes = null;
    // Loops until the object has no more names. A repeated key overwrites the earlier value. A
    // JSON null for a known key throws unexpectedNull naming the property and its JSON key, which
    // here are the same: "status" or "routes".
    while (jsonReader.hasNext()) {
      int index = jsonReader.selectName(this.options);
      if (index != -1) {
        if (index != 0) {
          if (index == 1) {
            List<GoogleRoute> value = this.listOfGoogleRouteAdapter.fromJson(jsonReader);
            routes = value;
            if (value == null) {
              JsonDataException exception = Util.unexpectedNull("routes", "routes", jsonReader);
              Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"routes\", \"routes\", reader)");
              throw exception;
            }
          }
        } else {
          String value = this.stringAdapter.fromJson(jsonReader);
          status = value;
          if (value == null) {
            JsonDataException exception = Util.unexpectedNull("status", "status", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"status\",\u2026        \"status\", reader)");
            throw exception;
          }
        }
      } else {
        jsonReader.skipName();
        jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    // Status is checked before routes, so {} fails naming "status", and {"status":"OK"} alone
    // fails naming "routes". An empty routes array passes, since only an absent key or null is
    // refused.
    if (status == null) {
      JsonDataException exception = Util.missingProperty("status", "status", jsonReader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"status\", \"status\", reader)");
      throw exception;
    }
    if (routes == null) {
      JsonDataException exception = Util.missingProperty("routes", "routes", jsonReader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"routes\", \"routes\", reader)");
      throw exception;
    }
    return new GoogleRouting(status, routes);
  }

  @Override
  public void toJson(JsonWriter jsonWriter, @Nullable GoogleRouting googleRouting) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    // A null value is rejected rather than written; callers that need JSON null wrap this adapter
    // with nullSafe().
    if (googleRouting == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    jsonWriter.beginObject();
    jsonWriter.name("status");
    this.stringAdapter.toJson(jsonWriter, googleRouting.getStatus());
    jsonWriter.name("routes");
    this.listOfGoogleRouteAdapter.toJson(jsonWriter, googleRouting.getRoutes());
    jsonWriter.endObject();
  }

  @Override
  public String toString() {
    String str;
    // Capacity 35 is 21 characters for "GeneratedJsonAdapter(", 13 for "GoogleRouting" and 1 for
    // ")", so the builder never has to grow.
    StringBuilder sb = new StringBuilder(35);
    sb.append("GeneratedJsonAdapter(");
    str = "GoogleRouting";
    sb.append(str);
    sb.append(')');
    Intrinsics.checkNotNullExpressionValue(sb.toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb.toString();
  }
}
