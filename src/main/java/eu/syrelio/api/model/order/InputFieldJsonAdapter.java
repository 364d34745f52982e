/*
 * Converts InputField to and from a JSON object with thirteen keys, several of which differ from
 * the property names. typ holds type, pflicht isMandatory, titel title, wert value, beschreibung
 * description, anzeige the display name, and auswahl the choices. The constructor resolves one
 * adapter per kind of value from Moshi and keeps them for every call. The choice list goes through
 * a List<InputFieldChoice> adapter, which in turn uses InputFieldChoice's own adapter for each
 * element. fromJson collects values into nullable locals, requires eight keys, and builds the
 * field; the other five keys may be null or absent.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

/**
 * Moshi adapter for {@link InputField}.
 */
public final class InputFieldJsonAdapter extends JsonAdapter<InputField> {
    /**
     * selectName returns the position in this table, from 0 for id up to 12 for auswahl. The case
     * numbers in fromJson must stay in step with it, so inserting a key in the middle shifts every
     * later case.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<FieldType> fieldTypeAdapter;
    /**
     * This adapter comes from the same String lookup as stringAdapter. The only difference lies in
     * how fromJson treats a null result: for this adapter it is kept, not rejected.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * min, max and size all share this adapter, in the same way that pflicht and readonly share
     * booleanAdapter.
     */
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    /**
     * This is the only adapter here for a nested structure. It handles the auswahl array and
     * passes each element on to the choice adapter.
     */
    private final JsonAdapter<List<InputFieldChoice>> nullableListOfInputFieldChoiceAdapter;

    public InputFieldJsonAdapter(final Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        final JsonReader.Options options = JsonReader.Options.of("id", "typ", "function", "min", "max", "pflicht", "readonly", "size", "titel", "wert", "beschreibung", "anzeige", "auswahl");
        Intrinsics.checkExpressionValueIsNotNull(options, "of(\"id\", \"typ\", \"functio\u2026g\", \"anzeige\", \"auswahl\")");
        this.options = options;
        final JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkExpressionValueIsNotNull(stringAdapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapter;
        // FieldType values are converted by whatever adapter Moshi supplies for that type. This
        // class does no mapping of its own.
        final JsonAdapter<FieldType> fieldTypeAdapter = moshi.adapter(FieldType.class, SetsKt.emptySet(), "type");
        Intrinsics.checkExpressionValueIsNotNull(fieldTypeAdapter, "moshi.adapter(FieldType:…      emptySet(), \"type\")");
        this.fieldTypeAdapter = fieldTypeAdapter;
        final JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "function");
        Intrinsics.checkExpressionValueIsNotNull(nullableStringAdapter, "moshi.adapter(String::cl…  emptySet(), \"function\")");
        this.nullableStringAdapter = nullableStringAdapter;
        final JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "min");
        Intrinsics.checkExpressionValueIsNotNull(intAdapter, "moshi.adapter(Int::class.java, emptySet(), \"min\")");
        this.intAdapter = intAdapter;
        final JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "isMandatory");
        Intrinsics.checkExpressionValueIsNotNull(booleanAdapter, "moshi.adapter(Boolean::c\u2026t(),\n      \"isMandatory\")");
        this.booleanAdapter = booleanAdapter;
        // A parameterized List type is built so that Moshi returns a list adapter whose elements
        // are decoded as InputFieldChoice.
        final JsonAdapter<List<InputFieldChoice>> choicesAdapter = moshi.adapter(Types.newParameterizedType(List.class, InputFieldChoice.class), SetsKt.emptySet(), "choices");
        Intrinsics.checkExpressionValueIsNotNull(choicesAdapter, "moshi.adapter(Types.newP\u2026   emptySet(), \"choices\")");
        this.nullableListOfInputFieldChoiceAdapter = choicesAdapter;
    }

    @Override
    public InputField fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonReader, "reader");
        jsonReader.beginObject();
        // Every holder is boxed or nullable, so null means the key has not been seen yet. A value
        // of 0 or false therefore stays distinct from an absent key.
        Integer min = null;
        Integer max = null;
        String id = null;
        Boolean isMandatory = null;
        Boolean isReadonly = null;
        Integer size = null;
        FieldType type = null;
        String function = null;
        String title = null;
        String value = null;
        String description = null;
        String display = null;
        List<InputFieldChoice> list = null;
        while (jsonReader.hasNext()) {
            // The key's position in the options table selects the case, and any key not listed
            // yields -1.
            switch (jsonReader.selectName(this.options)) {
                default: {
                    continue;
                }
                case -1: {
                    jsonReader.skipName();
                    // A key outside the table is skipped together with its value, including nested
                    // objects or arrays, so unknown keys never fail the parse.
                    jsonReader.skipValue();
                    continue;
                }
                case 12: {
                    // The choice list is optional, so a JSON null and a missing auswahl both leave
                    // list as null. An error inside any element, such as a choice without an id,
                    // aborts the whole field.
                    list = this.nullableListOfInputFieldChoiceAdapter.fromJson(jsonReader);
                    continue;
                }
                case 11: {
                    // The four optional strings (function, wert, beschreibung and anzeige) accept
                    // null without any check. After parsing, null cannot be told apart from an
                    // absent key.
                    display = this.nullableStringAdapter.fromJson(jsonReader);
                    continue;
                }
                case 10: {
                    description = this.nullableStringAdapter.fromJson(jsonReader);
                    continue;
                }
                case 9: {
                    value = this.nullableStringAdapter.fromJson(jsonReader);
                    continue;
                }
                case 8: {
                    // titel shares the required stringAdapter with id. A null title therefore
                    // fails here, while the optional strings above simply keep null.
                    title = this.stringAdapter.fromJson(jsonReader);
                    if (title == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("title", "titel", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"title\", \u2026tel\",\n            reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 7: {
                    // min, max and size all go through intAdapter. If a key is repeated, the last
                    // value is kept, as for every other key.
                    size = this.intAdapter.fromJson(jsonReader);
                    if (size == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("size", "size", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"size\", \"size\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 6: {
                    isReadonly = this.booleanAdapter.fromJson(jsonReader);
                    if (isReadonly == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("isReadonly", "readonly", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"isReadon\u2026      \"readonly\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 5: {
                    isMandatory = this.booleanAdapter.fromJson(jsonReader);
                    if (isMandatory == null) {
                        // The error names both the property isMandatory and the JSON key pflicht,
                        // so the message can be traced from either side.
                        final JsonDataException unexpectedNull = Util.unexpectedNull("isMandatory", "pflicht", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"isMandatory\", \"pflicht\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 4: {
                    max = this.intAdapter.fromJson(jsonReader);
                    if (max == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("max", "max", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"max\", \"max\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 3: {
                    min = this.intAdapter.fromJson(jsonReader);
                    if (min == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("min", "min", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"min\", \"min\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 2: {
                    function = this.nullableStringAdapter.fromJson(jsonReader);
                    continue;
                }
                case 1: {
                    // A null typ fails here, unlike an absent typ, which is reported by the
                    // missing-key check after the loop.
                    type = this.fieldTypeAdapter.fromJson(jsonReader);
                    if (type == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("type", "typ", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"type\", \"typ\",\n            reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 0: {
                    // The id is required and may not be null. A JSON null here stops the parse
                    // even if every other key is valid.
                    id = this.stringAdapter.fromJson(jsonReader);
                    if (id == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("id", "id", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"id\", \"id\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
            }
        }
        // Once the object is closed, required keys are checked in the order id, typ, min, max,
        // pflicht, readonly, size, titel. For example, an object carrying only id and titel fails
        // on typ, the first key missing.
        jsonReader.endObject();
        if (id == null) {
            final JsonDataException missingProperty = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"id\", \"id\", reader)");
            throw missingProperty;
        }
        if (type == null) {
            final JsonDataException missingProperty = Util.missingProperty("type", "typ", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"type\", \"typ\", reader)");
            throw missingProperty;
        }
        if (min == null) {
            final JsonDataException missingProperty = Util.missingProperty("min", "min", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"min\", \"min\", reader)");
            throw missingProperty;
        }
        // Each required number or flag is unboxed right after its own null check, so no unboxing
        // step can meet a null.
        final int minValue = min;
        if (max == null) {
            final JsonDataException missingProperty = Util.missingProperty("max", "max", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"max\", \"max\", reader)");
            throw missingProperty;
        }
        final int maxValue = max;
        if (isMandatory == null) {
            final JsonDataException missingProperty = Util.missingProperty("isMandatory", "pflicht", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"isMandatory\", \"pflicht\", reader)");
            throw missingProperty;
        }
        final boolean mandatoryValue = isMandatory;
        if (isReadonly == null) {
            final JsonDataException missingProperty = Util.missingProperty("isReadonly", "readonly", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"isReadonly\", \"readonly\", reader)");
            throw missingProperty;
        }
        final boolean readonlyValue = isReadonly;
        if (size == null) {
            final JsonDataException missingProperty = Util.missingProperty("size", "size", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"size\", \"size\", reader)");
            throw missingProperty;
        }
        final int sizeValue = size;
        if (title == null) {
            final JsonDataException missingProperty = Util.missingProperty("title", "titel", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"title\", \"titel\", reader)");
            throw missingProperty;
        }
        // Arguments are positional and follow the InputField constructor: the three ints in the
        // order min, max, size, then the nullable strings function, value, description, display,
        // with the list last. Swapping two values of the same type would still compile.
        return new InputField(id, type, function, minValue, maxValue, mandatoryValue, readonlyValue, sizeValue, title, value, description, display, list);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, @Nullable final InputField inputField) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonWriter, "writer");
        if (inputField == null) {
            // A null field is refused. Callers that may hold null must use this adapter through
            // nullSafe().
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // All thirteen keys are written on every call, in table order. Nullable values reach the
        // writer as null, so whether their keys appear depends on the writer's serializeNulls
        // setting.
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, inputField.getId());
        jsonWriter.name("typ");
        this.fieldTypeAdapter.toJson(jsonWriter, inputField.getType());
        jsonWriter.name("function");
        this.nullableStringAdapter.toJson(jsonWriter, inputField.getFunction());
        jsonWriter.name("min");
        this.intAdapter.toJson(jsonWriter, inputField.getMin());
        jsonWriter.name("max");
        this.intAdapter.toJson(jsonWriter, inputField.getMax());
        jsonWriter.name("pflicht");
        this.booleanAdapter.toJson(jsonWriter, inputField.isMandatory());
        jsonWriter.name("readonly");
        this.booleanAdapter.toJson(jsonWriter, inputField.isReadonly());
        jsonWriter.name("size");
        this.intAdapter.toJson(jsonWriter, inputField.getSize());
        jsonWriter.name("titel");
        this.stringAdapter.toJson(jsonWriter, inputField.getTitle());
        jsonWriter.name("wert");
        this.nullableStringAdapter.toJson(jsonWriter, inputField.getValue());
        jsonWriter.name("beschreibung");
        this.nullableStringAdapter.toJson(jsonWriter, inputField.getDescription());
        jsonWriter.name("anzeige");
        this.nullableStringAdapter.toJson(jsonWriter, inputField.getDisplayName());
        jsonWriter.name("auswahl");
        // Choices are written through the list adapter, with each element handled by
        // InputFieldChoice's adapter. This is the same path that fromJson reads them through.
        this.nullableListOfInputFieldChoiceAdapter.toJson(jsonWriter, inputField.getChoices());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // 32 = 21 for "GeneratedJsonAdapter(" + 10 for "InputField" + 1 for ')'.
        final StringBuilder sb = new StringBuilder(32);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InputField");
        sb.append(')');
        final String string = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(string, "StringBuilder(capacity).…builderAction).toString()");
        return string;
    }
}
