/*
 * Builds an Android Matrix that maps the map's visible region onto the view's rectangle inside the
 * given insets. updateVisibleRegion takes the four corner coordinates and turns latitudes into
 * Mercator values. It normalizes each axis over the four corners into 0..1 and stores the results
 * as source points. applyMatrix then fits those points to the inset view rectangle with a
 * perspective transform. normalizeX and normalizeY convert other coordinates with the same offsets
 * and scales, for mapping through getMatrix. applyMatrix can be rerun alone after a size or inset
 * change, but only once updateVisibleRegion has run.
 */
package eu.syrelio.features.maps.order;

import android.graphics.Matrix;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import app.map.VisibleRegion;

import geo.map.Insets;

public final class VisibleRegionProjector {
    /**
     * Set by the first updateVisibleRegion. Until then applyMatrix has no source points and
     * returns false.
     */
    private boolean ready;
    private final View view;
    /**
     * One instance is updated in place, so callers holding the result of getMatrix see later
     * updates.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Holds Mercator-projected latitudes; yRange holds longitudes.
     */
    private AxisNormalizer xRange = new AxisNormalizer();
    private AxisNormalizer yRange = new AxisNormalizer();
    /**
     * Four x,y pairs, for the far-left, far-right, near-right and near-left corners in that order.
     */
    private final float[] sourcePoints = new float[8];
    private final float[] targetPoints = new float[8];

    public VisibleRegionProjector(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    private final void setPoints(float[] points, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        Intrinsics.checkNotNullParameter(points, "<this>");
        points[0] = x1;
        points[1] = y1;
        points[2] = x2;
        points[3] = y2;
        points[4] = x3;
        points[5] = y3;
        points[6] = x4;
        points[7] = y4;
    }

    public final boolean updateVisibleRegion(VisibleRegion visibleRegion, Insets displayInsets) {
        Intrinsics.checkNotNullParameter(visibleRegion, "visibleRegion");
        Intrinsics.checkNotNullParameter(displayInsets, "displayInsets");
        this.ready = true;
        this.xRange.setValues(mercatorY(visibleRegion.getFarLeft().getLatitude()), mercatorY(visibleRegion.getFarRight().getLatitude()), mercatorY(visibleRegion.getNearRight().getLatitude()), mercatorY(visibleRegion.getNearLeft().getLatitude()));
        this.yRange.setValues(visibleRegion.getFarLeft().getLongitude(), visibleRegion.getFarRight().getLongitude(), visibleRegion.getNearRight().getLongitude(), visibleRegion.getNearLeft().getLongitude());
        // Each pair takes yRange for x and xRange for y, giving normalized (longitude, Mercator
        // latitude) for each corner.
        setPoints(this.sourcePoints, this.yRange.getNormalized(0), this.xRange.getNormalized(0), this.yRange.getNormalized(1), this.xRange.getNormalized(1), this.yRange.getNormalized(2), this.xRange.getNormalized(2), this.yRange.getNormalized(3), this.xRange.getNormalized(3));
        return applyMatrix(displayInsets);
    }

    public final boolean applyMatrix(Insets displayInsets) {
        Intrinsics.checkNotNullParameter(displayInsets, "displayInsets");
        if (!this.ready) {
            return false;
        }
        float width = this.view.getWidth();
        float height = this.view.getHeight();
        // Target corners run top-left, top-right, bottom-right, bottom-left, so far-left lands at
        // the inset top-left. Example: a 1000 by 2000 view with left 0, top 100, right 0 and
        // bottom 200 gives (0,100), (1000,100), (1000,1800), (0,1800).
        setRect(this.targetPoints, displayInsets.getLeft(), displayInsets.getTop(), width - displayInsets.getRight(), height - displayInsets.getBottom());
        // With four point pairs setPolyToPoly solves a full perspective mapping, and it returns
        // false when it cannot compute one.
        boolean polyToPoly = this.matrix.setPolyToPoly(this.sourcePoints, 0, this.targetPoints, 0, 4);
        if (!polyToPoly) {
            // On failure the matrix falls back to identity, and the inputs are logged with a
            // non-fatal exception. The caller gets false rather than a crash.
            this.matrix.reset();
            com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
            Intrinsics.checkNotNullExpressionValue(crashlytics, "getInstance()");
            crashlytics.log("Matrix setup failed");
            crashlytics.log("displayInsets: " + displayInsets);
            String sourceText = Arrays.toString(this.sourcePoints);
            Intrinsics.checkNotNullExpressionValue(sourceText, "toString(this)");
            crashlytics.log("source: " + sourceText);
            String targetText = Arrays.toString(this.targetPoints);
            Intrinsics.checkNotNullExpressionValue(targetText, "toString(this)");
            crashlytics.log("target: " + targetText);
            crashlytics.recordException(new IllegalStateException("Map projection failed"));
        }
        return polyToPoly;
    }

    // Mercator projection of a latitude given in degrees
    private final double mercatorY(double latitude) {
        // Computes ln(tan(π/4 + φ/2)), with the degree-to-radian step folded into (lat/360 +
        // 0.25)·π. Example: 0° gives ln(tan 45°) = 0, and 45° gives ln(tan 67.5°) ≈ 0.881.
        return Math.log(Math.tan((latitude / 360.0d + 0.25d) * 3.141592653589793d));
    }

    private final void setRect(float[] points, float left, float top, float right, float bottom) {
        Intrinsics.checkNotNullParameter(points, "<this>");
        setPoints(points, left, top, right, top, right, bottom, left, bottom);
    }

    public final float normalizeX(double latitude) {
        // Uses the offset and scale of the region's corners, so latitudes inside the region give
        // 0..1 and those outside fall beyond it. The result goes in the second (y) slot of a
        // point, to match the source points.
        return this.xRange.toNormalized(mercatorY(latitude));
    }

    public final float normalizeY(double longitude) {
        // Same scaling for longitude. The result goes in the first (x) slot of a point.
        return this.yRange.toNormalized(longitude);
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }

    private static final class AxisNormalizer {
        /**
         * Cleared by setValues. computeRange overwrites the values array with normalized values,
         * so this flag makes the rescaling happen only once per new set.
         */
        private boolean normalized;
        private double[] values = new double[4];
        private double offset = 1.0d;
        private double scale = 1.0d;

        private final void ensureNormalized() {
            if (this.normalized) {
                return;
            }
            computeRange();
        }

        public final float getNormalized(int index) {
            ensureNormalized();
            return (float) this.values[index];
        }

        public final float toNormalized(double value) {
            ensureNormalized();
            return (float) ((value - this.offset) / this.scale);
        }

        // Scales the four values into 0..1 and keeps offset and scale for later conversions
        public final void computeRange() {
            // Example: 10, 14, 12, 10 gives min 10, max 14 and range 4, so the values become 0, 1,
            // 0.5, 0, and toNormalized(16) then gives 1.5. If all four values are equal, the range
            // is 0 and the divisions produce NaN.
            double min = this.values[0];
            double max = min;
            int i = 1;
            while (i < 4) {
                double value = this.values[i];
                if (value < min) {
                    min = value;
                }
                if (value > max) {
                    max = value;
                }
                i++;
            }
            double range = max - min;
            for (int j = 0; j < 4; j++) {
                double[] values = this.values;
                values[j] = (values[j] - min) / range;
            }
            this.offset = min;
            this.scale = range;
            this.normalized = true;
        }

        public final void setValues(double value0, double value1, double value2, double value3) {
            // Raw values are stored unnormalized, and the range is computed lazily on the next
            // read.
            this.normalized = false;
            double[] values = this.values;
            values[0] = value0;
            values[1] = value1;
            values[2] = value2;
            values[3] = value3;
        }
    }
}
