/*
 * Value type holding a non-null id and title, mapped to the JSON keys "id" and "titel". copy,
 * equals, hashCode and toString all work over exactly these two fields.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ContactMessage {

    private String id;

    private String title;

    /**
     * Returns a new instance with the given values; the null checks throw for a null id or title,
     * as the constructor's do.
     */
    public final ContactMessage copy(@Json(name = "id") String id, @Json(name = "titel") String title) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        return new ContactMessage(id, title);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactMessage)) {
            return false;
        }
        ContactMessage contactMessage = (ContactMessage) obj;
        if (!Intrinsics.areEqual(this.id, contactMessage.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, contactMessage.title)) {
            return false;
        }
        return true;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Combines the two string hashes as id * 31 + title, so equal objects hash equally; for
     * example, id "a" (97) and title "b" (98) give 97 * 31 + 98 = 3105.
     */
    public int hashCode() {
        return (this.id.hashCode() * 31) + this.title.hashCode();
    }

    public String toString() {
        return "ContactMessage(id=" + this.id + ", title=" + this.title + ')';
    }

    public ContactMessage(@Json(name = "id") String id, @Json(name = "titel") String title) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
    }
}
