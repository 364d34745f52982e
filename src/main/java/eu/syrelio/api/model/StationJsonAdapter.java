/*
 * Converts a Station to and from a JSON object with the keys id, name, y and x, where y carries
 * the latitude and x the longitude. The constructor builds the key table and gets one String
 * adapter and one Double adapter from the given Moshi, and both directions hand each field's value
 * to those adapters. fromJson reads keys in any order into one nullable local per field, fails at
 * once on an explicit JSON null, and after the object closes fails if any of the four keys was
 * absent. toJson refuses a null Station and writes the four keys in a fixed order.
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

public final class StationJsonAdapter extends JsonAdapter<Station> {
    private final Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Double> doubleAdapter;

    public StationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these names fixes the indices returned by reader.selectName(options), so cases 0 to
        // 3 in fromJson must follow it.
        Options opts = Options.of("id", "name", "y", "x");
        Intrinsics.checkNotNullExpressionValue(opts, "of(\"id\", \"name\", \"y\", \"x\")");
        this.options = opts;
        // One String adapter serves both id and name. No qualifier annotations are asked for, so
        // Moshi's plain String adapter is used.
        JsonAdapter stringAdapterLocal = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(stringAdapterLocal, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapterLocal;
        // Double.TYPE asks for the primitive double adapter. The same instance is used for both
        // latitude and longitude.
        JsonAdapter doubleAdapterLocal = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "latitude");
        Intrinsics.checkNotNullExpressionValue(doubleAdapterLocal, "moshi.adapter(Double::cl…ySet(),\n      \"latitude\")");
        this.doubleAdapter = doubleAdapterLocal;
    }


    @Override
    public Station fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // The station must arrive as a JSON object; the matching close is reader.endObject() after the
        // loop.
        reader.beginObject();
        String str = null;
        String str2 = null;
        Double d = null;
        Double d2 = null;
        // If a key appears twice, the later value overwrites the earlier one in its local, so the
        // last occurrence wins.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // selectName returns -1 for any key not in options and does not consume that name,
                // so skipName must run before skipValue. Unknown keys are therefore ignored rather
                // than rejected.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    String d3 = this.stringAdapter.fromJson(reader);
                    // An explicit "id": null fails here with a JsonDataException, so id is never
                    // null once it has been read.
                    if (d3 != null) {
                        str = d3;
                    } else {
                        JsonDataException exception = Util.unexpectedNull("id", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"id\", reader)");
                        throw exception;
                    }
                    break;
                case 1:
                    String d4 = this.stringAdapter.fromJson(reader);
                    if (d4 != null) {
                        str2 = d4;
                    } else {
                        JsonDataException exception2 = Util.unexpectedNull("name", "name", reader);
                        Intrinsics.checkNotNullExpressionValue(exception2, "unexpectedNull(\"name\", \"name\",\n            reader)");
                        throw exception2;
                    }
                    break;
                case 2:
                    d = this.doubleAdapter.fromJson(reader);
                    if (d == null) {
                        // The error names both the property, latitude, and the JSON key, y,
                        // because the two differ.
                        JsonDataException exception3 = Util.unexpectedNull("latitude", "y", reader);
                        Intrinsics.checkNotNullExpressionValue(exception3, "unexpectedNull(\"latitude… \"y\",\n            reader)");
                        throw exception3;
                    }
                    break;
                case 3:
                    d2 = this.doubleAdapter.fromJson(reader);
                    if (d2 == null) {
                        JsonDataException exception4 = Util.unexpectedNull("longitude", "x", reader);
                        Intrinsics.checkNotNullExpressionValue(exception4, "unexpectedNull(\"longitud…\n            \"x\", reader)");
                        throw exception4;
                    }
                    break;
            }
        }
        reader.endObject();
        // Required keys are checked in the order id, name, latitude, longitude, and only the first
        // missing one is reported. For {"id":"a","y":1}, the error is for name, not for x.
        if (str == null) {
            JsonDataException exception5 = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(exception5, "missingProperty(\"id\", \"id\", reader)");
            throw exception5;
        }
        if (str2 == null) {
            JsonDataException exception6 = Util.missingProperty("name", "name", reader);
            Intrinsics.checkNotNullExpressionValue(exception6, "missingProperty(\"name\", \"name\", reader)");
            throw exception6;
        }
        if (d == null) {
            JsonDataException exception7 = Util.missingProperty("latitude", "y", reader);
            Intrinsics.checkNotNullExpressionValue(exception7, "missingProperty(\"latitude\", \"y\", reader)");
            throw exception7;
        }

        // Unboxing is safe here because d was checked for null just above.
        double d5 = d;
        if (d2 == null) {
            JsonDataException exception8 = Util.missingProperty("longitude", "x", reader);
            Intrinsics.checkNotNullExpressionValue(exception8, "missingProperty(\"longitude\", \"x\", reader)");
            throw exception8;
        }
        // The constructor arguments are in the order id, name, latitude, longitude.
        return new Station(str, str2, d5, d2);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable Station station) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null Station is not written as JSON null. The caller has to wrap this adapter with
        // nullSafe() to get that.
        if (station == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, station.getId());
        writer.name("name");
        this.stringAdapter.toJson(writer, station.getName());
        writer.name("y");
        this.doubleAdapter.toJson(writer, station.getLatitude());
        writer.name("x");
        this.doubleAdapter.toJson(writer, station.getLongitude());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(Station)". The 29 is only an initial capacity for the
        // builder.
        String s = new StringBuilder(29).append("GeneratedJsonAdapter(").append("Station").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;

    }
}
