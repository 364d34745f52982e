/*
 * Converts ContactMessage to and from a JSON object with the keys "id" and "titel". One String
 * adapter from Moshi serves both properties because they share a type. fromJson collects the
 * values in locals, skips unknown keys, and builds the object only when both values are present
 * and non-null. toJson writes both keys in a fixed order.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class ContactMessageJsonAdapter extends JsonAdapter<ContactMessage> {
    /**
     * In the selectName results used by fromJson, index 0 is "id" and index 1 is "titel".
     */
    private final JsonReader.Options options;
    /**
     * Requested once under the property name id but reused for the title as well, since both are
     * non-null strings.
     */
    private final JsonAdapter<String> stringAdapter;

    public ContactMessageJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("id", "titel");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"id\", \"titel\")");
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapter;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ContactMessage");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public ContactMessage fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String id = null;
        String title = null;
        // A duplicated key simply overwrites the earlier value, so the last occurrence wins.
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        title = this.stringAdapter.fromJson(jsonReader);
                        // A null result for either key fails at once with unexpectedNull, which
                        // names both the property and the JSON key.
                        if (title == null) {
                            JsonDataException exception = Util.unexpectedNull("title", "titel", jsonReader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"title\", …tel\",\n            reader)");
                            throw exception;
                        }
                    }
                } else {
                    id = this.stringAdapter.fromJson(jsonReader);
                    if (id == null) {
                        JsonDataException exception = Util.unexpectedNull("id", "id", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"id\", reader)");
                        throw exception;
                    }
                }
            } else {
                // Keys outside the table are dropped together with their value.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing keys are reported in the order id, then title, so input lacking both fails on
        // id; for example, {"titel":"Hi"} throws missingProperty for id, and {"id":"7"} throws it
        // for title.
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"id\", reader)");
            throw exception;
        } else if (title != null) {
            return new ContactMessage(id, title);
        } else {
            JsonDataException exception = Util.missingProperty("title", "titel", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"title\", \"titel\", reader)");
            throw exception;
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, @Nullable ContactMessage contactMessage) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Both keys are always written; a null message is refused rather than written as JSON
        // null, unless the adapter is wrapped with nullSafe().
        if (contactMessage != null) {
            jsonWriter.beginObject();
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, contactMessage.getId());
            jsonWriter.name("titel");
            this.stringAdapter.toJson(jsonWriter, contactMessage.getTitle());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
}
