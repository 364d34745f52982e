/*
 * Reads and writes OptionValueEmpty as a JSON object holding only "id" and "typ". fromJson matches
 * names against the two-entry options table and skips any other key together with its value. It
 * rejects a JSON null for either key at once and, after the object closes, fails if either key
 * never appeared. toJson writes both keys in that order and refuses a null object.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.SetsKt;

public final class OptionValueEmptyJsonAdapter extends JsonAdapter<OptionValueEmpty> {
    /**
     * Index 0 is "id" and index 1 is "typ", and fromJson's branches depend on that order; keys
     * such as "wert" are not listed here, so they are skipped.
     */
    private final JsonReader.Options options = JsonReader.Options.of("id", "typ");
    private final JsonAdapter<String> stringAdapter;

    public OptionValueEmptyJsonAdapter(Moshi moshi) {
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    }

    @Override
    public OptionValueEmpty fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String id = null;
        String type = null;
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
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", reader);
            throw exception;
        }
        // Example: {"id":"a"} passes the id check and reaches this point with type still null, so
        // it throws a missing-property error for "typ".
        if (type != null) {
            return new OptionValueEmpty(id, type);
        }
        JsonDataException exception = Util.missingProperty("type", "typ", reader);
        throw exception;
    }

    @Override
    public void toJson(JsonWriter writer, OptionValueEmpty optionValueEmpty) throws IOException {
        // A null object is refused rather than written as JSON null.
        if (optionValueEmpty == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, optionValueEmpty.getId());
        writer.name("typ");
        this.stringAdapter.toJson(writer, optionValueEmpty.getType());
        writer.endObject();
    }

    @Override
    public String toString() {
        // 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for "OptionValueEmpty" and 1
        // for ")".
        StringBuilder sb = new StringBuilder(38);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OptionValueEmpty");
        sb.append(')');
        String string = sb.toString();
        return string;
    }
}
