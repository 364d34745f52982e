/*
 * Wraps an IndicatorAnimator built from the config and listener, forwarding zoom changes to it and
 * stopping it on pause or release.
 */
package controller;

import indicator.animation.AnimationFactory;
import indicator.animation.IndicatorAnimator;
import indicator.IndicatorConfig;

public class Controller {
    private IndicatorAnimator delegate;

    public Controller(IndicatorConfig indicatorConfig, AnimationFactory.ValueUpdateListener listener) {
        delegate = new IndicatorAnimator(indicatorConfig, listener);
    }

    /**
     * Unlike pause, release first ends the animation and then also releases the animator.
     */
    public void release() {
        if (null != delegate) {
            delegate.end();

            delegate.release();
        }
    }

    public void pause() {
        if (null != delegate) {
            delegate.end();
        }
    }

    public void setZoom(float zoom) {
        if (null != delegate) {
            delegate.setZoom(zoom);
        }
    }
}
