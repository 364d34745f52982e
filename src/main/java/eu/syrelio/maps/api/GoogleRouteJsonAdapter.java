/*
 * Converts a GoogleRoute to and from a JSON object with the keys "legs" and "overview_polyline".
 * The constructor resolves one list adapter per key from the given Moshi instance. fromJson walks
 * the object's names, hands each known key to its adapter, skips the rest, and builds the route
 * only once both values are present. toJson writes the same two keys in fixed order through the
 * same adapters, so both directions share one key spelling and one qualifier set.
 */
package eu.syrelio.maps.api;

import com.squareup.moshi.JsonDataException;

import app.marker.animation.LegacyPosition;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.util.List;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class GoogleRouteJsonAdapter extends JsonAdapter<GoogleRoute> {
  /**
   * The indexes match what selectName returns in fromJson: 0 is "legs", 1 is "overview_polyline",
   * and -1 is any other name.
   */
  private final JsonReader.Options options;
  private final JsonAdapter<List<RouteLeg>> listOfRouteLegAdapter;
  private final JsonAdapter<List<LegacyPosition>> listOfPositionAtEnvelopeJsonAtPolylineAdapter;

  public GoogleRouteJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options names = JsonReader.Options.of("legs", "overview_polyline");
    Intrinsics.checkNotNullExpressionValue(names, "of(\"legs\", \"overview_polyline\")");
    this.options = names;
    JsonAdapter<List<RouteLeg>> routeLegsAdapter = moshi.adapter(Types.newParameterizedType(List.class, RouteLeg.class), SetsKt.emptySet(),
        "routeLegs");
    Intrinsics.checkNotNullExpressionValue(routeLegsAdapter, "moshi.adapter(Types.newP\u2026Set(),\n      \"routeLegs\")");
    this.listOfRouteLegAdapter = routeLegsAdapter;
    // The position list is looked up with two qualifiers at once, EnvelopeJson("points") and
    // Polyline. The Moshi instance must therefore provide an adapter for List<LegacyPosition>
    // under exactly this set; without one, moshi.adapter throws here and the adapter is never
    // built.
    JsonAdapter<List<LegacyPosition>> pointsAdapter = moshi.adapter(Types.newParameterizedType(List.class, LegacyPosition.class), SetsKt.setOf(
        new Annotation[]{new GoogleRouteEnvelopeJson("points"), new GoogleRoutePolyline()}), "points");
    Intrinsics.checkNotNullExpressionValue(pointsAdapter, "moshi.adapter(Types.newP\u2026), Polyline()), \"points\")");
    this.listOfPositionAtEnvelopeJsonAtPolylineAdapter = pointsAdapter;
  }

  @Override
  public GoogleRoute fromJson(JsonReader jsonReader) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(jsonReader, "reader");
    jsonReader.beginObject();
    // Both start as null, meaning "not seen yet". A JSON null for either key fails at once with
    // unexpectedNull, so a null after the loop can only mean the key was absent.
    List<RouteLeg> routeLegs = null;
    List<LegacyPosition> points = null;
    while (jsonReader.hasNext()) {
      // For -1 the unknown name and its whole value are skipped. If a key repeats, the later value
      // replaces the earlier one.
      int index = jsonReader.selectName(this.options);
      if (index != -1) {
        if (index != 0) {
          if (index == 1) {
            List<LegacyPosition> value = this.listOfPositionAtEnvelopeJsonAtPolylineAdapter.fromJson(jsonReader);
            points = value;
            if (value == null) {
              JsonDataException exception = Util.unexpectedNull("points", "overview_polyline", jsonReader);
              Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"points\",\u2026erview_polyline\", reader)");
              throw exception;
            }
          }
        } else {
          List<RouteLeg> value = this.listOfRouteLegAdapter.fromJson(jsonReader);
          routeLegs = value;
          if (value == null) {
            JsonDataException exception = Util.unexpectedNull("routeLegs", "legs", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"routeLegs\", \"legs\", reader)");
            throw exception;
          }
        }
      } else {
        jsonReader.skipName();
        jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    // These checks run after endObject and in this order, so an empty object {} reports the
    // missing "legs" rather than "overview_polyline".
    if (routeLegs == null) {
      JsonDataException exception = Util.missingProperty("routeLegs", "legs", jsonReader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"routeLegs\", \"legs\", reader)");
      throw exception;
    }
    if (points == null) {
      JsonDataException exception = Util.missingProperty("points", "overview_polyline", jsonReader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"points\"\u2026erview_polyline\", reader)");
      throw exception;
    }
    return new GoogleRoute(routeLegs, points);
  }

  @Override
  public void toJson(JsonWriter jsonWriter, @Nullable GoogleRoute googleRoute) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    // A null route is refused rather than written as JSON null; callers that need null output wrap
    // this adapter with nullSafe().
    if (googleRoute == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    jsonWriter.beginObject();
    jsonWriter.name("legs");
    this.listOfRouteLegAdapter.toJson(jsonWriter, googleRoute.getLegs());
    jsonWriter.name("overview_polyline");
    this.listOfPositionAtEnvelopeJsonAtPolylineAdapter.toJson(jsonWriter, googleRoute.getPoints());
    jsonWriter.endObject();
  }

  @Override
  public String toString() {
    String str;
    // Capacity 33 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 11 for
    // "GoogleRoute" and 1 for the closing parenthesis.
    StringBuilder sb = new StringBuilder(33);
    sb.append("GeneratedJsonAdapter(");
    str = "GoogleRoute";
    sb.append(str);
    sb.append(')');
    Intrinsics.checkNotNullExpressionValue(sb.toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb.toString();
  }
}
