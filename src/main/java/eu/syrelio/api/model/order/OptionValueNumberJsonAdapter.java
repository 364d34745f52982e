/*
 * Converts OptionValueNumber to and from a JSON object with the keys "id", "typ" and "wert".
 * fromJson scans the names once, skips unknown keys with their values, keeps the last value seen
 * for each known key and builds the instance only after the object closes. id and type must be
 * present and non-null, while the number may be missing. toJson writes the three keys in a fixed
 * order and refuses a null object.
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

public final class OptionValueNumberJsonAdapter extends JsonAdapter<OptionValueNumber> {
    /**
     * The indices 0, 1 and 2 used by fromJson follow this order.
     */
    private final JsonReader.Options options = JsonReader.Options.of("id", "typ", "wert");
    private final JsonAdapter<Number> nullableNumberAdapter;
    private final JsonAdapter<String> stringAdapter;

    public OptionValueNumberJsonAdapter(Moshi moshi) {
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        // Number is abstract, so the Moshi instance has to supply an adapter that decides which
        // concrete Number class a JSON number becomes; that choice then affects how parsed objects
        // compare in equals.
        this.nullableNumberAdapter = moshi.adapter(Number.class, SetsKt.emptySet(), "value");
    }

    @Override
    public OptionValueNumber fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String id = null;
        String type = null;
        Number number = null;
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
                    // The value is taken as returned, null included, and a missing "wert" also
                    // leaves number null.
                    number = this.nullableNumberAdapter.fromJson(reader);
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
        if (type != null) {
            return new OptionValueNumber(id, type, number);
        }
        // This point is reached only when id is present but "typ" never appeared; a "typ" given as
        // JSON null already fails inside the loop as an unexpected null.
        JsonDataException exception = Util.missingProperty("type", "typ", reader);
        throw exception;
    }

    @Override
    public void toJson(JsonWriter writer, OptionValueNumber optionValueNumber) throws IOException {
        if (optionValueNumber == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, optionValueNumber.getId());
        writer.name("typ");
        this.stringAdapter.toJson(writer, optionValueNumber.getType());
        writer.name("wert");
        this.nullableNumberAdapter.toJson(writer, optionValueNumber.getValue());
        writer.endObject();
    }

    @Override
    public String toString() {
        // 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for "OptionValueNumber" and 1
        // for ")".
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OptionValueNumber");
        sb.append(')');
        String string = sb.toString();
        return string;
    }
}
