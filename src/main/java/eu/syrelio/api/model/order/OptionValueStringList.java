/*
 * Holds one option value whose payload is a list of strings, together with the required id and
 * type used by the base class getters. The "wert" parameter of the constructor and of copy carries
 * the SplitByPipes qualifier, so Moshi must resolve an adapter registered for that qualifier for
 * the list. The list may be null. equals and hashCode delegate to the list's own equality and
 * hash, so both the contents and the order of the elements matter.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class OptionValueStringList extends OptionValue {
    private final String id;
    private final String type;
    @Nullable
    private final List<String> value;

    public OptionValueStringList(@Json(name = "id") String id, @Json(name = "typ") String type, @SplitByPipes @Json(name = "wert") @Nullable List<String> value) {
        // The base class gets only id and type; the list is held only in this subclass.
        super(id, type);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.type = type;
        // The list reference is stored as given, so later changes the caller makes to that list
        // are visible through getValue.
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
    public final List<String> getValue() {
        return this.value;
    }

    public final OptionValueStringList copy(@Json(name = "id") String id, @Json(name = "typ") String type, @SplitByPipes @Json(name = "wert") @Nullable List<String> list) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        return new OptionValueStringList(id, type, list);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionValueStringList)) {
            return false;
        }
        OptionValueStringList optionValueStringList = (OptionValueStringList) obj;
        if (!Intrinsics.areEqual(getId(), optionValueStringList.getId())) {
            return false;
        }
        if (!Intrinsics.areEqual(getType(), optionValueStringList.getType())) {
            return false;
        }
        // List equality compares elements in order, so ["a","b"] and ["b","a"] are not equal.
        return Intrinsics.areEqual(this.value, optionValueStringList.value);
    }

    @Override
    public int hashCode() {
        int valueHash;
        // Hashing uses ((id*31)+type)*31 plus the list hash, or plus 0 when the list is null; an
        // empty list adds 1, so it hashes differently from a null list.
        int hashCode = (getId().hashCode() * 31) + getType().hashCode();
        List<String> list = this.value;
        if (list == null) {
            valueHash = 0;
        } else {
            valueHash = list.hashCode();
        }
        return (hashCode * 31) + valueHash;
    }

    @Override
    public String toString() {
        return "OptionValueStringList(id=" + getId() + ", type=" + getType() + ", value=" + this.value + ')';
    }
}
