/*
 * Holds a required selection string and an optional free text, mapped to the JSON keys auswahl and
 * textfeld, which SelectionWithInputJsonAdapter reads and writes. The object is immutable, and
 * equals, hashCode and toString use both fields.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class SelectionWithInput {
    /**
     * Null when the textfeld key is absent or null.
     */
    @Nullable
    private final String additionalText;

    private final String selection;

    public SelectionWithInput(@Json(name = "auswahl") String selection,
        @Json(name = "textfeld") @Nullable String additionalText) {
        // Only selection is null-checked, so a missing text is allowed but a missing selection
        // throws at once.
        Intrinsics.checkNotNullParameter(selection, "selection");
        this.selection = selection;
        this.additionalText = additionalText;
    }

    @Nullable
    public final String getAdditionalText() {
        return additionalText;
    }

    public final String getSelection() {
        return selection;
    }

    /**
     * Returns a new instance with the given values after the same null check; nothing on this
     * object changes.
     */
    public final SelectionWithInput copy(@Json(name = "auswahl") String selection,
        @Json(name = "textfeld") @Nullable String additionalText) {
        Intrinsics.checkNotNullParameter(selection, "selection");
        return new SelectionWithInput(selection, additionalText);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectionWithInput)) return false;
        SelectionWithInput that = (SelectionWithInput) other;
        if (!Intrinsics.areEqual(this.selection, that.selection)) return false;
        if (!Intrinsics.areEqual(this.additionalText, that.additionalText)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the selection's hash times 31 plus the text's hash, where a null text adds
        // 0, so an object without text hashes to 31 times the selection hash.
        int result = this.selection.hashCode();
        result = (31*result)+(this.additionalText!=null?this.additionalText.hashCode():0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SelectionWithInput");
        stringBuilder.append("(selection=").append(this.selection);
        stringBuilder.append(", additionalText=").append(this.additionalText);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
