/*
 * Immutable value holding an id, a type string and an optional Number, tied to the JSON keys "id",
 * "typ" and "wert" by the constructor's annotations; equality, hashing and toString cover all
 * three fields.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class OptionValueNumber extends OptionValue {

    private final String id;

    private final String type;

    private final Number value;

    public OptionValueNumber(@Json(name = "id") String id, @Json(name = "typ")
    String type, @Json(name = "wert") Number value) {
        // The superclass gets only id and type; the number is stored only here.
        super(id, type);
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public final OptionValueNumber copy(@Json(name = "id") String id, @Json(name = "typ")
    String type, @Json(name = "wert") Number number) {
        return new OptionValueNumber(id, type, number);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionValueNumber)) {
            return false;
        }
        OptionValueNumber optionValueNumber = (OptionValueNumber) obj;
        // The values are compared with the boxed classes' equals, so the concrete class matters:
        // Integer 1 and Long 1, or 1 and 1.0, are not equal.
        return Intrinsics.areEqual(getId(), optionValueNumber.getId()) && Intrinsics.areEqual(getType(), optionValueNumber.getType()) && Intrinsics.areEqual(this.value, optionValueNumber.value);
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getType() {
        return this.type;
    }

    public final Number getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // id and type must be non-null here, and a null value adds 0; for example, id hash 3 and
        // type hash 4 give (3*31+4)*31 = 3007 before the value's hash is added.
        int iHashCode = ((getId().hashCode() * 31) + getType().hashCode()) * 31;
        Number number = this.value;
        return iHashCode + (number == null ? 0 : number.hashCode());
    }

    @Override
    public String toString() {
        return "OptionValueNumber(id=" + getId() + ", type=" + getType() + ", value=" + this.value + ')';
    }
}
