/*
 * Bottom-sheet callback that turns drag progress into visual effects and full-screen status
 * updates. On each slide it forwards to an optional delegate, runs the slide effects built in
 * init, and pushes a FullScreenStatus to the relay. State changes go to onStateListener entries
 * and the delegate, call onClosing when the previous state was expanded, and record the new state,
 * settling flag and parent height. While settling, slides also shift the sheet up if the parent
 * has shrunk.
 */
package eu.syrelio.features.maps.order.product

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import app.maps.FullScreenStatus

import at.austrosoft.t4me.Holl_Inge.R

import com.google.android.material.bottomsheet.BottomSheetBehavior

import com.jakewharton.rxrelay2.Relay

class ProductSheetCallback(private val listener: Relay<FullScreenStatus>, private val bottomSheet: View, private val peekView: View, private val hasDragIndicator: Boolean, private val cardActions: View, private val callback: BottomSheetBehavior.BottomSheetCallback? = null, private val onClosing: () -> Unit = {}) : BottomSheetBehavior.BottomSheetCallback() {
    // Invoked in list order with each new state, before the delegate callback.
    val onStateListener: MutableList<(Int) -> Unit> = ArrayList()

    // Both interpolators treat input at or below 0.6 as 0 and ease the range 0.6 to 1 onto 0 to 1.
    private val paddingInterpolator = AlphaInterpolator(0.6f)
    private val offsetInterpolator = AlphaInterpolator(0.6f)
    private val slideEffects: List<SlideEffect>


    public override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (callback != null) {
            callback.onSlide(bottomSheet, slideOffset)
        }

        for (effect in slideEffects) {
            effect.onSlideOffset(slideOffset)
        }

        // Example: slideOffset 0.8 maps linearly to (0.8 - 0.6) / 0.4 = 0.5, which the
        // accelerate-decelerate curve keeps at 0.5; any offset at or below 0.6 yields 0.
        val calculated = offsetInterpolator.evaluate(slideOffset)
        listener.accept(FullScreenStatus(calculated, currentColor, targetColor))

        // The parent height is compared only while settling, against the height recorded at the
        // last state change.
        if (isSettling) {
            adjustBottomInset(bottomSheet)
        }
    }

    public override fun onStateChanged(bottomSheet: View, newState: Int) {
        for (listener in onStateListener) {
            listener.invoke(newState)
        }
        if (callback != null) {
            callback.onStateChanged(bottomSheet, newState)
        }

        // Leaving the expanded state is reported as closing
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            onClosing()
        }

        // Updated only after the check above, which must still see the previous state; the initial
        // -1 matches no sheet state, so the first change never calls onClosing.
        state = newState
        isSettling = newState == BottomSheetBehavior.STATE_SETTLING
        parentHeight = (bottomSheet.parent as View).getHeight()
    }

    // Shifts the sheet when the parent got smaller than at the last state change
    private fun adjustBottomInset(bottomSheet: View) {
        val parentHeight = (bottomSheet.parent as View).getHeight()
        // Example: a recorded 2000 px and a current 1900 px give an inset of -100, moving the
        // constructor's sheet view up by 100 px; a taller parent is ignored.
        val inset = parentHeight - this.parentHeight
        if (inset < 0) {
            ViewCompat.offsetTopAndBottom(this.bottomSheet, inset)
        }
    }

    var state: Int = -1
    var parentHeight: Int = 0

    var isSettling: Boolean = false

    private val backgroundColor = ContextCompat.getColor(bottomSheet.context, R.color.background_card_secondary)

    var currentColor: Int = backgroundColor
    // Sent with currentColor in every FullScreenStatus; both are writable from outside.
    var targetColor: Int = 0xFFFFFF

    fun interface SlideEffect {
        fun onSlideOffset(slideOffset: Float)
    }


    // As the sheet opens, scales the view's margins and bottom corner radii down from their
    // initial values toward zero and raises its elevation.
    inner class MarginSlideEffect(private val view: View) : SlideEffect {
        private val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        private val bottomMarginStart = layoutParams.bottomMargin
        /**
         * Only the start margin is captured, and it is applied to both start and end.
         */
        private val marginStart = layoutParams.getMarginStart()

        private val elevation = view.elevation

        private val cornerRadius =
            view.context.resources.getDimensionPixelSize(R.dimen.corner_radius)

        private fun applyMargins(value: Float) {
            val marginRatio = (marginStart * value).toInt()
            layoutParams.setMarginStart(marginRatio)
            layoutParams.setMarginEnd(marginRatio)

            layoutParams.bottomMargin = (bottomMarginStart * value).toInt()
        }

        override fun onSlideOffset(slideOffset: Float) {
            // Example: slideOffset 0.2 gives value 0.8, interpolated to 0.5, so a 16 px start
            // margin becomes 8 px; from offset 0.4 upward the margins are 0.
            val value = 1f - slideOffset

            applyMargins(paddingInterpolator.evaluate(value))
            view.setLayoutParams(layoutParams)

            // Radii pairs follow GradientDrawable's order of top-left, top-right, bottom-right,
            // bottom-left, so only the bottom corners round, scaling linearly without the
            // interpolator.
            val values = floatArrayOf(
                0f, 0f,
                0f, 0f,
                cornerRadius * value, cornerRadius * value,
                cornerRadius * value, cornerRadius * value,
            )
            for (drawable in collectDrawables(view.background)) {
                if (drawable is GradientDrawable) {
                    drawable.setCornerRadii(values)
                }
            }

            // Elevation grows from its initial value to double that value at full expansion.
            view.elevation = elevation + (elevation * slideOffset)
        }
    }

    inner class DragIndicatorSlideEffect(dragIndicator: View) : SlideEffect {
        /**
         * Mutated so the tint does not spread to other views sharing the same background drawable.
         */
        private val drawable = dragIndicator.background.mutate()

        override fun onSlideOffset(slideOffset: Float) {
            // Blends from the card background color when collapsed to white when fully expanded.
            val indicatorColor = ColorUtils.blendARGB(backgroundColor, Color.WHITE, slideOffset)
            DrawableCompat.setTint(drawable, indicatorColor)
        }
    }

    inner class PaddingSlideEffect(
        private val background: View,
        private val view: View,
    ) : SlideEffect {
        /**
         * Only the left padding is captured; it is applied to both sides, and the top and bottom
         * padding are forced to 0.
         */
        private val paddingLeft = view.paddingLeft
        private val cornerDrawables = ProductSheetCallback.collectDrawables(background.background)
        private val cornerRadius =
            view.context.resources.getDimensionPixelSize(R.dimen.corner_radius)

        private fun applyPadding(value: Float) {
            val columnLeftPadding = (paddingLeft * value).toInt()
            view.setPadding(columnLeftPadding, 0, columnLeftPadding, 0)
        }

        override fun onSlideOffset(slideOffset: Float) {
            val value = 1f - slideOffset
            applyPadding(paddingInterpolator.evaluate(value))
            // Top corners only, scaled linearly by value, so they become square at full expansion.
            val values = floatArrayOf(
                cornerRadius * value, cornerRadius * value,
                cornerRadius * value, cornerRadius * value,
                0f, 0f,
                0f, 0f,
            )
            for (drawable in cornerDrawables) {
                if (drawable is GradientDrawable) {
                    drawable.setCornerRadii(values)
                }
            }
        }
    }

    init {
        // The list order is the order in which effects run on each slide; the drag-indicator
        // effect is included only when hasDragIndicator is set.
        this.slideEffects = listOfNotNull(
            if (hasDragIndicator)
                DragIndicatorSlideEffect(peekView)
            else null,
            PaddingSlideEffect(peekView, bottomSheet),
            MarginSlideEffect(cardActions),
        )
    }

    // Clamps the input to the range inputStart to inputEnd, maps it linearly onto outputStart to
    // outputEnd, then eases the result through the interpolator.
    class AlphaInterpolator(
        private val inputStart: Float = 0f,
        private val inputEnd: Float = 1f,
        private val outputStart: Float = 0f,
        private val outputEnd: Float = 1f,
        private val interpolator: Interpolator = AccelerateDecelerateInterpolator(),
    ) {
        private val slope = ((outputEnd - outputStart) / (inputEnd - inputStart))

        private fun mapValue(value: Float): Float {
            if (value < this.inputStart) {
                return this.outputStart
            } else if (value > this.inputEnd) {
                return this.outputEnd
            } else {
                return outputStart + slope * (value - inputStart)
            }
        }

        fun evaluate(progress: Float): Float {
            return interpolate(progress)
        }

        fun interpolate(progress: Float): Float {
            return interpolator.getInterpolation(mapValue(progress))
        }
    }

    companion object {
        // Flattens layer and state-list drawables into their mutated leaf drawables
        private fun collectDrawables(
            drawable: Drawable?,
            aggregate: MutableList<Drawable> = mutableListOf(),
        ): MutableList<Drawable> {
            when {
                // A null drawable contributes nothing; any drawable other than a layer or
                // state-list drawable, GradientDrawable included, is added as a leaf.
                drawable == null -> {}
                drawable is LayerDrawable -> {
                    for (index in 0 until drawable.numberOfLayers) {
                        collectDrawables(drawable.getDrawable(index), aggregate)
                    }
                }

                drawable is StateListDrawable -> {
                    // Children are read from the container state, which holds every state's
                    // drawable, not only the current one.
                    val state = drawable.constantState as DrawableContainer.DrawableContainerState
                    for (index in 0 until state.childCount) {
                        collectDrawables(state.getChild(index), aggregate)
                    }
                }

                else -> {
                    aggregate.add(drawable.mutate())
                }
            }
            return aggregate
        }
    }
}
