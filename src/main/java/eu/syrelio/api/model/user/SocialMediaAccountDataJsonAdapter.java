/*
 * Converts SocialMediaAccountData to and from a JSON object with the keys "id" and "typ", and both
 * values must be non-null strings. The constructor asks the supplied Moshi for a String adapter
 * and prepares a key table. fromJson fills two locals while it scans the object, then checks them
 * once the object is closed. toJson writes the two getters back under the same keys.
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

public final class SocialMediaAccountDataJsonAdapter extends JsonAdapter<SocialMediaAccountData> {
    /**
     * Key table for selectName: index 0 is "id" and index 1 is "typ", and the branches in fromJson
     * depend on this order.
     */
    private final JsonReader.Options options;
    /**
     * One String adapter serves both fields; null results are rejected by fromJson itself, not by
     * this adapter.
     */
    private final JsonAdapter<String> stringAdapter;

    public SocialMediaAccountDataJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options optionNames = JsonReader.Options.of("id", "typ");
        Intrinsics.checkNotNullExpressionValue(optionNames, "of(\"id\", \"typ\")");
        this.options = optionNames;
        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
    }

    /**
     * Two separate checks apply, so a maintainer can tell them apart: an explicit JSON null fails
     * as soon as it is read (unexpectedNull), while an absent key fails only after endObject
     * (missingProperty). If a key repeats, the last value wins.
     */
    @Override
    public SocialMediaAccountData fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String id = null;
        String type = null;
        while (reader.hasNext()) {
            // selectName returns the index of a known key, or -1 for any other name.
            int i = reader.selectName(this.options);
            if (i != -1) {
                if (i != 0) {
                    if (i != 1) {
                        continue;
                    } else {
                        type = this.stringAdapter.fromJson(reader);
                        // Example: {"id":"a","typ":null} fails here with an error that names the
                        // property "type" and the JSON key "typ".
                        if (type == null) {
                            JsonDataException e = Util.unexpectedNull("type", "typ", reader);
                            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"type\", \"typ\",\n            reader)");
                            throw e;
                        }
                    }
                } else {
                    id = this.stringAdapter.fromJson(reader);
                    if (id == null) {
                        JsonDataException e = Util.unexpectedNull("id", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"id\", \"id\", reader)");
                        throw e;
                    }
                }
            } else {
                // Unknown keys are skipped together with their whole value, even when it is a
                // nested object, so extra fields never break parsing.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // The checks run in order, id first, so {} reports "id" missing and {"id":"a"} reports
        // "type".
        if (id == null) {
            JsonDataException e = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"id\", \"id\", reader)");
            throw e;
        } else if (type != null) {
            return new SocialMediaAccountData(id, type);
        } else {
            JsonDataException e = Util.missingProperty("type", "typ", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"type\", \"typ\", reader)");
            throw e;
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable SocialMediaAccountData socialMediaAccountData) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is not written as JSON null; it throws instead, as the message says.
        if (socialMediaAccountData != null) {
            writer.beginObject();
            writer.name("id");
            this.stringAdapter.toJson(writer, socialMediaAccountData.getId());
            writer.name("typ");
            this.stringAdapter.toJson(writer, socialMediaAccountData.getType());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The text is "GeneratedJsonAdapter(SocialMediaAccountData)", and 44 is only a capacity
        // hint for the builder.
        String sb2 = new StringBuilder(44).append("GeneratedJsonAdapter(").append("SocialMediaAccountData").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}
