/*
 * Immutable pair of optional button captions plus an int color, read from the JSON keys
 * startseite, weitere and farbe through a Moshi-generated adapter; the color parameter also
 * carries the HexColor qualifier. copy, equals, hashCode and toString all work over these same
 * three values.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import eu.syrelio.api.model.HexColor;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

@JsonClass(generateAdapter = true)
public final class ButtonCaptions {

    @Nullable
    private final String home;

    @Nullable
    private final String more;

    private final int color;

    public ButtonCaptions(@Json(name = "startseite") @Nullable String home, @Json(name = "weitere") @Nullable String more, @HexColor @Json(name = "farbe") int color) {
        this.home = home;
        this.more = more;
        this.color = color;
    }

    public final int getColor() {
        return this.color;
    }

    @Nullable
    public final String getHome() {
        return this.home;
    }

    @Nullable
    public final String getMore() {
        return this.more;
    }

    /**
     * Builds a new instance from exactly the given arguments; there are no defaults, so unchanged
     * values must be passed explicitly from the getters.
     */
    public final ButtonCaptions copy(@Json(name = "startseite") @Nullable String home, @Json(name = "weitere") @Nullable String more, @HexColor @Json(name = "farbe") int color) {
        return new ButtonCaptions(home, more, color);
    }

    /**
     * Two instances are equal when both captions match, with nulls matching nulls, and the colors
     * are the same int.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ButtonCaptions)) return false;
        ButtonCaptions captions = (ButtonCaptions) obj;
        if (!Intrinsics.areEqual(home, captions.home)) return false;
        if (!Intrinsics.areEqual(more, captions.more)) return false;
        if (color != captions.color) return false;
        return true;
    }

    /**
     * Null captions contribute 0; with both captions null and color 5, the result is 31 * (31 * 0
     * + 0) + 5 = 5.
     */
    @Override
    public int hashCode() {
        int result = home == null ? 0 : home.hashCode();
        result = 31 * result + (more == null ? 0 : more.hashCode());
        result = 31 * result + color;
        return result;
    }

    @Override
    public String toString() {
        return "ButtonCaptions(home=" + home + ", more=" + more + ", color=" + color + ')';
    }
}
