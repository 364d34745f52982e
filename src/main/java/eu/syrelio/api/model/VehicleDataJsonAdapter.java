/*
 * Converts a VehicleData to and from a JSON object with the keys y, x, art, text and id. The
 * constructor builds the key table and gets a double adapter and a String adapter from the given
 * Moshi, which fromJson and toJson then use for each field. fromJson requires y and x to be
 * present and non-null. It accepts art, text and id being null or absent, and leaves either case
 * as null. toJson refuses a null VehicleData and writes all five keys in a fixed order.
 */
package eu.syrelio.api.model;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class VehicleDataJsonAdapter extends JsonAdapter<VehicleData> {
    private final Options options;
    private final JsonAdapter<Double> doubleAdapter;
    private final JsonAdapter<String> nullableStringAdapter;

    public VehicleDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these keys fixes the indices from selectName, so cases 0 to 4 in fromJson
        // must follow it: y is 0 and id is 4.
        Options opts = Options.of("y", "x", "art", "text", "id");
        Intrinsics.checkNotNullExpressionValue(opts, "of(\"y\", \"x\", \"art\", \"text\", \"id\")");
        this.options = opts;
        JsonAdapter doubleAdapterLocal = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "latitude");
        Intrinsics.checkNotNullExpressionValue(doubleAdapterLocal, "moshi.adapter(Double::cl…ySet(),\n      \"latitude\")");
        this.doubleAdapter = doubleAdapterLocal;
        // One String adapter is shared by art, text and id. Its result is stored without a null
        // check, so null is allowed for all three.
        JsonAdapter nullableStringAdapterLocal = moshi.adapter(String.class, SetsKt.emptySet(), "type");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapterLocal, "moshi.adapter(String::cl…      emptySet(), \"type\")");
        this.nullableStringAdapter = nullableStringAdapterLocal;
    }

    
    @Override
    public VehicleData fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Double d = null;
        Double d2 = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        // A repeated key overwrites its earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // An unmatched key has not been consumed, so its name is skipped first and then
                // its value. Unknown keys are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // An explicit "y": null fails here rather than being treated as absent.
                case 0:
                    d = this.doubleAdapter.fromJson(reader);
                    if (d == null) {
                        JsonDataException exception = Util.unexpectedNull("latitude", "y", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"latitude… \"y\",\n            reader)");
                        throw exception;
                    }
                    break;
                case 1:
                    d2 = this.doubleAdapter.fromJson(reader);
                    if (d2 == null) {
                        JsonDataException exception2 = Util.unexpectedNull("longitude", "x", reader);
                        Intrinsics.checkNotNullExpressionValue(exception2, "unexpectedNull(\"longitud…\n            \"x\", reader)");
                        throw exception2;
                    }
                    break;
                case 2:
                    // The JSON key art fills type. Both an explicit null and a missing key leave
                    // str as null, so the two cases cannot be told apart afterwards.
                    str = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    str2 = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 4:
                    str3 = this.nullableStringAdapter.fromJson(reader);
                    break;
            }
        }

        reader.endObject();
        // Only the coordinates are required. If both are missing, the latitude error for y is the
        // one reported.
        if (d == null) {
            JsonDataException exception3 = Util.missingProperty("latitude", "y", reader);
            Intrinsics.checkNotNullExpressionValue(exception3, "missingProperty(\"latitude\", \"y\", reader)");
            throw exception3;
        } else if (d2 == null) {
            JsonDataException exception4 = Util.missingProperty("longitude", "x", reader);
            Intrinsics.checkNotNullExpressionValue(exception4, "missingProperty(\"longitude\", \"x\", reader)");
            throw exception4;
        } else {
            double d3 = d;

            double d4 = d2;
            // The arguments follow the constructor order: latitude, longitude, type (from art),
            // text, id.
            return new VehicleData(d3, d4, str, str2, str3);
        }
    }

    
    @Override
    public void toJson(JsonWriter writer, @Nullable VehicleData data) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value must be handled by wrapping this adapter with nullSafe().
        if (data == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("y");
            this.doubleAdapter.toJson(writer, data.getLatitude());
            writer.name("x");
            this.doubleAdapter.toJson(writer, data.getLongitude());
            writer.name("art");
            // The type, text and id getters may return null, and their values are passed to the
            // String adapter unchanged.
            this.nullableStringAdapter.toJson(writer, data.getType());
            writer.name("text");
            this.nullableStringAdapter.toJson(writer, data.getText());
            writer.name("id");
            this.nullableStringAdapter.toJson(writer, data.getId());
            writer.endObject();
        }
    }

    
    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(VehicleData)". The 33 is only a capacity hint.
        String s = (new StringBuilder(33)).append("GeneratedJsonAdapter(").append("VehicleData").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }
}
