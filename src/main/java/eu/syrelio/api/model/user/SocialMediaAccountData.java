/*
 * Immutable id and type of a linked social media account, read from the JSON keys id and typ, with
 * field-wise equals, hashCode and toString. Both values are required: the constructor and copy
 * reject null, so the hash and equality code never meets a null field.
 */
package eu.syrelio.api.model.user;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class SocialMediaAccountData {
    private final String id;
    private final String type;

    public SocialMediaAccountData(@Json(name = "id") String id, @Json(name = "typ") String type) {
        // Throws when either argument is null, before any field is assigned.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.type = type;
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }

    public final SocialMediaAccountData copy(@Json(name = "id") String id, @Json(name = "typ") String type) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        return new SocialMediaAccountData(id, type);
    }

    public String toString() {
        return "SocialMediaAccountData(id=" + this.id + ", type=" + this.type + ")";
    }

    public int hashCode() {
        // Equal instances hash equal: the id hash times 31 plus the type hash, the same pair that
        // equals compares.
        return this.id.hashCode() * 31 + this.type.hashCode();
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SocialMediaAccountData)) {
            return false;
        } else {
            SocialMediaAccountData data = (SocialMediaAccountData)other;
            if (!Intrinsics.areEqual(this.id, data.id)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.type, data.type);
            }
        }
    }
}
