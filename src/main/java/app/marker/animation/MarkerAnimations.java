/*
 * Builds the AnimatorSet that turns and moves a marker together: a rotation animator over a third
 * of the duration and a position animator over all of it, started together so the turn completes
 * early. Rotation follows the shorter arc between the two angles, and position follows
 * GeoInterpolator.
 */
package app.marker.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import geo.map.LatLng2;

public final class MarkerAnimations {
    public static final MarkerAnimations INSTANCE = new MarkerAnimations();

    private MarkerAnimations() {}

    /**
     * Returns the angle reached after the given fraction of the shorter arc, wrapped into 0..360.
     * Example start 350 and end 10: delta is 20, so 0.5 gives (10 + 350 + 360) % 360 = 0. For
     * start 10 and end 350, delta 340 exceeds 180, the step becomes -20, and 0.5 again gives 0.
     */
    private final float computeInterpolatedAngle(float fraction, float startValue, float endValue) {
        if (startValue == endValue) return startValue;
        final float normalizeFactor = 360.0F;
        // Float % keeps the dividend's sign, so the +360 keeps delta non-negative only when end -
        // start > -360, that is, with both angles within one turn.
        final float delta = ((endValue - startValue) + normalizeFactor) % normalizeFactor;
        // Turn the other way when the forward arc is longer than half a circle.
        final float shortest = delta > 180.0F ? -1.0F : 1.0F;
        final float finalShortest = shortest > (float) 0 ? delta : delta - normalizeFactor;
        return (fraction * finalShortest + startValue + normalizeFactor) % normalizeFactor;
    }

    /**
     * Only bit 64 of mask is read, and it forces the interpolator to null; the last argument is
     * ignored.
     */
    public static AnimatorSet createAnimatorSet$default(MovableMarker marker, long duration, float startRotation, float targetRotation, LatLng2 startPosition, LatLng2 targetPosition, Interpolator interpolator, int mask, Object unused) {
        if ((mask & 64) != 0) interpolator = null;
        return createAnimatorSet(marker, duration, startRotation, targetRotation, startPosition, targetPosition, interpolator);
    }

    public static final AnimatorSet createAnimatorSet(final MovableMarker marker, long duration, final float startRotation, final float targetRotation, final LatLng2 startPosition, final LatLng2 targetPosition, @org.jetbrains.annotations.Nullable Interpolator interpolator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(marker, "marker");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startPosition, "startPosition");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetPosition, "targetPosition");
        // Both animators run from 0 to 1 and read getAnimatedFraction, so the set's interpolator
        // shapes each one.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // The rotation takes a third of the movement time.
        animator.setDuration(duration / 3L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
                float fraction = animation.getAnimatedFraction();
                float angle = MarkerAnimations.interpolateAngle(MarkerAnimations.INSTANCE, fraction, startRotation, targetRotation);
                marker.setRotation(angle);
            }
        });
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(animator, "rotationAnimator");
        ValueAnimator rotationAnimator = animator;
        animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // The movement uses the full duration, while the turn got duration / 3 by integer
        // division: 3000 ms gives 1000 ms, and anything under 3 ms gives 0.
        animator.setDuration(duration);
        final GeoInterpolator geoInterpolator = new GeoInterpolator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
                float fraction = animation.getAnimatedFraction();
                LatLng2 newPosition = geoInterpolator.interpolate(fraction, startPosition, targetPosition);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(newPosition, "newPosition");
                marker.setPosition(newPosition);
            }
        });
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(animator, "valueAnimator");
        ValueAnimator valueAnimator = animator;
        AnimatorSet animatorSet = new AnimatorSet();

        // Without an interpolator, each child keeps ValueAnimator's default; a given interpolator
        // applies to both children.
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }

        animatorSet.playTogether(rotationAnimator, valueAnimator);
        return animatorSet;
    }

    /**
     * Static entry point that the rotation listener uses to reach the private computation.
     */
    public static final float interpolateAngle(MarkerAnimations animations, float fraction, float startValue, float endValue) {
        return animations.computeInterpolatedAngle(fraction, startValue, endValue);
    }
}
