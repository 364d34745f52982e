/*
 * Immutable value type holding an iD and a title, mapped to the JSON keys id and titel; equality,
 * hashing and toString all cover both fields.
 */
package eu.syrelio.api.model.payment;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class SettlementType implements Serializable {
    private final String iD;
    private final String title;

    /**
     * Both arguments must be non-null; a null one is rejected with an exception before any field
     * is set.
     */
    public SettlementType(@Json(name = "id") String iD, @Json(name = "titel") String title) {
        Intrinsics.checkNotNullParameter(iD, "iD");
        Intrinsics.checkNotNullParameter(title, "title");

        this.iD = iD;
        this.title = title;
    }

    public final String getID() {
        return iD;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Returns a new instance with the given values and leaves this one unchanged; the same null
     * checks apply.
     */
    public final SettlementType copy(@Json(name = "id") String iD, @Json(name = "titel") String title) {
        Intrinsics.checkNotNullParameter(iD, "iD");
        Intrinsics.checkNotNullParameter(title, "title");
        return new SettlementType(iD, title);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference short-circuits to true; otherwise the other object must be a
        // SettlementType whose two fields both match.
        if (this != other) {
            if (!(other instanceof SettlementType)) {
                return false;
            } else {
                SettlementType otherType = (SettlementType) other;
                if (!Intrinsics.areEqual(iD, otherType.iD)) {
                    return false;
                }

                if (!Intrinsics.areEqual(title, otherType.title)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes as iD hash times 31 plus title hash, so iD "a" (97) and
        // title "b" (98) give 3105, which keeps it consistent with equals.
        int idHash = iD.hashCode();
        return idHash * 31 + title.hashCode();
    }

    @Override
    public String toString() {
        return "SettlementType(iD=" + iD + ", title=" + title + ")";
    }
}
