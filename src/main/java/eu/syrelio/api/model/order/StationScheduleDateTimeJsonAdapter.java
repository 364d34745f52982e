/*
 * Reads and writes StationScheduleDateTime as a JSON object with keys zusatz_info, name, datum and
 * id through Moshi's streaming API. The constructor resolves one String adapter, shared by the
 * three text fields, and one LocalDateTime adapter from the supplied Moshi instance. The date text
 * format is therefore whatever that instance provides for LocalDateTime. fromJson collects values
 * in any key order, rejects explicit nulls at once and absent keys after the object closes, then
 * builds the instance. toJson writes all four keys in a fixed order.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class StationScheduleDateTimeJsonAdapter extends JsonAdapter<StationScheduleDateTime> {
    /**
     * Key positions are 0 zusatz_info, 1 name, 2 datum and 3 id, and these are the indexes tested
     * by the nested ifs in fromJson.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<LocalDateTime> localDateTimeAdapter;

    public StationScheduleDateTimeJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options opts = JsonReader.Options.of("zusatz_info", "name", "datum", "id");
        Intrinsics.checkNotNullExpressionValue(opts, "of(\"zusatz_info\", \"name\", \"datum\",\n      \"id\")");
        this.options = opts;
        JsonAdapter infoAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "additionalInfo");
        Intrinsics.checkNotNullExpressionValue(infoAdapter, "moshi.adapter(String::cl…,\n      \"additionalInfo\")");
        this.stringAdapter = infoAdapter;
        // Resolved once when the adapter is built and reused for every date read and written.
        JsonAdapter dateAdapter = moshi.adapter(LocalDateTime.class, SetsKt.emptySet(), "date");
        Intrinsics.checkNotNullExpressionValue(dateAdapter, "moshi.adapter(LocalDateT…java, emptySet(), \"date\")");
        this.localDateTimeAdapter = dateAdapter;
    }

    @Override
    public StationScheduleDateTime fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String additionalInfo = null;
        String name = null;
        LocalDateTime date = null;
        String id = null;
        while (reader.hasNext()) {
            // selectName returns the matched key's position or -1. The nested tests send 0 to
            // additionalInfo, 1 to name, 2 to date and 3 to id, while -1 falls through to the skip
            // at the end of the loop.
            int i = reader.selectName(this.options);
            if (i != -1) {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                continue;
                            }
                            id = this.stringAdapter.fromJson(reader);
                            // All four fields are required, so a JSON null for any key throws
                            // unexpectedNull, naming both the property and its JSON key. Here both
                            // are "id" because they coincide.
                            if (id == null) {
                                JsonDataException e = Util.unexpectedNull("id", "id", reader);
                                Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"id\", \"id\", reader)");
                                throw e;
                            }
                            continue;
                        }
                        // A later duplicate datum key overwrites an earlier one, so only the last
                        // value read survives.
                        date = this.localDateTimeAdapter.fromJson(reader);
                        if (date == null) {
                            JsonDataException e = Util.unexpectedNull("date", "datum", reader);
                            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"date\",\n …         \"datum\", reader)");
                            throw e;
                        }
                        continue;
                    }
                    name = this.stringAdapter.fromJson(reader);
                    if (name == null) {
                        JsonDataException e = Util.unexpectedNull("name", "name", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"name\", \"name\",\n            reader)");
                        throw e;
                    }
                    continue;
                }
                additionalInfo = this.stringAdapter.fromJson(reader);
                if (additionalInfo == null) {
                    JsonDataException e = Util.unexpectedNull("additionalInfo", "zusatz_info", reader);
                    Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"addition…\", \"zusatz_info\", reader)");
                    throw e;
                }
                continue;
            }
            // Reached only for unrecognised keys. The name and its whole value, even a nested
            // object or array, are skipped.
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        // Missing keys are reported in field order, so an object lacking both name and datum fails
        // on name first.
        if (additionalInfo == null) {
            JsonDataException e = Util.missingProperty("additionalInfo", "zusatz_info", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"additio…   \"zusatz_info\", reader)");
            throw e;
        }
        if (name == null) {
            JsonDataException e = Util.missingProperty("name", "name", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"name\", \"name\", reader)");
            throw e;
        }
        if (date == null) {
            JsonDataException e = Util.missingProperty("date", "datum", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"date\", \"datum\", reader)");
            throw e;
        }
        if (id == null) {
            JsonDataException e = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"id\", \"id\", reader)");
            throw e;
        }
        // Values are passed in constructor order, which is independent of the order the keys
        // appeared in the JSON.
        return new StationScheduleDateTime(additionalInfo, name, date, id);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable StationScheduleDateTime value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null input throws instead of writing JSON null, and the nullSafe wrapper is the way to
        // allow it.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("zusatz_info");
        this.stringAdapter.toJson(writer, value.getAdditionalInfo());
        writer.name("name");
        this.stringAdapter.toJson(writer, value.getName());
        writer.name("datum");
        // Date text comes from the same LocalDateTime adapter used for reading, so reading and
        // writing share one format.
        this.localDateTimeAdapter.toJson(writer, value.getDate());
        writer.name("id");
        this.stringAdapter.toJson(writer, value.getId());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 45 is the exact length of GeneratedJsonAdapter(StationScheduleDateTime).
        String s = new StringBuilder(45).append("GeneratedJsonAdapter(").append("StationScheduleDateTime").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }
}
