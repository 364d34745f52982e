/*
 * Makes the view hop up and bounce back down again and again as a tutorial hint. startBounce plays
 * a short decelerating rise followed by a longer bouncing fall, first after a 3 s delay, and a
 * listener restarts that set with a 10 s delay each time it ends. Both phases move the view
 * through applyOffset, and reset stops the loop and puts the view back.
 */
package eu.syrelio.features.maps.order.product

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewCompat

import at.austrosoft.t4me.Holl_Inge.R

class TutorialBounceAnimator(private val view: View) {

    private var animator: Animator = AnimatorSet()
    /**
     * Whole pixels applied so far. Because the steps are truncated Ints that add up exactly, going
     * back to 0 fully undoes them.
     */
    private var offset = 0

    fun startBounce() {
        val bounceHeight = view.resources.getDimension(R.dimen.tutorial_bounce_height)
        val defaultDuration = view.resources.getInteger(android.R.integer.config_mediumAnimTime)
        // The rise gets 30% of the medium animation time and the bounce gets the other 70%.
        val risePortion = 0.3

        if (animator.isRunning) return

        // Cancelling fires the old set's cancel listener, which sets that set's own flag so it
        // never restarts.
        animator.cancel()
        var riseAnimator: Animator = ValueAnimator.ofFloat(0f, -bounceHeight)
            .setDuration((defaultDuration * risePortion).toLong())
            .apply {
                interpolator = DecelerateInterpolator()
                addUpdateListener(::onRiseUpdate)
            }
        val bounceAnimator = ValueAnimator.ofFloat(-bounceHeight, 0f)
            .setDuration((defaultDuration * (1 - risePortion)).toLong())
            .apply {
                interpolator = BounceInterpolator()
                addUpdateListener(::onBounceUpdate)
            }

        val newAnimator = AnimatorSet()
        newAnimator.playSequentially(riseAnimator, bounceAnimator)
        newAnimator.startDelay = 3_000L
        newAnimator.start()

        // Each set gets its own flag, shared by its two listeners.
        val cancelFlag = CancelFlag()
        newAnimator.addListener(CancelFlagListener(cancelFlag))
        newAnimator.addListener(RestartOnEndListener(newAnimator, cancelFlag))

        animator = newAnimator
    }

    fun reset() {
        // Cancel calls onAnimationCancel before onAnimationEnd, so the flag is set and no restart
        // follows.
        animator.cancel()
        applyOffset(0f)
    }

    private fun onRiseUpdate(valueAnimator: ValueAnimator) {
        applyOffset(valueAnimator.animatedValue as Float)
    }

    private fun onBounceUpdate(valueAnimator: ValueAnimator) {
        applyOffset(valueAnimator.animatedValue as Float)
    }

    // Moves the view by the difference to the previously applied offset.
    private fun applyOffset(value: Float) {
        // Example: offset 0 and value -7.6 give diff -7. A later value of -3.2 gives diff 3,
        // leaving offset at -4.
        val diff = (value - offset).toInt()
        offset += diff
        ViewCompat.offsetTopAndBottom(view, diff)
    }

    private class CancelFlag {

        var cancelled: Boolean = false
    }

    private class CancelFlagListener(private val cancelFlag: CancelFlag) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) {
            cancelFlag.cancelled = true
        }
    }

    // Restarts the bounce after a longer delay until it has been cancelled.
    private class RestartOnEndListener(private val set: AnimatorSet, private val cancelFlag: CancelFlag) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            // Every restart after the first waits 10 s instead of 3 s.
            set.startDelay = 10_000L

            if (!cancelFlag.cancelled) {
                set.start()
            }
        }
    }
}
