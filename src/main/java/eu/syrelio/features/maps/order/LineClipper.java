/*
 * Clips a line segment to an Android Rect in the parametric Liang-Barsky form. The two four-entry
 * arrays are scratch buffers reused on every call, so concurrent calls on one instance would
 * overwrite each other's values.
 */
package eu.syrelio.features.maps.order;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class LineClipper {
    /**
     * The p values for the left, right, top and bottom edges: the negated x delta, the x delta,
     * the negated y delta and the y delta.
     */
    private final float[] pCoefficients = new float[4];
    private final float[] qBounds = new float[4];

    /**
     * Clips the line (x0, y0, x1, y1) to the rectangle using Liang-Barsky and writes the
     * visible part into {@code segment}; returns false when nothing of the line is inside.
     */
    public final boolean clipLine(float[] line, float[] segment, Rect rect) {
        Intrinsics.checkNotNullParameter(line, "line");
        Intrinsics.checkNotNullParameter(segment, "segment");
        Intrinsics.checkNotNullParameter(rect, "rect");
        float fX0 = line[0];
        float fY0 = line[1];
        float fX1 = line[2];
        float fY1 = line[3];
        float f4 = fX1 - fX0;
        float f5 = fY1 - fY0;
        float[] fArr = this.pCoefficients;
        fArr[0] = -f4;
        fArr[1] = f4;
        fArr[2] = -f5;
        fArr[3] = f5;
        // The q values: the distance from the start point to each edge, which is non-negative when
        // the start lies on the inner side of that edge.
        float[] fArr2 = this.qBounds;
        fArr2[0] = fX0 - rect.left;
        fArr2[1] = rect.right - fX0;
        fArr2[2] = fY0 - rect.top;
        fArr2[3] = rect.bottom - fY0;
        // The parameter t starts bounded to [0, 1], which is the segment itself. fMax tracks the
        // latest entry and fMin the earliest exit.
        float fMin = 1.0f;
        float fMax = 0.0f;
        for (int i = 0; i < 4; i++) {
            float f6 = this.pCoefficients[i];
            // A zero p means the line runs parallel to this edge. It is rejected only if it lies
            // wholly outside the edge (q < 0).
            if (f6 == 0.0f) {
                if (this.qBounds[i] < 0.0f) {
                    return false;
                }
            } else {
                // Example: the line (0,0)-(10,0) with left 2, right 8, top -1, bottom 1. The left
                // edge gives p=-10, q=-2, so entry t=0.2. The right edge gives p=10, q=8, so exit
                // t=0.8. Both y edges have p=0 and q=1. The result is (2,0)-(8,0).
                float f7 = this.qBounds[i] / f6;
                if (f6 < 0.0f) {
                    fMax = Math.max(f7, fMax);
                } else {
                    fMin = Math.min(f7, fMin);
                }
            }
        }
        // An entry after the exit means no part of the line falls inside the rectangle.
        if (fMax > fMin) {
            return false;
        }
        // segment may be the same array as line, because all four inputs were read into locals
        // first.
        segment[0] = fX0 + (fMax * f4);
        segment[1] = fY0 + (fMax * f5);
        segment[2] = fX0 + (fMin * f4);
        segment[3] = fY0 + (fMin * f5);
        return true;
    }
}
