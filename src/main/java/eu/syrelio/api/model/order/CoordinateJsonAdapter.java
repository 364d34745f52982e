/*
 * Converts Coordinate to and from a JSON object in which "y" carries the latitude and "x" the
 * longitude. A single primitive-double adapter from Moshi reads and writes both numbers. fromJson
 * keeps the values boxed in locals so that an absent key can be told apart from a value. It
 * constructs the Coordinate only once both values have arrived.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class CoordinateJsonAdapter extends JsonAdapter<Coordinate> {
    private final JsonReader.Options options;
    private final JsonAdapter<Double> doubleAdapter;

    public CoordinateJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is "y" (latitude) and index 1 is "x" (longitude); the branches in fromJson
        // depend on this order.
        this.options = JsonReader.Options.of("y", "x");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"y\", \"x\")");
        // Requested for the primitive double type; the same instance serves both coordinates in
        // both directions.
        JsonAdapter<Double> doubleAdapter = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "latitude");
        Intrinsics.checkNotNullExpressionValue(doubleAdapter, "moshi.adapter(Double::cl…ySet(),\n      \"latitude\")");
        this.doubleAdapter = doubleAdapter;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(32);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Coordinate");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public Coordinate fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Boxed and initialised to null, so a key that never appears can be detected after the
        // loop.
        Double latitude = null;
        Double longitude = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        longitude = this.doubleAdapter.fromJson(jsonReader);
                        if (longitude == null) {
                            JsonDataException exception = Util.unexpectedNull("longitude", "x", jsonReader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"longitud…\n            \"x\", reader)");
                            throw exception;
                        }
                    }
                } else {
                    // For example, {"y":52.5,"x":13.4} sets latitude to 52.5 here and longitude to
                    // 13.4 in the other branch, giving Coordinate(52.5, 13.4); the key order in
                    // the input does not matter.
                    latitude = this.doubleAdapter.fromJson(jsonReader);
                    if (latitude == null) {
                        JsonDataException exception = Util.unexpectedNull("latitude", "y", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"latitude… \"y\",\n            reader)");
                        throw exception;
                    }
                }
            } else {
                // Keys outside the table, such as a "z" entry, are skipped together with their
                // values.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Latitude is checked first, so an object missing both keys reports "y".
        if (latitude == null) {
            JsonDataException exception = Util.missingProperty("latitude", "y", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"latitude\", \"y\", reader)");
            throw exception;
        } else if (longitude != null) {
            return new Coordinate(latitude.doubleValue(), longitude.doubleValue());
        } else {
            JsonDataException exception = Util.missingProperty("longitude", "x", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"longitude\", \"x\", reader)");
            throw exception;
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, @Nullable Coordinate coordinate) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (coordinate != null) {
            jsonWriter.beginObject();
            jsonWriter.name("y");
            // The primitive getters are boxed to match the Double adapter's type; "y" is always
            // written before "x".
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(coordinate.getLatitude()));
            jsonWriter.name("x");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(coordinate.getLongitude()));
            jsonWriter.endObject();
            return;
        }
        // A null Coordinate is refused; wrap the adapter with nullSafe() to allow one.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
}
