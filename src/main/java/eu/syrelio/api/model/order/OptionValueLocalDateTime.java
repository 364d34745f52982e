/*
 * Immutable value holding an id, a type string and an optional LocalDateTime, tied to the JSON
 * keys "id", "typ" and "wert" by the constructor's annotations. equals, hashCode and toString all
 * take the three fields into account, and copy builds a fresh instance from the arguments it is
 * given.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.time.LocalDateTime;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class OptionValueLocalDateTime extends OptionValue {

    private final String id;

    private final String type;

    private final LocalDateTime value;

    public OptionValueLocalDateTime(@Json(name = "id") String id, @Json(name = "typ")
    String type, @Json(name = "wert") LocalDateTime value) {
        // The superclass receives only id and type; this class keeps its own value
        // field.
        super(id, type);
        this.id = id;
        this.type = type;
        this.value = value;
    }

    /**
     * Every argument must be passed, because nothing is taken over from the current instance.
     */
    public final OptionValueLocalDateTime copy(@Json(name = "id") String id, @Json(name = "typ")
    String type, @Json(name = "wert") LocalDateTime localDateTime) {
        return new OptionValueLocalDateTime(id, type, localDateTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionValueLocalDateTime)) {
            return false;
        }
        OptionValueLocalDateTime optionValueLocalDateTime = (OptionValueLocalDateTime) obj;
        // Intrinsics.areEqual treats two nulls as equal, so instances whose values are both null
        // compare equal when id and type match.
        return Intrinsics.areEqual(getId(), optionValueLocalDateTime.getId()) && Intrinsics.areEqual(getType(), optionValueLocalDateTime.getType()) && Intrinsics.areEqual(this.value, optionValueLocalDateTime.value);
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getType() {
        return this.type;
    }

    public final LocalDateTime getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // id and type are dereferenced directly and must be non-null, while a null value adds 0;
        // with hashes 1 for id and 2 for type, the prefix is (1*31+2)*31 = 1023.
        int iHashCode = ((getId().hashCode() * 31) + getType().hashCode()) * 31;
        LocalDateTime localDateTime = this.value;
        return iHashCode + (localDateTime == null ? 0 : localDateTime.hashCode());
    }

    @Override
    public String toString() {
        return "OptionValueLocalDateTime(id=" + getId() + ", type=" + getType() + ", value=" + this.value + ')';
    }
}
