/*
 * Converts ListChoiceWithInput to and from a JSON object with the keys text, id, kurztext, icon
 * and zeige_textfeld. One String adapter from Moshi serves the four text keys, and a boolean
 * adapter serves the flag. fromJson collects each value into a local while scanning the object and
 * skips keys not in the table. Only after endObject does it check that all five arrived and build
 * the object. toJson writes the five keys in table order and refuses a null value.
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
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ListChoiceWithInputJsonAdapter extends JsonAdapter<ListChoiceWithInput> {
    /**
     * Key order text, id, kurztext, icon, zeige_textfeld matches cases 0 to 4 in fromJson.
     * Changing one means changing the other.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    /**
     * Looked up for the primitive boolean type. Its result is kept boxed in fromJson so that null
     * can stand for a flag not yet seen.
     */
    private final JsonAdapter<Boolean> booleanAdapter;

    public ListChoiceWithInputJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("text", "id", "kurztext", "icon", "zeige_textfeld");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"text\", \"id\", \"kurzte\u2026,\n      \"zeige_textfeld\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "text");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026emptySet(),\n      \"text\")");
        this.stringAdapter = adapter;
        JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "requestInput");
        Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c\u2026(),\n      \"requestInput\")");
        this.booleanAdapter = booleanAdapter;
    }

    @Override
    public ListChoiceWithInput fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // A boxed Boolean rather than a boolean keeps absence detectable. A primitive default of
        // false would let a missing zeige_textfeld pass as false.
        Boolean requestInput = null;
        reader.beginObject();
        String text = null;
        String id = null;
        String shortText = null;
        String icon = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // An unmatched name is still pending after selectName, so skipName has to run
                // before skipValue.
                case -1:
                    // Unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A JSON null for any known key throws unexpectedNull at once, before later
                    // keys are read. A repeated key overwrites the earlier value.
                    text = this.stringAdapter.fromJson(reader);
                    if (text != null) break;
                    JsonDataException nullText = Util.unexpectedNull("text", "text", reader);
                    Intrinsics.checkNotNullExpressionValue(nullText, "unexpectedNull(\"text\", \"text\",\n            reader)");
                    throw nullText;
                case 1:
                    id = this.stringAdapter.fromJson(reader);
                    if (id != null) break;
                    JsonDataException nullId = Util.unexpectedNull("id", "id", reader);
                    Intrinsics.checkNotNullExpressionValue(nullId, "unexpectedNull(\"id\", \"id\", reader)");
                    throw nullId;
                case 2:
                    shortText = this.stringAdapter.fromJson(reader);
                    if (shortText != null) break;
                    JsonDataException nullShortText = Util.unexpectedNull("shortText", "kurztext", reader);
                    Intrinsics.checkNotNullExpressionValue(nullShortText, "unexpectedNull(\"shortTex\u2026      \"kurztext\", reader)");
                    throw nullShortText;
                case 3:
                    icon = this.stringAdapter.fromJson(reader);
                    if (icon != null) break;
                    JsonDataException nullIcon = Util.unexpectedNull("icon", "icon", reader);
                    Intrinsics.checkNotNullExpressionValue(nullIcon, "unexpectedNull(\"icon\", \"icon\",\n            reader)");
                    throw nullIcon;
                case 4:
                    // The flag's error names the property requestInput and the JSON key
                    // zeige_textfeld.
                    requestInput = this.booleanAdapter.fromJson(reader);
                    if (requestInput != null) break;
                    JsonDataException nullRequestInput = Util.unexpectedNull("requestInput", "zeige_textfeld", reader);
                    Intrinsics.checkNotNullExpressionValue(nullRequestInput, "unexpectedNull(\"requestI\u2026\"zeige_textfeld\", reader)");
                    throw nullRequestInput;
            }
        }
        reader.endObject();
        // Presence is checked in field order and only the first missing key is reported. An object
        // holding only text and id fails on kurztext, even though icon and zeige_textfeld are also
        // absent.
        if (text == null) {
            JsonDataException missingText = Util.missingProperty("text", "text", reader);
            Intrinsics.checkNotNullExpressionValue(missingText, "missingProperty(\"text\", \"text\", reader)");
            throw missingText;
        } else if (id == null) {
            JsonDataException missingId = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(missingId, "missingProperty(\"id\", \"id\", reader)");
            throw missingId;
        } else if (shortText == null) {
            JsonDataException missingShortText = Util.missingProperty("shortText", "kurztext", reader);
            Intrinsics.checkNotNullExpressionValue(missingShortText, "missingProperty(\"shortText\", \"kurztext\", reader)");
            throw missingShortText;
        } else if (icon == null) {
            JsonDataException missingIcon = Util.missingProperty("icon", "icon", reader);
            Intrinsics.checkNotNullExpressionValue(missingIcon, "missingProperty(\"icon\", \"icon\", reader)");
            throw missingIcon;
        } else if (requestInput != null) {
            // Unboxed only after the null check above, so booleanValue never meets a null here.
            return new ListChoiceWithInput(text, id, shortText, icon, requestInput.booleanValue());
        } else {
            JsonDataException missingRequestInput = Util.missingProperty("requestInput", "zeige_textfeld", reader);
            Intrinsics.checkNotNullExpressionValue(missingRequestInput, "missingProperty(\"request\u2026eld\",\n            reader)");
            throw missingRequestInput;
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable ListChoiceWithInput value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is refused with advice to use nullSafe(), which wraps this adapter so null
        // is dealt with before reaching this method.
        if (value != null) {
            writer.beginObject();
            writer.name("text");
            this.stringAdapter.toJson(writer, value.getText());
            writer.name("id");
            this.stringAdapter.toJson(writer, value.getId());
            writer.name("kurztext");
            this.stringAdapter.toJson(writer, value.getShortText());
            writer.name("icon");
            this.stringAdapter.toJson(writer, value.getIcon());
            writer.name("zeige_textfeld");
            // The primitive flag is boxed for the Boolean adapter and is written for both true and
            // false.
            this.booleanAdapter.toJson(writer, Boolean.valueOf(value.getRequestInput()));
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(ListChoiceWithInput)"; 41 is the starting buffer
        // capacity.
        StringBuilder sb = new StringBuilder(41);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ListChoiceWithInput");
        sb.append(')');
        String description = sb.toString();
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).\u2026builderAction).toString()");
        return description;
    }
}
