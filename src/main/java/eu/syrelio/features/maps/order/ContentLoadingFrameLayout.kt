package eu.syrelio.features.maps.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.core.StyleableIds
import at.austrosoft.t4me.Holl_Inge.R

open class ContentLoadingFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        public const val MIN_SHOW_TIME = 500 // ms

        public const val MIN_DELAY = 500 // ms
    }

    // Indicates that the progress indicator has been
    // hidden by a call to hide().
    private var dismissed: Boolean = false

    // Indicates if hiding the progress indicator
    // has been posted
    private var postedShow: Boolean = false

    // Indicates if showing the progress indicator
    // has been posted
    private var postedHide: Boolean = false

    // Minimum amount of time (in milliseconds) that the progress indicator
    // is guaranteed to be seen.
    private var minShowTime = 0

    // Minimum amount of time (in milliseconds) to wait before showing
    // the progress indicator.
    private var showDelay = 0

    // The last time that the indicator was made to appear.
    // If -1, it has not been shown since it was
    // last hidden.
    private var startTime: Long = -1

    private val showRunnable: Runnable = Runnable { runShow() }
    private val hideRunnable: Runnable = Runnable { runHide() }

    init {
        // Attributes are read by index: index 0 sets showDelay and index 1 sets minShowTime, and
        // each defaults to 500 ms.
        val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ContentLoadingFrameLayout, 0, 0
        )
        showDelay = a.getInt(0, MIN_SHOW_TIME)
        minShowTime = a.getInt(1, MIN_DELAY)
        a.recycle()
    }

    /**
     * This makes the progress child invisible and the other children visible, and resets startTime
     * to -1.
     */
    private fun runShow() {
        postedShow = false
        startTime = -1
        setProgressVisibility(true)
    }

    /**
     * If hide() ran first, dismissed blocks this, so the progress child is never shown after a
     * hide.
     */
    private fun runHide() {
        postedHide = false
        if (!dismissed) {
            // startTime marks when the progress child became visible, and hide() measures its
            // minimum show time from here.
            startTime = System.currentTimeMillis()
            setProgressVisibility(false)
        }
    }

    private fun cancelPendingCallbacks() {
        removeCallbacks(showRunnable)
        removeCallbacks(hideRunnable)
    }

    private fun setProgressVisibility(shown: Boolean) {
        // Only the child whose id is R.id.progress is toggled against the rest, so the layout
        // needs exactly that id on its progress view.
        val children = (0 until childCount).map { getChildAt(it) }

        children
                .forEach { view ->
                    if (view.id == R.id.progress) {
                        view.visibility = if (shown) View.INVISIBLE else View.VISIBLE
                    } else {
                        view.visibility = if (shown) View.VISIBLE else View.INVISIBLE
                    }
                }
    }

    /**
     * Hide the progress view if it is visible.
     * The progress view will not be hidden until it has been shown for at minimum a minimum show time.
     * If the progress view was not yet visible, cancels showing the progress view.
     */
    @Synchronized
    fun hide() {
        dismissed = true
        removeCallbacks(hideRunnable)
        postedHide = false
        // Example: progress shown at t=1000 and hide() called at t=1200 with minShowTime 500 gives
        // diff 200, so showRunnable is posted 300 ms later.
        val diff = System.currentTimeMillis() - startTime
        if (diff >= minShowTime || startTime == -1L) {
            // The progress spinner has been shown long enough
            // or was not shown.  Hide it now.
            setProgressVisibility(true)
        } else {
            // The progress spinner is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            if (!postedShow) {
                // postedShow stops repeated hide() calls from stacking several delayed runnables.
                postDelayed(showRunnable, minShowTime - diff)
                postedShow = true
            }
        }
    }

    /**
     * Show the progress view after waiting for a minimum delay.
     * If during that time, [hide] is called, the view is never made visible.
     */
    @Synchronized
    fun showLoading(post: Boolean = false) {
        // Reset the start time.
        startTime = -1
        dismissed = false
        removeCallbacks(showRunnable)
        postedShow = false
        // With post = true the progress child appears at once and no delayed runnable is queued.
        if (!postedHide || showDelay <= 0) {
            if (post) {
                hideRunnable.run()
            } else {
                postDelayed(hideRunnable, showDelay.toLong())
                postedHide = true
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pending runnables are dropped on attach and on detach, so none of them fire against a
        // view outside a window.
        cancelPendingCallbacks()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPendingCallbacks()
    }

    fun setLoaded(loaded: Boolean) {
        if (loaded) {
            hide()
        } else {
            showLoading()
        }
    }

}
