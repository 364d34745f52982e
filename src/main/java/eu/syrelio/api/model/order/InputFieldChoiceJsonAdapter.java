/*
 * Converts InputFieldChoice to and from a JSON object with the keys name, default and id. The
 * constructor looks up one String adapter and one boolean adapter from the given Moshi instance
 * once, and keeps them with a prebuilt key table. fromJson walks the object key by key and stores
 * each recognised value in a local holder. It builds the choice only after the object is closed
 * and every key has been found. toJson writes the same three keys in a fixed order. A null or
 * absent key ends in a JsonDataException, so a half-filled choice is never returned.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

/**
 * Moshi adapter for {@link InputFieldChoice}.
 */
public final class InputFieldChoiceJsonAdapter extends JsonAdapter<InputFieldChoice> {
    /**
     * The position of each key in this table is the number selectName returns: 0 for name, 1 for
     * default, 2 for id. The switch in fromJson depends on this order.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;

    public InputFieldChoiceJsonAdapter(final Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        final JsonReader.Options options = JsonReader.Options.of("name", "default", "id");
        Intrinsics.checkExpressionValueIsNotNull(options, "of(\"name\", \"default\", \"id\")");
        this.options = options;
        // One String adapter serves both name and id. The last argument only labels the lookup
        // with a property name.
        final JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        Intrinsics.checkExpressionValueIsNotNull(stringAdapter, "moshi.adapter(String::cl\u2026emptySet(),\n      \"name\")");
        this.stringAdapter = stringAdapter;
        final JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "isDefault");
        Intrinsics.checkExpressionValueIsNotNull(booleanAdapter, "moshi.adapter(Boolean::c\u2026Set(),\n      \"isDefault\")");
        this.booleanAdapter = booleanAdapter;
    }

    @Override
    public InputFieldChoice fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonReader, "reader");
        jsonReader.beginObject();
        String name = null;
        // The boxed holders start as null to mean "not seen yet", so a false flag can still be
        // told apart from a missing one.
        Boolean isDefault = null;
        String id = null;
        while (jsonReader.hasNext()) {
            final int selectName = jsonReader.selectName(this.options);
            switch (selectName) {
                default: {
                    continue;
                }
                case -1: {
                    // For an unknown key, both the name and the value are skipped. Extra keys in
                    // the input are ignored instead of failing the read.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 2: {
                    // If a key appears twice, each later value overwrites the earlier one, so only
                    // the last survives.
                    id = this.stringAdapter.fromJson(jsonReader);
                    // An explicit JSON null is rejected here, before the object ends, with an
                    // error naming both the property and the key. A key that is absent is reported
                    // later as missing, so the two errors tell a null value apart from an absent
                    // one.
                    if (id == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("id", "id", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"id\", \"id\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 1: {
                    isDefault = this.booleanAdapter.fromJson(jsonReader);
                    if (isDefault == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("isDefault", "default", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"isDefaul\u2026       \"default\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 0: {
                    name = this.stringAdapter.fromJson(jsonReader);
                    if (name == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("name", "name", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"name\", \"name\",\n            reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
            }
        }
        // Required keys are checked only after the whole object has been consumed, in the order
        // name, default, id. An object missing both name and id therefore reports name.
        jsonReader.endObject();
        if (name == null) {
            final JsonDataException missingProperty = Util.missingProperty("name", "name", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"name\", \"name\", reader)");
            throw missingProperty;
        }
        if (isDefault == null) {
            final JsonDataException missingProperty = Util.missingProperty("isDefault", "default", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"isDefault\", \"default\", reader)");
            throw missingProperty;
        }
        // The value is unboxed only after the null check above, so this step cannot throw.
        final boolean booleanValue = isDefault;
        if (id == null) {
            final JsonDataException missingProperty = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"id\", \"id\", reader)");
            throw missingProperty;
        }
        return new InputFieldChoice(name, booleanValue, id);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, @Nullable final InputFieldChoice inputFieldChoice) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonWriter, "writer");
        if (inputFieldChoice == null) {
            // A null choice is refused. Callers that may hold null must use this adapter through
            // nullSafe().
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are written in the fixed order name, default, id, using the same names fromJson
        // reads.
        jsonWriter.beginObject();
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, inputFieldChoice.getName());
        jsonWriter.name("default");
        this.booleanAdapter.toJson(jsonWriter, inputFieldChoice.isDefault());
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, inputFieldChoice.getId());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // The capacity of 38 is exactly 21 characters for "GeneratedJsonAdapter(", 16 for the type
        // name and 1 for the closing parenthesis.
        final StringBuilder sb = new StringBuilder(38);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InputFieldChoice");
        sb.append(')');
        final String string = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(string, "StringBuilder(capacity).…builderAction).toString()");
        return string;
    }
}
