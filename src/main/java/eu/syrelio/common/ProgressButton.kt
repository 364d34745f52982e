/*
 * A button that draws the theme's indeterminate progress drawable centred over itself while
 * loading, and ignores clicks during that time. setLoading drives updateLoadingState, which hides
 * the text through textScaleX and then shows and animates the indicator or stops it. Starting an
 * animatable indicator is deferred: maybeStartAnimation only sets animationPending and requests a
 * redraw, and onDraw starts it after drawing. Attach, detach and aggregated visibility changes
 * keep the drawable's visibility in step, and onLayout sizes it as a square.
 */
package eu.syrelio.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.min

@Suppress("Deprecation")
class ProgressButton(context: Context, attrs: AttributeSet?): AppCompatButton(context, attrs) {
    /**
     * Mutated so its tint and state do not spread to other users of the same drawable resource.
     */
    private val indicator: Drawable

    var loading = false
        private set

    /**
     * Last value seen, so repeated aggregated-visibility callbacks with the same value are
     * ignored.
     */
    private var aggregatedVisible = false
    private var animationPending = false

    init {
        val arr = TypedValue()
        // First resolves the progress bar style resource, whose indeterminateDrawable is then read
        // through a theme wrapping that style.
        context.theme.resolveAttribute(android.R.attr.progressBarStyle, arr, true)

        // resolve the indeterminate drawable of the theme's progress bar style
        ContextThemeWrapper(context, arr.resourceId).theme.resolveAttribute(android.R.attr.indeterminateDrawable, arr, true)
        indicator = ContextCompat.getDrawable(context, arr.resourceId)!!
            .mutate()
            .apply {
                // The callback lets the drawable invalidate and schedule frames on this view,
                // which verifyDrawable accepts.
                callback = this@ProgressButton
                // The tint follows the text colour state list, so the indicator changes colour
                // with the button's state.
                DrawableCompat.setTintList(this, textColors)

                if (isStateful) {
                    state = drawableState
                }
            }
    }

    private fun maybeStartAnimation() {
        // Nothing starts unless loading and both the view and its window are visible.
        if (!loading || visibility != View.VISIBLE || windowVisibility != View.VISIBLE) return

        if (indicator is Animatable) {
            animationPending = true
        }

        postInvalidate()
    }

    private fun stopAnimation() {
        if (indicator is Animatable) {
            indicator.stop()
            animationPending = false
        }

        postInvalidate()
    }

    private fun updateLoadingState() {
        // A zero scale hides the text glyphs while the indicator is shown.
        textScaleX = if (loading) 0f else 1f

        // Passing restart as true makes an animated drawable behave as if newly shown.
        indicator.setVisible(loading, true)

        if (loading) {
            maybeStartAnimation()
        } else {
            stopAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        indicator.setVisible(loading, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        indicator.setVisible(false, false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (loading) {
            // Centring example: width 200 and indicator width 48 give dx = 76.
            val dx = (width - indicator.bounds.width()) / 2f
            val dy = (height - indicator.bounds.height()) / 2f
            val save = canvas.save()

            canvas.translate(dx, dy)
            try {
                indicator.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
        }

        // Consumes the flag set by maybeStartAnimation, so the start happens once, after the
        // indicator has been drawn.
        if (loading && animationPending) {
            if (indicator is Animatable) {
                indicator.start()
                animationPending = false
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Example: intrinsic 48 and width 100 with padding 16 and 16 give w = 48, height 40 with
        // padding 8 and 8 gives h = 24, so size = 24.
        val w = min(indicator.intrinsicWidth, width - paddingLeft - paddingEnd)
        val h = min(indicator.intrinsicHeight, height - paddingTop - paddingBottom)
        val size = min(h, w)

        indicator.setBounds(0, 0, size, size)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)

        if (isVisible != aggregatedVisible) {
            aggregatedVisible = isVisible

            if (loading) {
                if (isVisible) {
                    maybeStartAnimation()
                } else {
                    stopAnimation()
                }
            }

            // Shown only while both loading and visible.
            indicator.setVisible(loading && isVisible, false)
        }
    }

    override fun performClick(): Boolean {
        // While loading the click is swallowed, so no click listener runs.
        if (loading) {
            return false
        } else if (!loading && super.performClick()) {
            return true
        }

        return false
    }

    public fun setLoading(loading: Boolean) {
        // Setting the same value does nothing, and a change forces a redraw.
        if (loading != this.loading) {
            this.loading = loading
            updateLoadingState()
            invalidate()
        }
    }

    override fun setTextColor(color: ColorStateList?) {
        super.setTextColor(color)
        // called by the super constructor before the indicator exists
        indicator?.let { DrawableCompat.setTintList(it, color) }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return who == indicator || super.verifyDrawable(who)
    }
}
