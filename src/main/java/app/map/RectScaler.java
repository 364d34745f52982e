/*
 * Scales a RectF in place about the origin by multiplying every edge, so (2,4,10,12) times 2
 * becomes (4,8,20,24).
 */
package app.map;

import android.graphics.RectF;

public final class RectScaler {
    public static final void scale(RectF rect, float scale) {
        RectScaler.scaleRect(rect, scale);
    }

    private static final void scaleRect(RectF rect, float scale) {
        rect.set(rect.left *  scale, rect.top * scale, rect.right * scale, rect.bottom * scale);
    }
}
