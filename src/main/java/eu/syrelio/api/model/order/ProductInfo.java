/*
 * Immutable value holding a list of icon strings and a title, with Moshi binding the JSON keys
 * "icons" and "titel" to them and asking for a generated adapter; equality, hashing and text form
 * all use exactly these two fields.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ProductInfo {
    private final List<String> icons;
    private final String title;

    /**
     * Intrinsics throws on a null argument, so every instance holds two non-null fields and
     * hashCode can dereference both without checks.
     */
    public ProductInfo(@Json(name = "icons") List<String> icons, @Json(name = "titel") String title) {
        Intrinsics.checkNotNullParameter(icons, "icons");
        Intrinsics.checkNotNullParameter(title, "title");
        this.icons = icons;
        this.title = title;
    }

    public final List<String> getIcons() {
        return this.icons;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns a new instance; the list reference is passed through as given.
     */
    public final ProductInfo copy(@Json(name = "icons") List<String> icons, @Json(name = "titel") String title) {
        Intrinsics.checkNotNullParameter(icons, "icons");
        Intrinsics.checkNotNullParameter(title, "title");
        return new ProductInfo(icons, title);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductInfo)) {
            return false;
        }
        ProductInfo productInfo = (ProductInfo) other;
        if (!Intrinsics.areEqual(this.icons, productInfo.icons)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, productInfo.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: an icons hash of 2 and a title hash of 5 give 2*31+5 = 67.
        return (this.icons.hashCode() * 31) + this.title.hashCode();
    }

    @Override
    public String toString() {
        return "ProductInfo(icons=" + this.icons + ", title=" + this.title + ')';
    }
}
