/*
 * Maps OptionValueLocalDateTime to and from a JSON object with the keys "id", "typ" and "wert".
 * The constructor fetches a String adapter and a LocalDateTime adapter from the Moshi instance.
 * fromJson collects the three values in locals while it walks the object and builds the instance
 * only at the end, and toJson writes the keys in a fixed order through the same adapters. id and
 * type are required and must be non-null, while the date-time may be absent.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.time.LocalDateTime;

import kotlin.collections.SetsKt;

public final class OptionValueLocalDateTimeJsonAdapter extends JsonAdapter<OptionValueLocalDateTime> {
    private final JsonReader.Options options = JsonReader.Options.of("id", "typ", "wert");
    private final JsonAdapter<LocalDateTime> nullableLocalDateTimeAdapter;
    private final JsonAdapter<String> stringAdapter;

    public OptionValueLocalDateTimeJsonAdapter(Moshi moshi) {
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        // Moshi has no built-in adapter for java.time types, so the given Moshi must have one
        // registered for LocalDateTime, or this lookup fails while the adapter is being built.
        this.nullableLocalDateTimeAdapter = moshi.adapter(LocalDateTime.class, SetsKt.emptySet(), "value");
    }

    @Override
    public OptionValueLocalDateTime fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String id = null;
        String type = null;
        LocalDateTime localDateTime = null;
        // A repeated key is read again and the later value replaces the earlier one.
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index == -1) {
                // unknown name: skip it together with its value
                reader.skipName();
                reader.skipValue();
            } else if (index != 0) {
                if (index == 1) {
                    type = this.stringAdapter.fromJson(reader);
                    if (type == null) {
                        JsonDataException exception = Util.unexpectedNull("type", "typ", reader);
                        throw exception;
                    }
                } else if (index == 2) {
                    // The result is passed on unchecked: whatever the registered adapter returns,
                    // null included, reaches the constructor, and a missing "wert" also leaves it
                    // null.
                    localDateTime = this.nullableLocalDateTimeAdapter.fromJson(reader);
                }
            } else {
                id = this.stringAdapter.fromJson(reader);
                if (id == null) {
                    JsonDataException exception = Util.unexpectedNull("id", "id", reader);
                    throw exception;
                }
            }
        }
        reader.endObject();
        // id is checked first, so an object that lacks both "id" and "typ" reports "id".
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", reader);
            throw exception;
        }
        if (type != null) {
            return new OptionValueLocalDateTime(id, type, localDateTime);
        }
        JsonDataException exception = Util.missingProperty("type", "typ", reader);
        throw exception;
    }

    @Override
    public void toJson(JsonWriter writer, OptionValueLocalDateTime optionValueLocalDateTime) throws IOException {
        // A null object is refused rather than written as JSON null, so callers that need null
        // output must wrap this adapter as the message says.
        if (optionValueLocalDateTime == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, optionValueLocalDateTime.getId());
        writer.name("typ");
        this.stringAdapter.toJson(writer, optionValueLocalDateTime.getType());
        writer.name("wert");
        this.nullableLocalDateTimeAdapter.toJson(writer, optionValueLocalDateTime.getValue());
        writer.endObject();
    }

    @Override
    public String toString() {
        // 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for
        // "OptionValueLocalDateTime" and 1 for ")".
        StringBuilder sb = new StringBuilder(46);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OptionValueLocalDateTime");
        sb.append(')');
        String string = sb.toString();
        return string;
    }
}
