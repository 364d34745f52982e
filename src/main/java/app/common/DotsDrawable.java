/*
 * Drawable that repeats one filled dot down the centre of its bounds. The constructor sizes the
 * dot from the screen density, and draw spaces dots by one diameter plus the gap.
 */
package app.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A vertical column of small dots filling the drawable's bounds, as drawn between a pickup and a
 * destination icon.
 */
public final class DotsDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    public DotsDrawable(Resources resources) {
        float density = resources.getDisplayMetrics().density;
        // At density 2 the radius is 3 px and the gap 8 px, giving a 14 px step.
        radius = 1.5F * density;
        gap = 4.0F * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF9E9E9E);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float step = 2 * radius + gap;
        // Only whole dots are drawn. At density 2, bounds 40 px high get centres 3, 17 and 31 px
        // below the top; the next one, at 45, would overflow.
        for (float cy = bounds.top + radius; cy + radius <= bounds.bottom; cy += step) {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Only the width is given; the height stays unset, so the drawable takes whatever height
        // it is laid out with.
        return (int) Math.ceil(2 * radius);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
