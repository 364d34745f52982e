/*
 * Holds one list choice as four strings (text, id, short text and icon), each tied to its JSON key
 * through @Json and read and written by ListChoiceJsonAdapter. The constructor refuses null for
 * every field. That lets equals, hashCode and toString use all four without guards. No method here
 * reassigns the fields after construction, and copy builds a fresh instance through the same
 * checks.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

@JsonClass(generateAdapter = true)
public final class ListChoice {
    private String text;
    private String id;
    private String shortText;
    private String icon;

    /**
     * Each argument is checked before it is stored, so a null passed from Java fails here at once
     * instead of later inside hashCode. The short text is bound to the JSON key kurztext.
     */
    public ListChoice(@Json(name = "text") String text,
                      @Json(name = "id") String id,
                      @Json(name = "kurztext") String shortText,
                      @Json(name = "icon") String icon) {
        super();
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(shortText, "shortText");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.text = text;
        this.id = id;
        this.shortText = shortText;
        this.icon = icon;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getId() {
        return this.id;
    }

    public final String getShortText() {
        return this.shortText;
    }

    /**
     * Returns a new instance built only from the arguments; nothing is carried over from this one.
     * Every argument must be given and must be non-null.
     */
    public final ListChoice copy(@Json(name = "text") String text, @Json(name = "id") String id, @Json(name = "kurztext") String shortText, @Json(name = "icon") String icon) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(shortText, "shortText");
        Intrinsics.checkNotNullParameter(icon, "icon");
        return new ListChoice(text, id, shortText, icon);
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListChoice)) {
            return false;
        }
        ListChoice choice = (ListChoice) other;
        // Compares the fields in declaration order with null-tolerant equality and returns false
        // at the first mismatch.
        if (!Intrinsics.areEqual(this.text, choice.text) || !Intrinsics.areEqual(this.id, choice.id) || !Intrinsics.areEqual(this.shortText, choice.shortText) || !Intrinsics.areEqual(this.icon, choice.icon)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 chain over text, id, shortText and icon. For example, "a",
        // "b", "c", "d" give ((97*31+98)*31+99)*31+100 = 2987074. No null guard is needed because
        // the constructor forbids nulls.
        int hashCode = this.text.hashCode();
        int result = (((((hashCode * 31) + this.id.hashCode()) * 31) + this.shortText.hashCode()) * 31) + this.icon.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ListChoice(text=" + this.text + ", id=" + this.id + ", shortText=" + this.shortText + ", icon=" + this.icon + ')';
    }
}
