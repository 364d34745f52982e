/*
 * Reads and writes OptionValueStringList as a JSON object with the keys "id", "typ" and "wert". id
 * and type go through a shared String adapter. "wert" goes through a List<String> adapter
 * requested with the SplitByPipes qualifier, so the list's JSON form is decided by whichever
 * adapter is registered for that qualifier. All adapters and the key options are resolved once in
 * the constructor and reused by each fromJson and toJson call.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class OptionValueStringListJsonAdapter extends JsonAdapter<OptionValueStringList> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    /**
     * This qualified adapter is used for "wert" in both directions, which keeps reading and
     * writing symmetric.
     */
    private final JsonAdapter<List<String>> nullableListOfStringAtSplitByPipesAdapter;

    public OptionValueStringListJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("id", "typ", "wert");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"typ\", \"wert\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
        // The qualifier set holds one SplitByPipes instance. Because that instance equals any
        // SplitByPipes, Moshi can match it against an adapter registered for the annotation.
        JsonAdapter<List<String>> valueAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.setOf(new OptionValueStringListJsonAdapter$annotationImpl$eu_syrelio_api_model_order_SplitByPipes$0()), "value");
        Intrinsics.checkNotNullExpressionValue(valueAdapter, "moshi.adapter(Types.newP…SplitByPipes()), \"value\")");
        this.nullableListOfStringAtSplitByPipesAdapter = valueAdapter;
    }

    @Override
    public OptionValueStringList fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String id = null;
        String type = null;
        List<String> list = null;
        // Keys may come in any order; for a repeated key, the last value read wins.
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // A key outside id, typ and wert is skipped along with its value.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName == 2) {
                        // An explicit null and a missing "wert" both leave list null, and the
                        // object is still built.
                        list = this.nullableListOfStringAtSplitByPipesAdapter.fromJson(jsonReader);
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
        // id is checked before type, so when both keys are absent, only the missing id is
        // reported.
        if (id == null) {
            JsonDataException missingId = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingId, "missingProperty(\"id\", \"id\", reader)");
            throw missingId;
        } else if (type != null) {
            return new OptionValueStringList(id, type, list);
        } else {
            JsonDataException missingType = Util.missingProperty("type", "typ", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingType, "missingProperty(\"type\", \"typ\", reader)");
            throw missingType;
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, @Nullable OptionValueStringList optionValueStringList) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null object throws NullPointerException instead of being written as JSON null; callers
        // that need null support must use nullSafe().
        if (optionValueStringList != null) {
            jsonWriter.beginObject();
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, optionValueStringList.getId());
            jsonWriter.name("typ");
            this.stringAdapter.toJson(jsonWriter, optionValueStringList.getType());
            jsonWriter.name("wert");
            // The list is written through the same qualified adapter, so its JSON form mirrors
            // what fromJson accepts.
            this.nullableListOfStringAtSplitByPipesAdapter.toJson(jsonWriter, optionValueStringList.getValue());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The capacity equals the result's length: 21 + 21 ("OptionValueStringList") + 1 = 43.
        StringBuilder sb = new StringBuilder(43);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OptionValueStringList");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
