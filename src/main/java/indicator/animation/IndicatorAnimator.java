/*
 * Plays the indicator's selection-change animation in the style named by the config. reset and
 * setProgress set the mode and call dispatchAnimation, which routes by animation type to one apply
 * method. Each apply method reads colors, positions, radius and duration from the config at that
 * moment and configures the matching shared animator from the factory. It then starts the
 * animator, or in interactive mode seeks it to the stored progress. cancel stops the last animator
 * applied.
 */
package indicator.animation;

import app.animation.AnimationType;
import app.animation.AnimatorBase;
import app.indicator.IndicatorLayout;
import app.indicator.config.IndicatorConfig;
import app.indicator.config.Orientation;

public class IndicatorAnimator {

    /**
     * Read on every dispatch, so config changes take effect at the next reset or setProgress call.
     */
    private IndicatorConfig indicatorConfig;
    private AnimationFactory animationFactory;
    /**
     * The same listener the factory gives its animators; used directly only for the no-animation
     * case.
     */
    private AnimationFactory.ValueUpdateListener listener;
    /**
     * Last animator started or seeked; null until a dispatch reaches an animator, and left
     * unchanged by the no-animation case.
     */
    private AnimatorBase currentAnimator;

    /**
     * True after setProgress and false after reset; every apply method uses it to choose seek over
     * start.
     */
    private boolean interactive;
    /**
     * Passed unchanged to seek; no range is enforced here.
     */
    private float progress;

    public IndicatorAnimator(
            IndicatorConfig indicatorConfig,
            AnimationFactory.ValueUpdateListener listener
    ) {
        this.animationFactory = new AnimationFactory(listener);
        this.listener = listener;
        this.indicatorConfig = indicatorConfig;
    }

    private void dispatchAnimation() {
        AnimationType animationType = indicatorConfig.getAnimationType();

        // Exactly one apply method runs per dispatch, chosen only by the configured type.
        switch (animationType) {
            case NONE:
                // No animator runs: the listener gets null, and currentAnimator keeps its old
                // value, so cancel would still stop an earlier animator.
                listener.onValueChanged(null);
                break;

            case COLOR:
                applyColorAnimation();
                break;

            case SCALE:
                applyScaleAnimation();
                break;

            case WORM:
                applyWormAnimation();
                break;

            case FILL:
                applyFillAnimation();
                break;

            case SLIDE:
                applySlideAnimation();
                break;

            case THIN_WORM:
                applyThinWormAnimation();
                break;

            case DROP:
                applyDropAnimation();
                break;

            case SWAP:
                applySwapAnimation();
                break;

            case SCALE_DOWN:
                applyScaleDownAnimation();
                break;
        }
    }

    private void applyColorAnimation() {
        int colorSelected = indicatorConfig.getSelectedColor();
        int colorUnselected = indicatorConfig.getUnselectedColor();

        long animationDuration = indicatorConfig.getAnimationDuration();

        // The color range runs from the unselected color to the selected color.
        AnimatorBase animator = animationFactory
                .getColorAnimation()
                .setRange(colorUnselected, colorSelected)
                .setDuration(animationDuration);

        // Interactive mode positions the animator at the stored progress instead of playing it
        // over the duration.
        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        // Remembered so cancel can stop it.
        currentAnimator = animator;
    }

    private void applyDropAnimation() {
        int selectedPosition = indicatorConfig.getSelectedPosition();

        boolean isRtl = indicatorConfig.isRtl();
        // In right-to-left layouts the motion runs from the selected item to the next selected
        // one; otherwise it runs from the previous selected item to the selected one. Example:
        // left-to-right with previous 1 and selected 2 gives from 1 to 2.
        int fromPosition = isRtl ? selectedPosition : indicatorConfig.getPreviousSelectedPosition();
        int toPosition = isRtl ? indicatorConfig.getNextSelectedPosition() : selectedPosition;

        // Positions become pixel offsets along the indicator before reaching the animator.
        int from = IndicatorLayout.getItemOffset(indicatorConfig, fromPosition);
        int to = IndicatorLayout.getItemOffset(indicatorConfig, toPosition);

        // The padding used depends on orientation, so the drop box grows across the indicator's own
        // axis.
        boolean horizontal = indicatorConfig.getOrientation() == Orientation.HORIZONTAL;
        int padding = horizontal ?
                indicatorConfig.getVerticalPadding() :
                indicatorConfig.getHorizontalPadding();

        int radius = indicatorConfig.getRadius();
        // Example: radius 6 and padding 4 give a drop box 22 wide and 10 high.
        int width = radius * 3 + padding;
        int height = radius + padding;

        long duration = indicatorConfig.getAnimationDuration();

        // setRange takes the start and end offsets, then the box width and height, then the
        // radius.
        AnimatorBase animator = animationFactory.getDropAnimation()
                .setDropDuration(duration)
                .setRange(from, to, width, height, radius);

        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        currentAnimator = animator;
    }

    private void applyFillAnimation() {
        int unselectedColor = indicatorConfig.getUnselectedColor();
        int selectedColor = indicatorConfig.getSelectedColor();

        int radius = indicatorConfig.getRadius();
        int stroke = indicatorConfig.getStroke();

        long duration = indicatorConfig.getAnimationDuration();

        // Fill is configured from both colors, the dot radius and the stroke width.
        AnimatorBase animator = animationFactory.getFillAnimation()
                .setParams(unselectedColor, selectedColor, radius, stroke)
                .setDuration(duration);

        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        currentAnimator = animator;
    }

    private void applyScaleAnimation() {
        int unselectedColor = indicatorConfig.getUnselectedColor();
        int selectedColor = indicatorConfig.getSelectedColor();

        int radius = indicatorConfig.getRadius();
        float scaleFactor = indicatorConfig.getScaleFactor();

        long duration = indicatorConfig.getAnimationDuration();

        // Scale and scale-down read the same four config values and differ only in which animator
        // receives them.
        AnimatorBase animator = animationFactory.getScaleAnimation()
                .setParams(unselectedColor, selectedColor, radius, scaleFactor)
                .setDuration(duration);

        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        currentAnimator = animator;
    }

    private void applyScaleDownAnimation() {
        int unselectedColor = indicatorConfig.getUnselectedColor();
        int selectedColor = indicatorConfig.getSelectedColor();

        int radius = indicatorConfig.getRadius();
        float scaleFactor = indicatorConfig.getScaleFactor();

        long duration = indicatorConfig.getAnimationDuration();

        AnimatorBase animator = animationFactory.getScaleDownAnimation()
                .setParams(unselectedColor, selectedColor, radius, scaleFactor)
                .setDuration(duration);

        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        currentAnimator = animator;
    }

    private void applySlideAnimation() {
        int selectedPosition = indicatorConfig.getSelectedPosition();
        boolean isRtl = indicatorConfig.isRtl();
        // Same direction rule as drop: right-to-left goes from selected to next, otherwise from
        // previous to selected.
        int fromPosition = isRtl ? selectedPosition : indicatorConfig.getPreviousSelectedPosition();
        int toPosition = isRtl ? indicatorConfig.getNextSelectedPosition() : selectedPosition;

        int from = IndicatorLayout.getItemOffset(indicatorConfig, fromPosition);
        int to = IndicatorLayout.getItemOffset (indicatorConfig, toPosition);

        long duration = indicatorConfig.getAnimationDuration();

        // Slide gets only the two offsets and the duration.
        AnimatorBase animator = animationFactory.getSlideAnimation()
                .setRange(from, to)
                .setDuration(duration);

        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        currentAnimator = animator;
    }

    private void applySwapAnimation() {
        int selectedPosition = indicatorConfig.getSelectedPosition();
        boolean isRtl = indicatorConfig.isRtl();
        int fromPosition = isRtl ? selectedPosition : indicatorConfig.getPreviousSelectedPosition();
        int toPosition = isRtl ? indicatorConfig.getNextSelectedPosition() : selectedPosition;

        int from = IndicatorLayout.getItemOffset(indicatorConfig, fromPosition);
        int to = IndicatorLayout.getItemOffset(indicatorConfig, toPosition);

        long duration = indicatorConfig.getAnimationDuration();

        // Swap uses the same offset range as slide but feeds the coordinate animator.
        AnimatorBase animator = animationFactory.getSwapAnimation()
                .setRange(from, to)
                .setDuration(duration);

        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        currentAnimator = animator;
    }

    private void applyThinWormAnimation() {
        int selectedPosition = indicatorConfig.getSelectedPosition();

        boolean isRtl = indicatorConfig.isRtl();
        int fromPosition = isRtl ? selectedPosition : indicatorConfig.getPreviousSelectedPosition();
        int toPosition = isRtl ? indicatorConfig.getNextSelectedPosition() : selectedPosition;

        int from = IndicatorLayout.getItemOffset(indicatorConfig, fromPosition);
        int to = IndicatorLayout.getItemOffset(indicatorConfig, toPosition);

        // Direction comes from item positions, not pixel offsets. Example: from 3 to 1 gives
        // isRight false.
        boolean isRight = (toPosition > fromPosition);
        int radius = indicatorConfig.getRadius();

        long duration = indicatorConfig.getAnimationDuration();

        // The four-argument start call is chained like a setter: it returns the animator that then
        // takes the duration and goes through the start-or-seek branch below.
        AnimatorBase animator = animationFactory.getThinWormAnimation()
                .start(from, to, radius, isRight)
                .setWormDuration(duration);

        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        currentAnimator = animator;
    }

    private void applyWormAnimation() {
        int selectedPosition = indicatorConfig.getSelectedPosition();

        boolean isRtl = indicatorConfig.isRtl();
        int fromPosition = isRtl ? selectedPosition : indicatorConfig.getPreviousSelectedPosition();
        int toPosition = isRtl ? indicatorConfig.getNextSelectedPosition() : selectedPosition;

        int rectStart = IndicatorLayout.getItemOffset(indicatorConfig, fromPosition);
        int rectEnd = IndicatorLayout.getItemOffset(indicatorConfig, toPosition);

        boolean isRight = (toPosition > fromPosition);
        int radius = indicatorConfig.getRadius();

        long duration = indicatorConfig.getAnimationDuration();

        // Worm takes the same inputs as thin worm but goes to the bounds animator.
        AnimatorBase animator = animationFactory.getWormAnimation()
                .start(rectStart, rectEnd, radius, isRight)
                .setWormDuration(duration);

        if (interactive) {
            animator.seek(progress);
        } else {
            animator.start();
        }

        currentAnimator = animator;
    }

    public void reset() {
        // Leaving interactive mode makes every apply method call start rather than seek.
        interactive = false;
        progress = 0f;
        dispatchAnimation();
    }

    public void cancel() {
        // Does nothing before the first animator is applied; otherwise it stops the last one,
        // which may be of an earlier type if the config has changed since.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    public void setProgress(float progress) {
        // Each call re-reads the config, reconfigures the animator and seeks it, so every progress
        // update rebuilds the animation setup.
        this.interactive = true;
        this.progress = progress;
        dispatchAnimation();
    }
}
