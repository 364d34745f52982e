/*
 * Holds one option value whose payload is a plain string, alongside the non-null id and type that
 * the base class getters expose. Moshi maps the JSON keys "id", "typ" and "wert" to the
 * constructor parameters. A "wert" that is absent or null leaves value null. Equality, hashing and
 * toString cover all three fields, and copy returns a new instance rather than changing this one.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class OptionValueString extends OptionValue {
    private final String id;
    private final String type;
    @Nullable
    private final String value;

    public OptionValueString(@Json(name = "id") String id, @Json(name = "typ") String type, @Json(name = "wert") @Nullable String value) {
        // The base class gets only id and type; this class holds the string itself.
        super(id, type);
        // id and type are rejected here if null, while a null value is accepted.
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
    public final String getValue() {
        return this.value;
    }

    public final OptionValueString copy(@Json(name = "id") String id, @Json(name = "typ") String type, @Json(name = "wert") @Nullable String value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        return new OptionValueString(id, type, value);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionValueString)) {
            return false;
        }
        OptionValueString optionValueString = (OptionValueString) obj;
        if (!Intrinsics.areEqual(getId(), optionValueString.getId())) {
            return false;
        }
        if (!Intrinsics.areEqual(getType(), optionValueString.getType())) {
            return false;
        }
        // The value is compared with String equality, so two instances with null values are equal
        // when their id and type match.
        return Intrinsics.areEqual(this.value, optionValueString.value);
    }

    @Override
    public int hashCode() {
        int valueHash;
        // Same 31-multiplier scheme as the other option values: id "a" (hash 97), type "b" (hash
        // 98) and a null value give (97*31+98)*31 = 96255.
        int hashCode = (getId().hashCode() * 31) + getType().hashCode();
        String value = this.value;
        if (value == null) {
            valueHash = 0;
        } else {
            valueHash = value.hashCode();
        }
        return (hashCode * 31) + valueHash;
    }

    @Override
    public String toString() {
        return "OptionValueString(id=" + getId() + ", type=" + getType() + ", value=" + this.value + ')';
    }
}
