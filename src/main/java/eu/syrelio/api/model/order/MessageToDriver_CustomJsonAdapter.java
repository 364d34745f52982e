/*
 * Converts MessageToDriver.Custom to and from a JSON object whose one key, nachrichten_text,
 * carries the message. Reading skips every other key and stops at once on an explicit JSON null.
 * After the object closes, it fails if the key never appeared. Writing emits that single key from
 * getMessage and refuses a null Custom.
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

public final class MessageToDriver_CustomJsonAdapter extends JsonAdapter<MessageToDriver.Custom> {
    /**
     * Holds only nachrichten_text, so selectName returns 0 for that name and -1 for any other.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    /**
     * Builds the one-key table and looks up the String adapter once for reuse by every read and
     * write.
     */
    public MessageToDriver_CustomJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("nachrichten_text");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"nachrichten_text\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "message");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"message\")");
        this.stringAdapter = adapter;
    }

    @Override
    public MessageToDriver.Custom fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Stays null until the key is read, so null after the loop means the key was absent.
        String message = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated key replaces the earlier message. A JSON null stops reading with
                    // unexpectedNull naming message and nachrichten_text.
                    message = this.stringAdapter.fromJson(reader);
                    if (message != null) break;
                    JsonDataException unexpectedNull = Util.unexpectedNull("message", "nachrichten_text", reader);
                    Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"message\"\u2026achrichten_text\", reader)");
                    throw unexpectedNull;
            }
        }
        reader.endObject();
        // For example, {"nachrichten_text":"hi","x":1} yields a Custom with message hi and {}
        // fails with missingProperty. {"nachrichten_text":null} has already thrown inside the
        // loop.
        if (message != null) {
            return new MessageToDriver.Custom(message);
        }
        JsonDataException missingProperty = Util.missingProperty("message", "nachrichten_text", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"message\u2026achrichten_text\", reader)");
        throw missingProperty;
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable MessageToDriver.Custom value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Writes exactly one key. A null Custom throws with advice to wrap this adapter in
        // nullSafe().
        if (value != null) {
            writer.beginObject();
            writer.name("nachrichten_text");
            this.stringAdapter.toJson(writer, value.getMessage());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(MessageToDriver.Custom)"; 44 is the starting buffer
        // capacity.
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(");
        sb.append("MessageToDriver.Custom");
        sb.append(')');
        String description = sb.toString();
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).\u2026builderAction).toString()");
        return description;
    }
}
