/*
 * Reads and writes OptionValueRefresh as a JSON object with only "id" and "typ", scanning the
 * names first and validating afterwards. Names are matched against the two-entry options table and
 * other keys are skipped with their values. A JSON null for either key fails at once, and a key
 * that never appears fails after the object closes. toJson writes id and then typ, and it rejects
 * a null object.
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

public final class OptionValueRefreshJsonAdapter extends JsonAdapter<OptionValueRefresh> {
    /**
     * The order fixes the indices used by fromJson: 0 for "id" and 1 for "typ".
     */
    private final JsonReader.Options options = JsonReader.Options.of("id", "typ");
    private final JsonAdapter<String> stringAdapter;

    public OptionValueRefreshJsonAdapter(Moshi moshi) {
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    }

    @Override
    public OptionValueRefresh fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String id = null;
        String type = null;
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
        // For example, {"typ":"x"} finishes the loop with id still null and fails here, before
        // type is considered.
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", reader);
            throw exception;
        }
        if (type != null) {
            return new OptionValueRefresh(id, type);
        }
        JsonDataException exception = Util.missingProperty("type", "typ", reader);
        throw exception;
    }

    @Override
    public void toJson(JsonWriter writer, OptionValueRefresh optionValueRefresh) throws IOException {
        if (optionValueRefresh == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, optionValueRefresh.getId());
        writer.name("typ");
        this.stringAdapter.toJson(writer, optionValueRefresh.getType());
        writer.endObject();
    }

    @Override
    public String toString() {
        // 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for "OptionValueRefresh" and
        // 1 for ")".
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OptionValueRefresh");
        sb.append(')');
        String string = sb.toString();
        return string;
    }
}
