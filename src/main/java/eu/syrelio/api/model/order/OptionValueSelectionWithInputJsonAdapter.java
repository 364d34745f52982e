/*
 * Reads and writes OptionValueSelectionWithInput as a JSON object with the keys "id", "typ" and
 * "wert". The constructor resolves the key options once, along with a String adapter shared by id
 * and type and a SelectionWithInput adapter for the value. fromJson and toJson then reuse these on
 * every call. Reading accepts the keys in any order, keeps the last value seen for each key, and
 * builds the object only after the whole JSON object has been consumed.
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

public final class OptionValueSelectionWithInputJsonAdapter extends JsonAdapter<OptionValueSelectionWithInput> {
    /**
     * The key order is fixed: selectName returns 0 for "id", 1 for "typ" and 2 for "wert", and -1
     * for any other key.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<SelectionWithInput> nullableSelectionWithInputAdapter;

    public OptionValueSelectionWithInputJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("id", "typ", "wert");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"typ\", \"wert\")");
        this.options = of;
        // This single String adapter serves both id and type; fromJson rejects a null result from
        // it, rather than the adapter doing so.
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
        // Used for "wert"; a null read through it is stored as is, because value may be null.
        JsonAdapter<SelectionWithInput> valueAdapter = moshi.adapter(SelectionWithInput.class, SetsKt.emptySet(), "value");
        Intrinsics.checkNotNullExpressionValue(valueAdapter, "moshi.adapter(SelectionW…ava, emptySet(), \"value\")");
        this.nullableSelectionWithInputAdapter = valueAdapter;
    }

    @Override
    public OptionValueSelectionWithInput fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String type = null;
        String id = null;
        SelectionWithInput value = null;
        // A repeated key overwrites the earlier one, so {"id":"a","id":"b"} yields id "b".
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Unknown keys are skipped together with their whole value, so extra fields in the
            // payload don't fail the parse.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName == 2) {
                        value = this.nullableSelectionWithInputAdapter.fromJson(jsonReader);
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
        // Required fields are checked only after the object ends. id is checked first, so if both
        // "id" and "typ" are absent, the error names id.
        if (id == null) {
            JsonDataException missingId = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingId, "missingProperty(\"id\", \"id\", reader)");
            throw missingId;
        } else if (type != null) {
            return new OptionValueSelectionWithInput(id, type, value);
        } else {
            JsonDataException missingType = Util.missingProperty("type", "typ", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingType, "missingProperty(\"type\", \"typ\", reader)");
            throw missingType;
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, @Nullable OptionValueSelectionWithInput optionValueSelectionWithInput) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null object is not written as JSON null; it throws NullPointerException, so callers
        // that may pass null must wrap this adapter with nullSafe().
        if (optionValueSelectionWithInput != null) {
            jsonWriter.beginObject();
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, optionValueSelectionWithInput.getId());
            jsonWriter.name("typ");
            this.stringAdapter.toJson(jsonWriter, optionValueSelectionWithInput.getType());
            jsonWriter.name("wert");
            // The value is always handed to the value adapter, even when it is null; the keys are
            // written in the fixed order id, typ, wert.
            this.nullableSelectionWithInputAdapter.toJson(jsonWriter, optionValueSelectionWithInput.getValue());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The capacity matches the result's length exactly: 21 characters for
        // "GeneratedJsonAdapter(", 29 for the class name and 1 for ")" make 51.
        StringBuilder sb = new StringBuilder(51);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OptionValueSelectionWithInput");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
