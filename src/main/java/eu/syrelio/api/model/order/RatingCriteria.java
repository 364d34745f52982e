/*
 * Holds one rating criterion read from JSON: a required title, icon, ID and list of CriteriaReason
 * entries, an int value and an optional reason string. Instances are immutable, and each @Json
 * annotation on a constructor parameter ties that parameter to a JSON key.
 * RatingCriteriaJsonAdapter reads and writes those same keys. equals, hashCode and toString cover
 * all six fields, so two criteria read from identical JSON compare equal and share a hash.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * Tells Moshi to look up an adapter class named after this type, RatingCriteriaJsonAdapter,
 * instead of reflecting on the fields.
 */
@JsonClass(generateAdapter = true)
public final class RatingCriteria implements Serializable {
    /**
     * Primitive int read from the key wert; the adapter reports an error when the key is absent
     * instead of falling back to 0.
     */
    private final int value;

    /**
     * The only optional field, read from wert_negativ_grund; it is null when that key is absent or
     * null.
     */
    @Nullable
    private final String reason;

    private final String title;

    private final String icon;

    /**
     * The constructor keeps the list reference it is given, so this object and the caller share
     * one list.
     */
    private final List<CriteriaReason> criteriaReasons;

    private final String id;

    public RatingCriteria(@Json(name = "titel") String title,
        @Json(name = "icon") String icon,
        @Json(name = "negativ_gruende") List<CriteriaReason> criteriaReasons,
        @Json(name = "id") String id,
        @Json(name = "wert") int value,
        @Json(name = "wert_negativ_grund") @Nullable String reason) {
        // Rejects null for the four reference fields that must be present; reason is not checked
        // and may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(criteriaReasons, "criteriaReasons");
        Intrinsics.checkNotNullParameter(id, "id");
        this.title = title;
        this.icon = icon;
        this.criteriaReasons = criteriaReasons;
        this.id = id;
        this.value = value;
        this.reason = reason;
    }

    public final List<CriteriaReason> getCriteriaReasons() {
        return criteriaReasons;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getId() {
        return id;
    }

    /**
     * Builds a fresh instance from all six arguments after repeating the constructor's null
     * checks; this object is left unchanged.
     */
    public final RatingCriteria copy(@Json(name = "titel") String title,
        @Json(name = "icon") String icon,
        @Json(name = "negativ_gruende") List<CriteriaReason> criteriaReasons,
        @Json(name = "id") String id,
        @Json(name = "wert") int value,
        @Json(name = "wert_negativ_grund") @Nullable String reason) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(criteriaReasons, "criteriaReasons");
        Intrinsics.checkNotNullParameter(id, "id");
        return new RatingCriteria(title, icon, criteriaReasons, id, value, reason);
    }

    @Nullable
    public final String getReason() {
        return reason;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof RatingCriteria)) return false;
        RatingCriteria that = (RatingCriteria) other;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.icon, that.icon)) return false;
        if (!Intrinsics.areEqual(this.criteriaReasons, that.criteriaReasons)) return false;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        // value is compared as a primitive, while the reference fields use null-tolerant equality,
        // so two null reasons count as equal.
        if (this.value!=that.value) return false;
        if (!Intrinsics.areEqual(this.reason, that.reason)) return false;
        return true;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals, multiplying by 31 at each step; value
        // is added as is and a null reason adds 0, so a criterion without a reason ends with 31
        // times the previous result.
        int result = this.title.hashCode();
        result = (31*result)+this.icon.hashCode();
        result = (31*result)+this.criteriaReasons.hashCode();
        result = (31*result)+this.id.hashCode();
        result = (31*result)+this.value;
        result = (31*result)+(this.reason!=null?this.reason.hashCode():0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RatingCriteria");
        stringBuilder.append("(title=").append(this.title);
        stringBuilder.append(", icon=").append(this.icon);
        stringBuilder.append(", criteriaReasons=").append(this.criteriaReasons);
        stringBuilder.append(", id=").append(this.id);
        stringBuilder.append(", value=").append(this.value);
        stringBuilder.append(", reason=").append(this.reason);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
