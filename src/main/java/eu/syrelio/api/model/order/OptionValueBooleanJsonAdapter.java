/*
 * Converts OptionValueBoolean to and from a JSON object with the keys "id", "typ" and "wert".
 * fromJson walks the object's names once, collects the values in locals and only then builds the
 * instance. id and type must appear and be non-null, while the boolean may be absent or null.
 * toJson writes the three keys in a fixed order through the same two delegate adapters that the
 * constructor fetches from the Moshi instance.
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

public final class OptionValueBooleanJsonAdapter extends JsonAdapter<OptionValueBoolean> {
    /**
     * selectName returns 0, 1 or 2 for these names in this order, and the branches in fromJson
     * depend on that, so any new key belongs at the end.
     */
    private final JsonReader.Options options = JsonReader.Options.of("id", "typ", "wert");
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Boolean> nullableBooleanAdapter;

    public OptionValueBooleanJsonAdapter(Moshi moshi) {
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        this.nullableBooleanAdapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "value");
    }

    @Override
    public OptionValueBoolean fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String id = null;
        String type = null;
        Boolean bool = null;
        // A key given twice is read twice and the later value wins, so a later "wert": null
        // replaces an earlier true.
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
                    // There is no null check here: a JSON null and a missing "wert" both leave
                    // bool null, so the two cases cannot be told apart afterwards.
                    bool = this.nullableBooleanAdapter.fromJson(reader);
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
        // id is tested before type, so an object that lacks both fails on "id".
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", reader);
            throw exception;
        }
        if (type != null) {
            return new OptionValueBoolean(id, type, bool);
        }
        JsonDataException exception = Util.missingProperty("type", "typ", reader);
        throw exception;
    }

    @Override
    public void toJson(JsonWriter writer, OptionValueBoolean optionValueBoolean) throws IOException {
        if (optionValueBoolean == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, optionValueBoolean.getId());
        writer.name("typ");
        this.stringAdapter.toJson(writer, optionValueBoolean.getType());
        writer.name("wert");
        this.nullableBooleanAdapter.toJson(writer, optionValueBoolean.getValue());
        writer.endObject();
    }

    @Override
    public String toString() {
        // 40 is exactly the result's length: 21 characters for "GeneratedJsonAdapter(", 18 for the
        // class name and 1 for the closing parenthesis.
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OptionValueBoolean");
        sb.append(')');
        String string = sb.toString();
        return string;
    }
}
