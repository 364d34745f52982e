/*
 * Immutable value wrapper around one non-null Bitmap used for marker icons, taking its equality,
 * hash code and text form from the wrapped bitmap.
 */
package app.map;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class MarkerBitmap {
    private final Bitmap bitmap;

    public MarkerBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MarkerBitmap)) {
            return false;
        }
        MarkerBitmap other = (MarkerBitmap) o;
        // Two wrappers are equal exactly when their bitmaps are equal by the bitmap's own equals,
        // which keeps this consistent with hashCode.
        if (!Intrinsics.areEqual(this.bitmap, other.bitmap)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.bitmap.hashCode();
    }

    @Override
    public String toString() {
        return "MarkerBitmap(bitmap=" + this.bitmap + ")";
    }
}
