/*
 * Resizes a drawable so that its longer side fits a size given in dp, and sets its bounds in
 * pixels. When scaling up isn't allowed and the drawable is smaller than the target, it keeps its
 * own size and is centred in a square InsetDrawable of the target size. Otherwise the drawable
 * itself is returned, with its aspect ratio kept.
 */
package app.maps;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableExtensionsKt {
    /**
     * Fills defaults chosen by bits of the mask: bit 2 sets the size to 24 dp and bit 4 forces
     * mayScaleUp to false; when a bit is clear, the passed value is kept.
     */
    public static Drawable scaleDrawableWithDefaults(Drawable $this$scaleDrawable, DisplayMetrics displayMetrics, float f, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            f = 24.0f;
        }
        if ((i & 4) != 0) {
            z = false;
        }
        return scaleDrawable($this$scaleDrawable, displayMetrics, f, z);
    }

    public static final Drawable scaleDrawable(Drawable $this$scaleDrawable, DisplayMetrics displayMetrics, float size, boolean mayScaleUp) {
        Intrinsics.checkNotNullParameter($this$scaleDrawable, "<this>");
        Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");

        float scaleFactor;
        float bounds;
        Drawable inset;
        int sourceWidth = $this$scaleDrawable.getIntrinsicWidth();
        int sourceHeight = $this$scaleDrawable.getIntrinsicHeight();
        int sourceHypotenuse = (int) Math.max(sourceWidth, sourceHeight);
        int metricSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics);

        // Example: a 96×64 source with a size of 24 dp at density 1.5 gives metricSize 36 and a
        // factor of 0.375, so the bounds become 36×24.
        scaleFactor = (float) metricSize / sourceHypotenuse;

        if (mayScaleUp) {
            bounds = scaleFactor;
        } else {
            bounds = Math.min(1.0f, scaleFactor);
        }

        int targetWidth = (int) (sourceWidth * bounds);
        int targetHeight = (int) (sourceHeight * bounds);

        Drawable target = $this$scaleDrawable;
        target.setBounds(new Rect(0, 0, targetWidth, targetHeight));

        // Example: a 16×16 source with a 36 px target gives a factor of 2.25, capped at 1 without
        // mayScaleUp, so it reaches the inset branch with 10 px insets on each side.
        if (mayScaleUp || scaleFactor <= 1.0f) {
            return target;
        }

        // Centre the unscaled drawable inside a square of the requested size.
        int insetVertical = (metricSize - targetHeight) / 2;
        int insetHorizontal = (metricSize - targetWidth) / 2;

        inset = new InsetDrawable(target, insetHorizontal, insetVertical, insetHorizontal, insetVertical);
        inset.setBounds(new Rect(0, 0, metricSize, metricSize));

        return inset;
    }
}
