/*
 * Converts ListChoice to and from a JSON object with the keys text, id, kurztext and icon, using
 * one String adapter from Moshi for all four values. Reading walks the object once and matches
 * each name against a prebuilt key table. It keeps the last value seen per key and skips unknown
 * keys. Only after the object closes does it check that all four were present and call the
 * constructor. Writing emits the four keys in a fixed order and refuses a null ListChoice.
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

public final class ListChoiceJsonAdapter extends JsonAdapter<ListChoice> {
    /**
     * Key table in the order text, id, kurztext, icon. selectName returns an index in this order,
     * and the switch cases in fromJson depend on it, so reordering the keys means reordering the
     * cases.
     */
    private final JsonReader.Options options;
    /**
     * Shared by every property. The null checks after each read show that a JSON null comes back
     * as null here instead of failing inside this adapter.
     */
    private final JsonAdapter<String> stringAdapter;

    /**
     * Builds the key table and looks up the String adapter once, so every later read and write
     * reuses them.
     */
    public ListChoiceJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("text", "id", "kurztext", "icon");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"text\", \"id\", \"kurztext\", \"icon\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "text");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026emptySet(),\n      \"text\")");
        this.stringAdapter = adapter;
    }

    @Override
    public ListChoice fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Each local stays null until its key is read, so a null after the loop means the key
        // never appeared.
        String text = null;
        String id = null;
        String shortText = null;
        String icon = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // selectName leaves an unmatched name unconsumed, which is why skipName must run
                // before skipValue. A nested object or array under an unknown key is skipped
                // whole.
                case -1:
                    // Unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // An explicit JSON null fails here at once with unexpectedNull, before any
                    // later key is read. A repeated key simply overwrites the earlier value.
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
                    // The error names the property shortText and the JSON key kurztext, so both
                    // spellings appear in the message.
                    JsonDataException nullShortText = Util.unexpectedNull("shortText", "kurztext", reader);
                    Intrinsics.checkNotNullExpressionValue(nullShortText, "unexpectedNull(\"shortTex\u2026      \"kurztext\", reader)");
                    throw nullShortText;
                case 3:
                    icon = this.stringAdapter.fromJson(reader);
                    if (icon != null) break;
                    JsonDataException nullIcon = Util.unexpectedNull("icon", "icon", reader);
                    Intrinsics.checkNotNullExpressionValue(nullIcon, "unexpectedNull(\"icon\", \"icon\",\n            reader)");
                    throw nullIcon;
            }
        }
        reader.endObject();
        // Presence is checked in the order text, id, shortText, icon, and only the first absent
        // key is reported. For example, {"icon":"x"} fails naming text, not id or kurztext.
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
        } else if (icon != null) {
            return new ListChoice(text, id, shortText, icon);
        } else {
            JsonDataException missingIcon = Util.missingProperty("icon", "icon", reader);
            Intrinsics.checkNotNullExpressionValue(missingIcon, "missingProperty(\"icon\", \"icon\", reader)");
            throw missingIcon;
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable ListChoice value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Keys are written in the same order as the key table. A null value throws
        // NullPointerException with advice to use nullSafe(), which wraps this adapter so null is
        // handled before reaching here.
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
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(ListChoice)"; 32 is only the starting buffer capacity.
        StringBuilder sb = new StringBuilder(32);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ListChoice");
        sb.append(')');
        String description = sb.toString();
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).\u2026builderAction).toString()");
        return description;
    }
}
