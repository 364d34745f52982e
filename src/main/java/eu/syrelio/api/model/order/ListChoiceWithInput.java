/*
 * Holds one list choice like ListChoice, plus a flag read from the JSON key zeige_textfeld and
 * exposed as requestInput. The four strings are null-checked in the constructor and the flag is a
 * primitive, so no field can be null after construction. equals, hashCode and toString cover all
 * five fields. copy builds a new instance through the same checks.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

@JsonClass(generateAdapter = true)
public final class ListChoiceWithInput {
    private String text;
    private String id;
    private String shortText;
    private String icon;
    /**
     * A primitive boolean, so it has no "missing" state of its own. The adapter must supply a real
     * value.
     */
    private boolean requestInput;

    /**
     * The four strings are checked before storing; the flag needs no check because a primitive
     * cannot be null.
     */
    public ListChoiceWithInput(@Json(name = "text") String text,
                               @Json(name = "id") String id,
                               @Json(name = "kurztext") String shortText,
                               @Json(name = "icon") String icon,
                               @Json(name = "zeige_textfeld") boolean requestInput) {
        super();
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(shortText, "shortText");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.text = text;
        this.id = id;
        this.shortText = shortText;
        this.icon = icon;
        this.requestInput = requestInput;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getRequestInput() {
        return this.requestInput;
    }

    /**
     * Every field, including the flag, comes from the arguments; no value is taken from this
     * instance.
     */
    public final ListChoiceWithInput copy(@Json(name = "text") String text, @Json(name = "id") String id, @Json(name = "kurztext") String shortText, @Json(name = "icon") String icon, @Json(name = "zeige_textfeld") boolean requestInput) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(shortText, "shortText");
        Intrinsics.checkNotNullParameter(icon, "icon");
        return new ListChoiceWithInput(text, id, shortText, icon, requestInput);
    }

    public final String getShortText() {
        return this.shortText;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListChoiceWithInput)) {
            return false;
        }
        ListChoiceWithInput withInput = (ListChoiceWithInput) other;
        // The strings use null-tolerant equality and the flag uses plain ==. Two choices are equal
        // only if all five match.
        if (!Intrinsics.areEqual(this.text, withInput.text) || !Intrinsics.areEqual(this.id, withInput.id) || !Intrinsics.areEqual(this.shortText, withInput.shortText) || !Intrinsics.areEqual(this.icon, withInput.icon) || this.requestInput != withInput.requestInput) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.text.hashCode();
        // The four strings go through the multiply-by-31 chain, and the total is multiplied by 31
        // once more to leave room for the flag.
        int result = ((((((hashCode * 31) + this.id.hashCode()) * 31) + this.shortText.hashCode()) * 31) + this.icon.hashCode()) * 31;
        boolean requestInput = this.requestInput;
        // The flag adds 1 when true and 0 when false. With text a, id b, short text c, icon d and
        // the flag true, the result is 2987074*31+1 = 92599295.
        if (requestInput) {
            requestInput = true;
        }
        return result + (requestInput ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ListChoiceWithInput(text=" + this.text + ", id=" + this.id + ", shortText=" + this.shortText + ", icon=" + this.icon + ", requestInput=" + this.requestInput + ')';
    }
}
