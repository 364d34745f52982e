/*
 * Holds one form input field as an immutable value, built by Moshi from JSON whose keys, such as
 * typ, pflicht and auswahl, are bound to constructor parameters through @Json. The FieldType in
 * type drives a set of boolean predicates that callers use to tell kinds of field apart;
 * isCostCenter also looks at the function string. equals, hashCode, toString and copy cover all
 * thirteen fields, which gives the class value semantics. Because it is Serializable, an instance
 * carries its choices list with it when serialized.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * Input field model.
 * */
@JsonClass(generateAdapter = true)
public final class InputField implements Serializable {
    /**
     * id, type and title are assumed non-null, because hashCode calls hashCode on each of them
     * without a null check.
     */
    private final String id;
    private final FieldType type;
    @Nullable
    private final String function;
    /**
     * min, max and size are stored as given; nothing here checks that min does not exceed max or
     * that size is positive.
     */
    private final int min;
    private final int max;
    private final boolean isMandatory;
    private final boolean isReadonly;
    private final int size;
    private final String title;
    @Nullable
    private final String value;
    @Nullable
    private final String description;
    @Nullable
    private final String displayName;
    /**
     * May be null as well as empty; getChoiceValues treats both as having no choices.
     */
    @Nullable
    private final List<InputFieldChoice> choices;

    public InputField(@Json(name = "id") String id, @Json(name = "typ") FieldType type,
            @Json(name = "function") @Nullable String function, @Json(name = "min") int min,
            @Json(name = "max") int max, @Json(name = "pflicht") boolean isMandatory,
            @Json(name = "readonly") boolean isReadonly, @Json(name = "size") int size,
            @Json(name = "titel") String title, @Json(name = "wert") @Nullable String value,
            @Json(name = "beschreibung") @Nullable String description,
            @Json(name = "anzeige") @Nullable String displayName,
            @Json(name = "auswahl") @Nullable List<InputFieldChoice> choices) {
        // Assigns every argument as is, with no validation or copying, so this instance holds the
        // very choices list that was passed in.
        super();
        this.id = id;
        this.type = type;
        this.function = function;
        this.min = min;
        this.max = max;
        this.isMandatory = isMandatory;
        this.isReadonly = isReadonly;
        this.size = size;
        this.title = title;
        this.value = value;
        this.description = description;
        this.displayName = displayName;
        this.choices = choices;
    }

    public final String getId() {
        return id;
    }

    public final FieldType getType() {
        return type;
    }

    @Nullable
    public final String getFunction() {
        return function;
    }

    public final int getMin() {
        return min;
    }

    public final int getMax() {
        return max;
    }

    public final boolean isMandatory() {
        return isMandatory;
    }

    public final boolean isReadonly() {
        return isReadonly;
    }

    public final int getSize() {
        return size;
    }

    public final String getTitle() {
        return title;
    }

    @Nullable
    public final String getValue() {
        return value;
    }

    @Nullable
    public final String getDescription() {
        return description;
    }

    @Nullable
    public final String getDisplayName() {
        return displayName;
    }

    @Nullable
    public final List<InputFieldChoice> getChoices() {
        return choices;
    }

    /**
     * Checks if the field requires text input (text, numeric, multi-line text or phone number).
     * */
    public final boolean isTextInput() {
        // Reads type once into a local and returns true for exactly four of the thirteen
        // constants; a NUMERIC field also passes isNumeric, so the two checks overlap.
        FieldType type = this.type;
        return type == FieldType.TEXT || type == FieldType.NUMERIC || type == FieldType.TEXT_MULTI_LINE
                || type == FieldType.PHONE_NUMBER;
    }

    /**
     * Checks if the field is a simple checkbox.
     * */
    public final boolean isCheckbox() {
        // Identity comparison, which is correct for enum constants; UNKNOWN matches none of the
        // single-type checks in this class.
        return FieldType.CHECKBOX == type;
    }

    /**
     * Checks if the field is a date.
     * */
    public final boolean isDate() {
        return FieldType.DATE == type;
    }

    /**
     * Checks if the field is a time.
     * */
    public final boolean isTime() {
        return FieldType.TIME == type;
    }

    /**
     * Checks if the field is a list field.
     * */
    public final boolean isList() {
        return FieldType.LIST == type;
    }

    /**
     * Checks if the field is a list field with input.
     * */
    public final boolean isListWithInput() {
        return FieldType.LIST_WITH_INPUT == type;
    }

    /**
     * Checks if the field is a radio group.
     * */
    public final boolean isRadioGroup() {
        return FieldType.RADIO_GROUP == type;
    }

    /**
     * Checks if the field is a header text.
     * */
    public final boolean isHeader() {
        return FieldType.HEADER == type;
    }

    /**
     * Checks if the field is a simple numeric input field.
     * */
    public final boolean isNumeric() {
        return FieldType.NUMERIC == type;
    }

    /**
     * Checks if the field is a simple text input field.
     * */
    public final boolean isText() {
        return FieldType.TEXT == type;
    }

    /**
     * Checks if the field is a multi-line text input field.
     * */
    public final boolean isTextMultiLine() {
        return FieldType.TEXT_MULTI_LINE == type;
    }

    /**
     * Checks if the field is a phone number input field.
     * */
    public final boolean isPhoneNumber() {
        return FieldType.PHONE_NUMBER == type;
    }

    /**
     * Checks if the field is a cost center selector.
     * */
    public final boolean isCostCenter() {
        // Both conditions are needed: a FUNCTION field with a null or different function string is
        // not a cost center. The literal equals Function.COST_CENTER, and areEqual returns false
        // for a null function instead of throwing.
        return FieldType.FUNCTION == type && Intrinsics.areEqual("COSTCENTER", function);
    }

    /**
     * Collects the values of all choices; empty if there are none.
     * */
    public final List<String> getChoiceValues() {
        // Builds a new mutable list on each call, so callers can change it without affecting this
        // field.
        ArrayList<String> list = new ArrayList<>();
        List<InputFieldChoice> choices = this.choices;
        if (choices != null) {
            for (InputFieldChoice choice : choices) {
                // Takes each choice's getName() in list order and keeps duplicates.
                list.add(choice.getName());
            }
        }
        return list;
    }

    public final InputField copy(@Json(name = "id") String id, @Json(name = "typ") FieldType type,
            @Json(name = "function") @Nullable String function, @Json(name = "min") int min,
            @Json(name = "max") int max, @Json(name = "pflicht") boolean isMandatory,
            @Json(name = "readonly") boolean isReadonly, @Json(name = "size") int size,
            @Json(name = "titel") String title, @Json(name = "wert") @Nullable String value,
            @Json(name = "beschreibung") @Nullable String description,
            @Json(name = "anzeige") @Nullable String displayName,
            @Json(name = "auswahl") @Nullable List<InputFieldChoice> choices) {
        // No defaults: every value must be passed, and the choices list reference is reused rather
        // than copied.
        return new InputField(id, type, function, min, max, isMandatory, isReadonly, size, title, value,
                description, displayName, choices);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InputField)) {
            return false;
        }
        InputField field = (InputField) other;
        // areEqual is a null-safe equals, so two null optional values count as equal.
        if (!Intrinsics.areEqual(id, field.id)) {
            return false;
        }
        if (type != field.type) {
            return false;
        }
        if (!Intrinsics.areEqual(function, field.function)) {
            return false;
        }
        if (min != field.min) {
            return false;
        }
        if (max != field.max) {
            return false;
        }
        if (isMandatory != field.isMandatory) {
            return false;
        }
        if (isReadonly != field.isReadonly) {
            return false;
        }
        if (size != field.size) {
            return false;
        }
        if (!Intrinsics.areEqual(title, field.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(value, field.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, field.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(displayName, field.displayName)) {
            return false;
        }
        // List equality is element by element and depends on order, relying on each choice's own
        // equals.
        if (!Intrinsics.areEqual(choices, field.choices)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same thirteen fields that equals compares with the multiplier 31, so equal
        // objects hash alike; int overflow simply wraps. Null optional values add 0, and booleans
        // add 1 or 0.
        int result = id.hashCode();
        // An enum's hashCode is identity-based, so this hash can differ between JVM runs and is
        // not suitable for storing.
        result = result * 31 + type.hashCode();
        result = result * 31 + (function == null ? 0 : function.hashCode());
        result = result * 31 + min;
        result = result * 31 + max;
        result = result * 31 + (isMandatory ? 1 : 0);
        result = result * 31 + (isReadonly ? 1 : 0);
        result = result * 31 + size;
        result = result * 31 + title.hashCode();
        result = result * 31 + (value == null ? 0 : value.hashCode());
        result = result * 31 + (description == null ? 0 : description.hashCode());
        result = result * 31 + (displayName == null ? 0 : displayName.hashCode());
        result = result * 31 + (choices == null ? 0 : choices.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, with choices rendered through the list's own toString.
        return "InputField(id=" + id + ", type=" + type + ", function=" + function + ", min=" + min + ", max=" + max
                + ", isMandatory=" + isMandatory + ", isReadonly=" + isReadonly + ", size=" + size + ", title="
                + title + ", value=" + value + ", description=" + description + ", displayName=" + displayName
                + ", choices=" + choices + ")";
    }
}
