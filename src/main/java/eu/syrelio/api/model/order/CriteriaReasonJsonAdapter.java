/*
 * Converts CriteriaReason to and from a JSON object with the keys "id", "titel" and
 * "freitext_eingabe", all three required. The constructor fetches from Moshi a String adapter
 * shared by id and title and a primitive boolean adapter. fromJson fills boxed locals while
 * scanning the keys in any order, and it rejects null results immediately. After the object
 * closes, it reports the first missing key or builds the CriteriaReason. toJson writes the three
 * keys in a fixed order.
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

public final class CriteriaReasonJsonAdapter extends JsonAdapter<CriteriaReason> {
    /**
     * selectName indexes are 0 for "id", 1 for "titel" and 2 for "freitext_eingabe".
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;

    public CriteriaReasonJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("id", "titel", "freitext_eingabe");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"id\", \"titel\", \"freitext_eingabe\")");
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapter;
        // Requested for the primitive boolean type, the same type the constructor parameter takes.
        JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "supportsCustomMessage");
        Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c… \"supportsCustomMessage\")");
        this.booleanAdapter = booleanAdapter;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter(");
        sb.append("CriteriaReason");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public CriteriaReason fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String id = null;
        String title = null;
        // Boxed, so a flag that is never seen stays null and can be told apart from false.
        Boolean supportsCustomMessage = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index == 2) {
                            supportsCustomMessage = this.booleanAdapter.fromJson(jsonReader);
                            // If the adapter returns null, the failure is reported at once with
                            // both the property name and the JSON key, before any later key is
                            // read.
                            if (supportsCustomMessage == null) {
                                JsonDataException exception = Util.unexpectedNull("supportsCustomMessage", "freitext_eingabe", jsonReader);
                                Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"supports…reitext_eingabe\", reader)");
                                throw exception;
                            }
                        }
                    } else {
                        title = this.stringAdapter.fromJson(jsonReader);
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
                // Keys outside the table are skipped together with their value, so additional
                // fields do not stop parsing.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing keys are reported in the fixed order id, title, flag. For example,
        // {"id":"r1","titel":"Late"} passes the first two checks and fails on freitext_eingabe,
        // while {"titel":"Late"} fails on id even though the flag is also absent.
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"id\", reader)");
            throw exception;
        } else if (title == null) {
            JsonDataException exception = Util.missingProperty("title", "titel", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"title\", \"titel\", reader)");
            throw exception;
        } else if (supportsCustomMessage != null) {
            // For example, {"id":"r1","titel":"Late","freitext_eingabe":true,"extra":1} arrives
            // here as CriteriaReason("r1", "Late", true), with the "extra" pair skipped.
            return new CriteriaReason(id, title, supportsCustomMessage.booleanValue());
        } else {
            JsonDataException exception = Util.missingProperty("supportsCustomMessage", "freitext_eingabe", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"support…reitext_eingabe\", reader)");
            throw exception;
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, @Nullable CriteriaReason criteriaReason) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (criteriaReason != null) {
            jsonWriter.beginObject();
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, criteriaReason.getId());
            jsonWriter.name("titel");
            this.stringAdapter.toJson(jsonWriter, criteriaReason.getTitle());
            jsonWriter.name("freitext_eingabe");
            // The primitive flag is boxed to match the adapter's type.
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(criteriaReason.getSupportsCustomMessage()));
            jsonWriter.endObject();
            return;
        }
        // A null CriteriaReason is refused; wrap the adapter with nullSafe() to accept one.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
}
