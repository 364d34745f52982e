/*
 * Converts OptionValueString to and from a JSON object keyed "id", "typ" and "wert". The
 * constructor fetches two String adapters from Moshi, one for the required id and type and one for
 * the optional value, and both are reused on each call. fromJson collects the fields in any order
 * and rejects an explicit null or an absence for id and typ before constructing the object. toJson
 * writes the three keys in a fixed order.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class OptionValueStringJsonAdapter extends JsonAdapter<OptionValueString> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    /**
     * Both fields hold String adapters. They are kept apart because results from stringAdapter are
     * null-checked in fromJson, while results from this one pass straight into the object.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    public OptionValueStringJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("id", "typ", "wert");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"typ\", \"wert\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
        // A null "wert" read through this adapter is kept as null, and an absent "wert" leaves
        // value at its initial null, so both cases produce the same object.
        JsonAdapter<String> valueAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "value");
        Intrinsics.checkNotNullExpressionValue(valueAdapter, "moshi.adapter(String::cl…     emptySet(), \"value\")");
        this.nullableStringAdapter = valueAdapter;
    }

    @Override
    public OptionValueString fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String id = null;
        String value = null;
        String type = null;
        while (jsonReader.hasNext()) {
            // The index follows the order of options: 0 for id, 1 for typ, 2 for wert and -1 for
            // any other key.
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                // skipValue discards the entire value of an unknown key, including nested objects
                // or arrays.
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName == 2) {
                        value = this.nullableStringAdapter.fromJson(jsonReader);
                    }
                } else if (selectName == 1 && (type = this.stringAdapter.fromJson(jsonReader)) == null) {
                    JsonDataException unexpectedNullType = Util.unexpectedNull("type", "typ", jsonReader);
                    Intrinsics.checkNotNullExpressionValue(unexpectedNullType, "unexpectedNull(\"type\", \"typ\",\n            reader)");
                    throw unexpectedNullType;
                }
            } else if (selectName == 0 && (id = this.stringAdapter.fromJson(jsonReader)) == null) {
                JsonDataException unexpectedNullId = Util.unexpectedNull("id", "id", jsonReader);
                Intrinsics.checkNotNullExpressionValue(unexpectedNullId, "unexpectedNull(\"id\", \"id\", reader)");
                throw unexpectedNullId;
            }
        }
        jsonReader.endObject();
        // When "id" is missing, this error is thrown even if "typ" is missing too, because the
        // type check comes second.
        if (id == null) {
            JsonDataException missingId = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingId, "missingProperty(\"id\", \"id\", reader)");
            throw missingId;
        } else if (type != null) {
            return new OptionValueString(id, type, value);
        } else {
            JsonDataException missingType = Util.missingProperty("type", "typ", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingType, "missingProperty(\"type\", \"typ\", reader)");
            throw missingType;
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, @Nullable OptionValueString optionValueString) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Passing null throws NullPointerException instead of writing JSON null; wrap the adapter
        // with nullSafe() where the value can be null.
        if (optionValueString != null) {
            jsonWriter.beginObject();
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, optionValueString.getId());
            jsonWriter.name("typ");
            this.stringAdapter.toJson(jsonWriter, optionValueString.getType());
            jsonWriter.name("wert");
            this.nullableStringAdapter.toJson(jsonWriter, optionValueString.getValue());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The capacity equals the result's length: 21 + 17 ("OptionValueString") + 1 = 39.
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OptionValueString");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
