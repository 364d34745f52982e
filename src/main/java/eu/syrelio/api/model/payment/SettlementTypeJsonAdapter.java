/*
 * Converts SettlementType to and from a JSON object with the keys id and titel. The constructor
 * resolves one String adapter from the given Moshi together with a key table. fromJson walks the
 * object and matches each key against that table, then checks that both values were seen before it
 * builds the instance. toJson writes both keys in a fixed order. Both fields are required and
 * non-null in each direction.
 */
package eu.syrelio.api.model.payment;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class SettlementTypeJsonAdapter extends JsonAdapter<SettlementType> {
    /**
     * Key table in the order id, titel; selectName returns the matching position, so case 0 is id
     * and case 1 is titel.
     */
    private final JsonReader.Options options;
    /**
     * One String adapter serves both fields, since both are plain strings.
     */
    private final JsonAdapter<String> stringAdapter;

    public SettlementTypeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options names = JsonReader.Options.of("id", "titel");
        Intrinsics.checkNotNullExpressionValue(names, "of(\"id\", \"titel\")");
        options = names;
        Set emptyAnnotations = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(String.class, emptyAnnotations, "iD");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"iD\")");
        stringAdapter = adapter;
    }

    @Override
    public SettlementType fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        String iD = null;
        String title = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values, so extra JSON
            // properties are ignored; a repeated key overwrites the earlier value.
            int index = reader.selectName(options);
            switch (index) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    iD = stringAdapter.fromJson(reader);
                    // An explicit JSON null fails at once, and the error names both the field and
                    // its JSON key.
                    if (iD == null) {
                        JsonDataException exception = Util.unexpectedNull("iD", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"iD\", \"id\", reader)");
                        throw exception;
                    }
                    break;
                case 1:
                    title = stringAdapter.fromJson(reader);
                    if (title == null) {
                        JsonDataException exception = Util.unexpectedNull("title", "titel", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"title\", …tel\",\n            reader)");
                        throw exception;
                    }
            }
        }
        reader.endObject();

        // These checks run only after the whole object is read; iD is checked first, so when both
        // keys are absent only iD is reported.
        if (iD == null) {
            JsonDataException exception = Util.missingProperty("iD", "id", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"iD\", \"id\", reader)");
            throw exception;
        } else if (title == null) {
            JsonDataException exception = Util.missingProperty("title", "titel", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"title\", \"titel\", reader)");
            throw exception;
        } else {
            return new SettlementType(iD, title);
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable SettlementType value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is refused rather than written as JSON null; callers who need that wrap the
        // adapter with nullSafe(), as the message says.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            stringAdapter.toJson(writer, value.getID());
            writer.name("titel");
            stringAdapter.toJson(writer, value.getTitle());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // Capacity 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for the type name
        // and 1 for the closing parenthesis.
        String result = new StringBuilder(36).append("GeneratedJsonAdapter(").append("SettlementType").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
