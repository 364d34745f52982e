/*
 * Holds one selectable choice of an input field as an immutable value made of a display name, a
 * flag marking the default choice, and an id. The constructor and copy reject a null name or id.
 * equals, hashCode and toString all cover the same three fields, so two choices with equal fields
 * behave as the same key in sets and maps. Each field is a String or a boolean, so Java
 * serialization can write the whole object.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * One selectable choice of an input field.
 */
@JsonClass(generateAdapter = true)
public final class InputFieldChoice implements Serializable {
    private final String name;
    private final boolean isDefault;
    private final String id;

    public InputFieldChoice(@Json(name = "name") final String name, @Json(name = "default") final boolean isDefault, @Json(name = "id") final String id) {
        // Both strings are required. Intrinsics throws at once when either is null, so a
        // constructed choice never holds a null name or id.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.name = name;
        this.isDefault = isDefault;
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    /**
     * Every field must be passed again and nothing is carried over from this instance. To change
     * one value, pass the other two from the getters.
     */
    public final InputFieldChoice copy(@Json(name = "name") final String name, @Json(name = "default") final boolean isDefault, @Json(name = "id") final String id) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(id, "id");
        return new InputFieldChoice(name, isDefault, id);
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this != o) {
            if ((o instanceof InputFieldChoice)) {
                final InputFieldChoice inputFieldChoice = (InputFieldChoice) o;
                if (Intrinsics.areEqual(this.name, inputFieldChoice.name)) {
                    // The double negation only checks that the two flags are equal.
                    if (!(this.isDefault != inputFieldChoice.isDefault)) {
                        if (Intrinsics.areEqual(this.id, inputFieldChoice.id)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the three fields with the multiplier 31 and counts the flag as 1 or 0. For
        // example, name "a" (hash 97), default true and id "b" (hash 98) give (97*31+1)*31+98 =
        // 93346.
        return (this.name.hashCode() * 31 + (this.isDefault ? 1 : 0)) * 31 + this.id.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("InputFieldChoice");
        sb.append("(name=");
        sb.append(this.name);
        sb.append(", isDefault=");
        sb.append(this.isDefault);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(")");
        return sb.toString();
    }
}
