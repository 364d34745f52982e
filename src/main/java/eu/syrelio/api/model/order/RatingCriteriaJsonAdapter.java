/*
 * Converts RatingCriteria to and from JSON objects with the keys titel, icon, negativ_gruende, id,
 * wert and wert_negativ_grund. The constructor gets one delegate adapter per field type from the
 * given Moshi instance and prepares the key list once. fromJson matches each incoming key against
 * that list by index, hands the value to a delegate, and builds the object only after the whole
 * JSON object is read. Five fields are required and fail with a JsonDataException when they are
 * null or absent, while the reason field accepts both. toJson writes all six keys in a fixed
 * order.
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

public final class RatingCriteriaJsonAdapter extends JsonAdapter<RatingCriteria> {
    /**
     * Key names in the order whose indexes the switch in fromJson uses: titel is 0 and
     * wert_negativ_grund is 5, so reordering this list means renumbering the cases.
     */
    private final JsonReader.Options options;

    /**
     * Shared by title, icon and id; fromJson rejects any null result from it.
     */
    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<List<CriteriaReason>> listOfCriteriaReasonAdapter;

    private final JsonAdapter<Integer> intAdapter;

    /**
     * Obtained the same way as stringAdapter; the only difference is that fromJson keeps its null
     * results, which makes reason optional.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    public RatingCriteriaJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of(new String[] {
            "titel",
            "icon",
            "negativ_gruende",
            "id",
            "wert",
            "wert_negativ_grund"
        });
        // Asserts that the prepared options are non-null; the string is only the failure message.
        Intrinsics.checkNotNullExpressionValue(options, "of(\"titel\", \"icon\",\n    \u2026t\", \"wert_negativ_grund\")");
        this.options = options;
        // The third argument names the property that Moshi mentions in its error messages; the
        // empty set means no qualifier annotations apply.
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(),
            "title");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026mptySet(),\n      \"title\")");
        this.stringAdapter = adapter;
        // Types.newParameterizedType keeps the element type, so Moshi supplies an adapter for a
        // List of CriteriaReason instead of a raw list.
        JsonAdapter<List<CriteriaReason>> adapter1 = moshi.adapter(Types.newParameterizedType(List.class, CriteriaReason.class), SetsKt.emptySet(), "criteriaReasons");
        Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Types.newP\u2026Set(), \"criteriaReasons\")");
        this.listOfCriteriaReasonAdapter = adapter1;
        // Integer.TYPE is the primitive int class, so this delegate reads JSON numbers as int
        // values.
        JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(),
            "value");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Int::class\u2026ava, emptySet(), \"value\")");
        this.intAdapter = adapter2;
        JsonAdapter<String> adapter3 = moshi.adapter(String.class, SetsKt.emptySet(),
            "reason");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl\u2026    emptySet(), \"reason\")");
        this.nullableStringAdapter = adapter3;
    }

    @Override
    public RatingCriteria fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Each local stays null until its key is seen, which is how the checks after the loop
        // detect absent keys; value is a boxed Integer for the same reason, since a primitive
        // could not tell a missing key from 0.
        String title = null;
        String icon = null;
        List<CriteriaReason> criteriaReasons = null;
        String id = null;
        Integer value = null;
        String reason = null;
        // Keys may come in any order, and a repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // selectName returns -1 for a key not in options and leaves that name unconsumed,
                // so skipName must run before skipValue; unknown keys are thus ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    title = this.stringAdapter.fromJson(reader);
                    // An explicit JSON null for a required key fails here at once with
                    // unexpectedNull, which names both the Java property and the JSON key.
                    if (title == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("title", "titel", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"title\", \u2026tel\",\n            reader)");
                        throw jsonDataException;
                    }
                    continue;
                case 1:
                    icon = this.stringAdapter.fromJson(reader);
                    if (icon == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("icon", "icon", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"icon\", \"icon\",\n            reader)");
                        throw jsonDataException;
                    }
                    continue;
                case 2:
                    criteriaReasons = this.listOfCriteriaReasonAdapter.fromJson(reader);
                    if (criteriaReasons == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("criteriaReasons", "negativ_gruende", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"criteria\u2026negativ_gruende\", reader)");
                        throw jsonDataException;
                    }
                    continue;
                case 3:
                    id = this.stringAdapter.fromJson(reader);
                    if (id == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("id", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"id\", \"id\", reader)");
                        throw jsonDataException;
                    }
                    continue;
                case 4:
                    value = this.intAdapter.fromJson(reader);
                    if (value == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("value__", "wert", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"value__\"\u2026ert\",\n            reader)");
                        throw jsonDataException;
                    }
                    continue;
                case 5:
                    // No null check here: a JSON null is stored just like a string.
                    reason = this.nullableStringAdapter.fromJson(reader);
                    continue;
            }
        }
        // Closing the object first means every key is read before any missing-key check runs.
        reader.endObject();
        // The checks run in field order and report only the first absent required key, so a
        // payload missing both icon and wert fails on icon. A payload with titel, icon,
        // negativ_gruende, id and wert but no wert_negativ_grund succeeds with a null reason.
        if (title == null) {
            JsonDataException jsonDataException = Util.missingProperty("title", "titel", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"title\", \"titel\", reader)");
            throw jsonDataException;
        } else if (icon == null) {
            JsonDataException jsonDataException = Util.missingProperty("icon", "icon", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"icon\", \"icon\", reader)");
            throw jsonDataException;
        } else if (criteriaReasons == null) {
            JsonDataException jsonDataException = Util.missingProperty("criteriaReasons", "negativ_gruende", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"criteri\u2026negativ_gruende\", reader)");
            throw jsonDataException;
        } else if (id == null) {
            JsonDataException jsonDataException = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"id\", \"id\", reader)");
            throw jsonDataException;
        } else if (value == null) {
            JsonDataException jsonDataException = Util.missingProperty("value__", "wert", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"value__\", \"wert\", reader)");
            throw jsonDataException;
        } else {
            // value is known to be non-null on this branch, so intValue() unboxes it to the int
            // the constructor needs.
            return new RatingCriteria(title, icon, criteriaReasons, id, value.intValue(), reason);
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable RatingCriteria value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null is refused here instead of being written as JSON null; calling nullSafe() on the
        // adapter is the Moshi way to allow it.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        // Keys are written in the same order as the options list, with one name call before each
        // delegate writes its value.
        writer.name("titel");
        this.stringAdapter.toJson(writer, value_.getTitle());
        writer.name("icon");
        this.stringAdapter.toJson(writer, value_.getIcon());
        writer.name("negativ_gruende");
        this.listOfCriteriaReasonAdapter.toJson(writer, value_.getCriteriaReasons());
        writer.name("id");
        this.stringAdapter.toJson(writer, value_.getId());
        writer.name("wert");
        // The int returned by getValue() is boxed to an Integer for the delegate.
        this.intAdapter.toJson(writer, value_.getValue());
        writer.name("wert_negativ_grund");
        // A null reason reaches the delegate as a JSON null, and Moshi's JsonWriter drops such a
        // name and value pair unless serializeNulls is enabled.
        this.nullableStringAdapter.toJson(writer, value_.getReason());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 36 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
        // 14 for RatingCriteria and 1 for the closing parenthesis.
        StringBuilder builderAction = new StringBuilder(36);
        String str = "GeneratedJsonAdapter(";
        builderAction.append(str);
        String str2 = "RatingCriteria";
        builderAction.append(str2);
        builderAction.append(')');
        String string = builderAction.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }
}
