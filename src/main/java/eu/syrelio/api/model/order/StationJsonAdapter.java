/*
 * Converts between JSON objects and Station values using Moshi's streaming reader and writer. The
 * constructor builds a key table and obtains String adapters once. fromJson matches each incoming
 * key against that table and keeps the last value seen per key. Only after the closing brace does
 * it check that the required name, y and x values arrived, and then it calls the Station
 * constructor. toJson writes the six keys in a fixed order from the Station getters. Keys y and x
 * carry latitude and longitude as strings, not numbers.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class StationJsonAdapter extends JsonAdapter<Station> {
    /**
     * Key table for selectName, where each key's position is its case number in fromJson: id 0,
     * name 1, place_id 2, label 3, y 4, x 5. Reordering the keys means renumbering the switch.
     */
    private final JsonReader.Options options;
    /**
     * Both String adapters are obtained from Moshi in the same way. Which values may be null is
     * decided by the checks in fromJson, not by the adapters themselves.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<String> stringAdapter;

    public StationJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options opts = JsonReader.Options.of("id", "name", "place_id", "label", "y", "x");
        Intrinsics.checkNotNullExpressionValue(opts, "of(\"id\", \"name\", \"place_… \"label\",\n      \"y\", \"x\")");
        this.options = opts;
        JsonAdapter nullableAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "stationId");
        Intrinsics.checkNotNullExpressionValue(nullableAdapter, "moshi.adapter(String::cl… emptySet(), \"stationId\")");
        this.nullableStringAdapter = nullableAdapter;
        JsonAdapter nameAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "stationName");
        Intrinsics.checkNotNullExpressionValue(nameAdapter, "moshi.adapter(String::cl…t(),\n      \"stationName\")");
        this.stringAdapter = nameAdapter;
    }

    @Override
    public Station fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Each local starts null, so a required value still null after the loop means its key
        // never appeared. The optional id, place_id and label simply stay null.
        String id = null;
        String stationName = null;
        String placeId = null;
        String label = null;
        String latitude = null;
        String longitude = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Unknown keys return -1, and their name and whole value are skipped, so extra
                // fields in the input don't break parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    id = nullableStringAdapter.fromJson(reader);
                    continue;
                case 1:
                    stationName = stringAdapter.fromJson(reader);
                    // A key that is present but holds JSON null fails here with unexpectedNull.
                    // This is a different error from the missingProperty raised after the loop
                    // when the key is absent altogether.
                    if (stationName == null) {
                        JsonDataException e = Util.unexpectedNull("stationName", "name", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"stationName\", \"name\", reader)");
                        throw e;
                    }
                    continue;
                case 2:
                    placeId = nullableStringAdapter.fromJson(reader);
                    continue;
                case 3:
                    label = nullableStringAdapter.fromJson(reader);
                    continue;
                case 4:
                    // y holds the latitude and x the longitude, both kept as strings. A repeated
                    // key overwrites the earlier value.
                    latitude = stringAdapter.fromJson(reader);
                    if (latitude == null) {
                        JsonDataException e = Util.unexpectedNull("latitude", "y", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"latitude… \"y\",\n            reader)");
                        throw e;
                    }
                    continue;
                case 5:
                    longitude = stringAdapter.fromJson(reader);
                    if (longitude == null) {
                        JsonDataException e = Util.unexpectedNull("longitude", "x", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"longitud…\n            \"x\", reader)");
                        throw e;
                    }
                    continue;
            }
        }
        reader.endObject();
        // The required checks run only once the whole object has been consumed, so the keys may
        // appear in any order.
        if (stationName == null) {
            JsonDataException e = Util.missingProperty("stationName", "name", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"stationName\", \"name\", reader)");
            throw e;
        }
        if (latitude == null) {
            JsonDataException e = Util.missingProperty("latitude", "y", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"latitude\", \"y\", reader)");
            throw e;
        }
        if (longitude == null) {
            JsonDataException e = Util.missingProperty("longitude", "x", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"longitude\", \"x\", reader)");
            throw e;
        }
        Station station;
        // For {"name":"Central","y":"48.1","x":"11.5"} the call is Station(null, "Central", null,
        // null, "48.1", "11.5"), with arguments in the same order as the key table.
        station = new Station(id, stationName, placeId, label, latitude, longitude);
        return station;
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable Station station) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null Station is refused, so callers that need to write JSON null must use the nullSafe
        // wrapper named in the message.
        if (station == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        // Optional values go through the same adapter call even when null, and the writer's own
        // null settings decide how such a null appears in the output.
        nullableStringAdapter.toJson(writer, station.getStationId());
        writer.name("name");
        stringAdapter.toJson(writer, station.getStationName());
        writer.name("place_id");
        nullableStringAdapter.toJson(writer, station.getPlaceId());
        writer.name("label");
        nullableStringAdapter.toJson(writer, station.getLabel());
        writer.name("y");
        stringAdapter.toJson(writer, station.getLatitude());
        writer.name("x");
        stringAdapter.toJson(writer, station.getLongitude());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 29 equals the length of the resulting text GeneratedJsonAdapter(Station).
        String s = new StringBuilder(29).append("GeneratedJsonAdapter(").append("Station").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }
}
