/*
 * Converts UserPhoneNumber to and from a JSON object with the keys "vorwahl" and "nummer", and
 * both must be non-null strings. The constructor fetches a String adapter from Moshi and prepares
 * the key table. fromJson collects the two values while it scans the object and validates them
 * after endObject. toJson writes both getters back under the same keys.
 */
package eu.syrelio.api.model.user;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class UserPhoneNumberJsonAdapter extends JsonAdapter<UserPhoneNumber> {
    /**
     * Key table for selectName: index 0 is "vorwahl" (countryCode) and index 1 is "nummer"
     * (number).
     */
    private final JsonReader.Options options;
    /**
     * One String adapter is shared by both keys, and nulls are rejected in fromJson.
     */
    private final JsonAdapter<String> stringAdapter;

    public UserPhoneNumberJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options optionNames = JsonReader.Options.of("vorwahl", "nummer");
        Intrinsics.checkNotNullExpressionValue(optionNames, "of(\"vorwahl\", \"nummer\")");
        this.options = optionNames;
        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "countryCode");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…t(),\n      \"countryCode\")");
        this.stringAdapter = adapter;
    }

    /**
     * Rejects an explicit JSON null as soon as it is read. An absent key is caught after the loop,
     * and if a key repeats, the last value wins.
     */
    @Override
    public UserPhoneNumber fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String str = null;
        String number = null;
        while (reader.hasNext()) {
            int i = reader.selectName(this.options);
            if (i != -1) {
                if (i != 0) {
                    if (i != 1) {
                        continue;
                    } else {
                        number = this.stringAdapter.fromJson(reader);
                        // Example: {"vorwahl":"+49","nummer":null} fails here, naming property
                        // "number" and key "nummer".
                        if (number == null) {
                            JsonDataException e = Util.unexpectedNull("number", "nummer", reader);
                            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"number\",…        \"nummer\", reader)");
                            throw e;
                        }
                    }
                } else {
                    str = this.stringAdapter.fromJson(reader);
                    if (str == null) {
                        JsonDataException e2 = Util.unexpectedNull("countryCode", "vorwahl", reader);
                        Intrinsics.checkNotNullExpressionValue(e2, "unexpectedNull(\"countryCode\", \"vorwahl\", reader)");
                        throw e2;
                    }
                }
            } else {
                // Any other key is skipped along with its value.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // countryCode is checked first, so {} reports "countryCode"/"vorwahl" missing, even though
        // "nummer" is missing too.
        if (str == null) {
            JsonDataException e3 = Util.missingProperty("countryCode", "vorwahl", reader);
            Intrinsics.checkNotNullExpressionValue(e3, "missingProperty(\"countryCode\", \"vorwahl\", reader)");
            throw e3;
        } else if (number != null) {
            return new UserPhoneNumber(str, number);
        } else {
            JsonDataException e4 = Util.missingProperty("number", "nummer", reader);
            Intrinsics.checkNotNullExpressionValue(e4, "missingProperty(\"number\", \"nummer\", reader)");
            throw e4;
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable UserPhoneNumber userPhoneNumber) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws rather than being written as JSON null; use nullSafe() for nullable
        // values.
        if (userPhoneNumber != null) {
            writer.beginObject();
            writer.name("vorwahl");
            this.stringAdapter.toJson(writer, userPhoneNumber.getCountryCode());
            writer.name("nummer");
            this.stringAdapter.toJson(writer, userPhoneNumber.getNumber());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // This produces "GeneratedJsonAdapter(UserPhoneNumber)", and 37 is only the builder's
        // initial capacity.
        String sb2 = new StringBuilder(37).append("GeneratedJsonAdapter(").append("UserPhoneNumber").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}
