/*
 * Serializable value type holding a non-null id and title plus a boolean flag, whose constructor
 * parameters map to the JSON keys "id", "titel" and "freitext_eingabe". copy, equals, hashCode and
 * toString all cover exactly these three fields.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class CriteriaReason implements Serializable {

    private final String id;

    private final boolean supportsCustomMessage;

    private final String title;

    /**
     * Builds a new instance from the given values; a null id or title throws, as in the
     * constructor.
     */
    public final CriteriaReason copy(@Json(name = "id") String id, @Json(name = "titel") String title, @Json(name = "freitext_eingabe") boolean supportsCustomMessage) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        return new CriteriaReason(id, title, supportsCustomMessage);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CriteriaReason)) {
            return false;
        }
        CriteriaReason criteriaReason = (CriteriaReason) obj;
        if (!Intrinsics.areEqual(this.id, criteriaReason.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, criteriaReason.title)) {
            return false;
        }
        // The flag must match as well, so two instances with the same id and title but different
        // flags are unequal.
        if (this.supportsCustomMessage != criteriaReason.supportsCustomMessage) {
            return false;
        }
        return true;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getSupportsCustomMessage() {
        return this.supportsCustomMessage;
    }

    public final String getTitle() {
        return this.title;
    }

    public int hashCode() {
        // The hash is (id * 31 + title) * 31 + (flag ? 1 : 0); for example, id "a" (97), title "b"
        // (98) and true give 3105 * 31 + 1 = 96256.
        int hashCode = ((this.id.hashCode() * 31) + this.title.hashCode()) * 31;
        boolean value = this.supportsCustomMessage;
        if (value) {
            value = true;
        }
        return hashCode + (value ? 1 : 0);
    }

    public String toString() {
        return "CriteriaReason(id=" + this.id + ", title=" + this.title + ", supportsCustomMessage=" + this.supportsCustomMessage + ')';
    }

    public CriteriaReason(@Json(name = "id") String id, @Json(name = "titel") String title, @Json(name = "freitext_eingabe") boolean supportsCustomMessage) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
        this.supportsCustomMessage = supportsCustomMessage;
    }
}
