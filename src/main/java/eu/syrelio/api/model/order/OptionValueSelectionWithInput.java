/*
 * Holds one option value whose payload is a SelectionWithInput, next to a required id and type
 * string. Moshi maps the JSON keys "id", "typ" and "wert" onto the constructor parameters. id and
 * type are checked non-null and back the base class getters, while value may be null. equals,
 * hashCode and toString all cover the three fields, so instances with the same id, type and equal
 * value compare equal and hash alike. copy builds a new instance from the arguments it is given.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class OptionValueSelectionWithInput extends OptionValue {
    private final String id;
    private final String type;
    @Nullable
    private final SelectionWithInput value;

    public OptionValueSelectionWithInput(@Json(name = "id") String id, @Json(name = "typ") String type, @Json(name = "wert") @Nullable SelectionWithInput value) {
        // The base class receives only id and type; this subclass keeps its own value
        // field and never passes it up.
        super(id, type);
        // The checks run after the super call, so a null id or type throws here, before any field
        // of this class is set.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.type = type;
        this.value = value;
    }

    @Override // eu.syrelio.api.model.order.OptionValue
    public String getId() {
        return this.id;
    }

    @Override // eu.syrelio.api.model.order.OptionValue
    public String getType() {
        return this.type;
    }

    @Nullable
    public final SelectionWithInput getValue() {
        return this.value;
    }

    /**
     * All three fields are taken explicitly, so callers must pass the current values for any field
     * they want to keep unchanged.
     */
    public final OptionValueSelectionWithInput copy(@Json(name = "id") String id, @Json(name = "typ") String type, @Json(name = "wert") @Nullable SelectionWithInput value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        return new OptionValueSelectionWithInput(id, type, value);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionValueSelectionWithInput)) {
            return false;
        }
        OptionValueSelectionWithInput optionValueSelectionWithInput = (OptionValueSelectionWithInput) obj;
        if (!Intrinsics.areEqual(getId(), optionValueSelectionWithInput.getId())) {
            return false;
        }
        if (!Intrinsics.areEqual(getType(), optionValueSelectionWithInput.getType())) {
            return false;
        }
        return Intrinsics.areEqual(this.value, optionValueSelectionWithInput.value);
    }

    @Override
    public int hashCode() {
        int valueHash;
        // The hash is ((id*31)+type)*31+value, and a null value contributes 0; e.g. an id hash of
        // 1 and a type hash of 2 with a null value give (1*31+2)*31 = 1023.
        int hashCode = (getId().hashCode() * 31) + getType().hashCode();
        SelectionWithInput selectionWithInput = this.value;
        if (selectionWithInput == null) {
            valueHash = 0;
        } else {
            valueHash = selectionWithInput.hashCode();
        }
        return (hashCode * 31) + valueHash;
    }

    @Override
    public String toString() {
        return "OptionValueSelectionWithInput(id=" + getId() + ", type=" + getType() + ", value=" + this.value + ')';
    }
}
