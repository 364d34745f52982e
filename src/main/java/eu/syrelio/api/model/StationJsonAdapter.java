package eu.syrelio.api.model;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

/**
 * Reads and writes Station with the JSON keys "id", "name", "y" and "x"; "y" maps to latitude and
 * "x" to longitude.
 */
public final class StationJsonAdapter extends JsonAdapter<Station> {
    private final Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Double> doubleAdapter;

    public StationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these names fixes the indices returned by reader.A(options), so cases 0 to
        // 3 in fromJson must follow it.
        Options opts = Options.of("id", "name", "y", "x");
        Intrinsics.checkNotNullExpressionValue(opts, "of(\"id\", \"name\", \"y\", \"x\")");
        this.options = opts;
        // One non-null String adapter serves both "id" and "name"; a JSON null for either is
        // rejected in fromJson.
        JsonAdapter stringAdapterLocal = moshi.adapter(String.class, SetsKt.b(), "id");
        Intrinsics.checkNotNullExpressionValue(stringAdapterLocal, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapterLocal;
        // Double.TYPE asks for the primitive double adapter, which cannot yield null, yet each
        // result is still checked.
        JsonAdapter doubleAdapterLocal = moshi.adapter(Double.TYPE, SetsKt.b(), "latitude");
        Intrinsics.checkNotNullExpressionValue(doubleAdapterLocal, "moshi.adapter(Double::cl…ySet(),\n      \"latitude\")");
        this.doubleAdapter = doubleAdapterLocal;
    }


    @Override
    public Station fromJson(JsonReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // The station must arrive as a JSON object; the matching close is reader.g() after the
        // loop.
        reader.d();
        String str = null;
        String str2 = null;
        Double d = null;
        Double d2 = null;
        while (reader.i()) {
            switch (reader.A(this.options)) {
                // An unknown key: its name and then its value are skipped so the loop can go on to
                // the next key.
                case -1:
                    reader.N();
                    reader.O();
                    break;
                case 0:
                    String d3 = this.stringAdapter.fromJson(reader);
                    if (d3 != null) {
                        str = d3;
                    } else {
                        // A present key holding null fails here, while an absent key fails only
                        // after the whole object is read.
                        JsonDataException exception = Util.x("id", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"id\", reader)");
                        throw exception;
                    }
                    break;
                case 1:
                    String d4 = this.stringAdapter.fromJson(reader);
                    if (d4 != null) {
                        str2 = d4;
                    } else {
                        JsonDataException exception2 = Util.x("name", "name", reader);
                        Intrinsics.checkNotNullExpressionValue(exception2, "unexpectedNull(\"name\", \"name\",\n            reader)");
                        throw exception2;
                    }
                    break;
                case 2:
                    // A repeated key is not an error; the last value read wins.
                    d = this.doubleAdapter.fromJson(reader);
                    if (d == null) {
                        JsonDataException exception3 = Util.x("latitude", "y", reader);
                        Intrinsics.checkNotNullExpressionValue(exception3, "unexpectedNull(\"latitude… \"y\",\n            reader)");
                        throw exception3;
                    }
                    break;
                case 3:
                    d2 = this.doubleAdapter.fromJson(reader);
                    if (d2 == null) {
                        JsonDataException exception4 = Util.x("longitude", "x", reader);
                        Intrinsics.checkNotNullExpressionValue(exception4, "unexpectedNull(\"longitud…\n            \"x\", reader)");
                        throw exception4;
                    }
                    break;
            }
        }
        reader.g();
        // All four fields are required; the first missing one, checked in id, name, y, x order, is
        // the one reported.
        if (str == null) {
            JsonDataException exception5 = Util.o("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(exception5, "missingProperty(\"id\", \"id\", reader)");
            throw exception5;
        }
        if (str2 == null) {
            JsonDataException exception6 = Util.o("name", "name", reader);
            Intrinsics.checkNotNullExpressionValue(exception6, "missingProperty(\"name\", \"name\", reader)");
            throw exception6;
        }
        if (d == null) {
            JsonDataException exception7 = Util.o("latitude", "y", reader);
            Intrinsics.checkNotNullExpressionValue(exception7, "missingProperty(\"latitude\", \"y\", reader)");
            throw exception7;
        }

        double d5 = d;
        if (d2 == null) {
            JsonDataException exception8 = Util.o("longitude", "x", reader);
            Intrinsics.checkNotNullExpressionValue(exception8, "missingProperty(\"longitude\", \"x\", reader)");
            throw exception8;
        }
        return new Station(str, str2, d5, d2);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable Station station) {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (station == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are written in the same order and under the same names that fromJson reads, so a
        // written Station reads back equal.
        writer.f();
        writer.p("id");
        this.stringAdapter.toJson(writer, station.getId());
        writer.p("name");
        this.stringAdapter.toJson(writer, station.getName());
        writer.p("y");
        this.doubleAdapter.toJson(writer, station.getLatitude());
        writer.p("x");
        this.doubleAdapter.toJson(writer, station.getLongitude());
        writer.k();
    }

    @Override
    public String toString() {
        // The capacity 29 is the length of "GeneratedJsonAdapter(Station)".
        String s = new StringBuilder(29).append("GeneratedJsonAdapter(").append("Station").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;

    }
}
