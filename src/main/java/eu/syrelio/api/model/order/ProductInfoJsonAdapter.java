/*
 * Converts ProductInfo to and from a JSON object with the keys "icons" and "titel". The list and
 * string values are handed to adapters that Moshi supplies once, in the constructor. fromJson
 * accepts the keys in any order, skips unknown names, and throws JsonDataException when either
 * field is null or absent. toJson writes both keys in a fixed order and rejects a null
 * ProductInfo.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class ProductInfoJsonAdapter extends JsonAdapter<ProductInfo> {
    private final JsonAdapter<List<String>> listOfStringAdapter;
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    public ProductInfoJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of the names matters: selectName returns 0 for "icons" and 1 for "titel", and
        // fromJson branches on those indices.
        JsonReader.Options options2 = JsonReader.Options.of("icons", "titel");
        Intrinsics.checkNotNullExpressionValue(options2, "of(\"icons\", \"titel\")");
        this.options = options2;
        // The empty set means the adapter is requested without qualifier annotations, for the
        // plain List<String> type.
        JsonAdapter<List<String>> jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{String.class}), SetsKt.emptySet(), "icons");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Types.newP…mptySet(),\n      \"icons\")");
        this.listOfStringAdapter = jsonAdapter;
        JsonAdapter<String> jsonAdapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "title");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter2, "moshi.adapter(String::cl…mptySet(),\n      \"title\")");
        this.stringAdapter = jsonAdapter2;
    }

    @Override
    public ProductInfo fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List<String> list = null;
        String str = null;
        while (reader.hasNext()) {
            // A result of -1 means the name is not among the options. A repeated known key
            // overwrites the value read earlier.
            int A = reader.selectName(this.options);
            if (A != -1) {
                if (A != 0) {
                    // The assignment inside the condition stores the parsed title. A JSON null
                    // makes it null, which is reported as unexpectedNull with the names "title"
                    // and "titel".
                    if (A == 1 && (str = this.stringAdapter.fromJson(reader)) == null) {
                        JsonDataException x = Util.unexpectedNull("title", "titel", reader);
                        Intrinsics.checkNotNullExpressionValue(x, "unexpectedNull(\"title\", …tel\",\n            reader)");
                        throw x;
                    }
                } else if ((list = this.listOfStringAdapter.fromJson(reader)) == null) {
                    JsonDataException x2 = Util.unexpectedNull("icons", "icons", reader);
                    Intrinsics.checkNotNullExpressionValue(x2, "unexpectedNull(\"icons\",\n…         \"icons\", reader)");
                    throw x2;
                }
            } else {
                // Both the name and its value must be skipped so that the reader stops at the next
                // name; unknown keys are therefore ignored, not rejected.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Icons are checked before the title, so {"titel":"x"} and {} both fail as a missing
        // "icons" property; only {"icons":[]} fails for the title.
        if (list == null) {
            JsonDataException o = Util.missingProperty("icons", "icons", reader);
            Intrinsics.checkNotNullExpressionValue(o, "missingProperty(\"icons\", \"icons\", reader)");
            throw o;
        } else if (str != null) {
            return new ProductInfo(list, str);
        } else {
            JsonDataException o2 = Util.missingProperty("title", "titel", reader);
            Intrinsics.checkNotNullExpressionValue(o2, "missingProperty(\"title\", \"titel\", reader)");
            throw o2;
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable ProductInfo value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ != null) {
            writer.beginObject();
            writer.name("icons");
            this.listOfStringAdapter.toJson(writer, value_.getIcons());
            writer.name("titel");
            this.stringAdapter.toJson(writer, value_.getTitle());
            writer.endObject();
            return;
        }
        // A null value must be handled by a nullSafe() wrapper before this method is called;
        // reaching this line with null always throws.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The result "GeneratedJsonAdapter(ProductInfo)" is 21 + 11 + 1 = 33 characters long, so
        // the builder never has to grow.
        StringBuilder sb = new StringBuilder(33);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ProductInfo");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}
