package app.marker.animation;

import android.animation.Animator;

import kotlin.Unit;

/**
 * Runs the callback only for an animation that ends without being cancelled.
 */
public final class CancelAwareEndListener implements Animator.AnimatorListener {
    private final cm.a_2<s_2> onEnd;
    /**
     * Never reset, so one instance must not be reused after a cancel.
     */
    private boolean cancelled;

    public CancelAwareEndListener(cm.a_2<s_2> onAnimationEnd) {
        dm.l_2.f(onAnimationEnd, "onAnimationEnd");
        this.onEnd = onAnimationEnd;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        dm.l_2.f(animation, "animation");
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dm.l_2.f(animation, "animation");
        // A cancelled animation does not trigger the callback.
        if (this.cancelled) return;
        this.onEnd.a();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        dm.l_2.f(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        dm.l_2.f(animation, "animation");
    }
}
