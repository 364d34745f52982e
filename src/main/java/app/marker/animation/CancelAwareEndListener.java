/*
 * Animator listener that runs a callback when an animation ends on its own, relying on Android
 * calling onAnimationCancel before onAnimationEnd when cancel() is used. The cancelled flag is
 * never reset, so after one cancel the instance stays silent even if its animator is started
 * again; the start and repeat hooks only check their argument.
 */
package app.marker.animation;

import android.animation.Animator;

import kotlin.Unit;

public final class CancelAwareEndListener implements Animator.AnimatorListener {
    private final kotlin.jvm.functions.Function0<Unit> onEnd;
    private boolean cancelled;

    public CancelAwareEndListener(kotlin.jvm.functions.Function0<Unit> onAnimationEnd) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onAnimationEnd, "onAnimationEnd");
        this.onEnd = onAnimationEnd;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
        // A cancelled animation does not trigger the callback.
        if (this.cancelled) return;
        this.onEnd.invoke();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
