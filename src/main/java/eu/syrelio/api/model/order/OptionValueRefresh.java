/*
 * Value with only an id and a type, a subtype of OptionValueEmpty that passes both to its
 * superclass and also keeps its own copies for its getters, equals, hashCode and toString.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class OptionValueRefresh extends OptionValueEmpty {

    private final String id;

    private final String type;

    public OptionValueRefresh(@Json(name = "id") String id, @Json(name = "typ")
    String type) {
        super(id, type);
        this.id = id;
        this.type = type;
    }

    public final OptionValueRefresh copy(@Json(name = "id") String id, @Json(name = "typ")
    String type) {
        return new OptionValueRefresh(id, type);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another OptionValueRefresh can be equal, so a plain OptionValueEmpty with the same
        // id and type is not equal to this one.
        if (!(obj instanceof OptionValueRefresh)) {
            return false;
        }
        OptionValueRefresh optionValueRefresh = (OptionValueRefresh) obj;
        return Intrinsics.areEqual(getId(), optionValueRefresh.getId()) && Intrinsics.areEqual(getType(), optionValueRefresh.getType());
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // id and type must be non-null; hashes 1 and 2 give 1*31+2 = 33.
        return (getId().hashCode() * 31) + getType().hashCode();
    }

    @Override
    public String toString() {
        return "OptionValueRefresh(id=" + getId() + ", type=" + getType() + ')';
    }
}
