/*
 * Lazily creates and caches one animator per indicator animation style, all reporting to the same
 * value listener. Each getter builds its animator on the first call and returns that same object
 * afterwards. Callers such as IndicatorAnimator therefore reconfigure one shared animator per
 * style rather than creating a new one for every selection change.
 */
package indicator.animation;

import app.animation.BoundsAnimator;
import app.animation.ColorAnimator;
import app.animation.CoordinateAnimator;
import app.animation.DropAnimator;
import app.animation.FillAnimator;
import app.animation.RingAnimator;
import app.animation.ScaleAnimator;
import app.animation.ScaleDownAnimator;
import app.animation.SlideAnimator;
import indicator.value.AnimationValue;

public class AnimationFactory {

    /**
     * Set once in the constructor and handed to every animator built.
     */
    private ValueUpdateListener indicator;

    /**
     * Each animator field stays null until its getter first runs.
     */
    private ColorAnimator colorAnimation;
    private DropAnimator dropAnimation;
    private FillAnimator fillAnimation;
    private ScaleAnimator scaleAnimation;
    private ScaleDownAnimator scaleDownAnimation;
    private SlideAnimator slideAnimation;
    private CoordinateAnimator swapAnimation;
    private RingAnimator thinWormAnimation;
    private BoundsAnimator wormAnimation;

    public AnimationFactory(ValueUpdateListener indicator) {
        this.indicator = indicator;
    }

    public ColorAnimator getColorAnimation() {
        if (colorAnimation == null) {
            // Built on the first request only; later calls return this instance with whatever
            // settings it was last given.
            colorAnimation = new ColorAnimator(indicator);
        }
        return colorAnimation;
    }

    public DropAnimator getDropAnimation() {
        if (dropAnimation == null) {
            dropAnimation = new DropAnimator(indicator);
        }
        return dropAnimation;
    }

    public FillAnimator getFillAnimation() {
        if (fillAnimation == null) {
            fillAnimation = new FillAnimator(indicator);
        }
        return fillAnimation;
    }

    public ScaleAnimator getScaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimator(indicator);
        }
        return scaleAnimation;
    }

    public ScaleDownAnimator getScaleDownAnimation() {
        if (scaleDownAnimation == null) {
            scaleDownAnimation = new ScaleDownAnimator(indicator);
        }
        return scaleDownAnimation;
    }

    public SlideAnimator getSlideAnimation() {
        if (slideAnimation == null) {
            slideAnimation = new SlideAnimator(indicator);
        }
        return slideAnimation;
    }

    public CoordinateAnimator getSwapAnimation() {
        if (swapAnimation == null) {
            // The swap style is served by the coordinate animator.
            swapAnimation = new CoordinateAnimator(indicator);
        }
        return swapAnimation;
    }

    public RingAnimator getThinWormAnimation() {
        if (thinWormAnimation == null) {
            thinWormAnimation = new RingAnimator(indicator);
        }
        return thinWormAnimation;
    }

    public BoundsAnimator getWormAnimation() {
        if (wormAnimation == null) {
            wormAnimation = new BoundsAnimator(indicator);
        }
        return wormAnimation;
    }

    /**
     * Receives each animated value; IndicatorAnimator sends null through it when no animation type
     * is set.
     */
    public interface ValueUpdateListener {

        void onValueChanged(AnimationValue value);
    }
}
