/*
 * Draws a map pin that rises and drops over a shadow, and keeps it centered in the part of the map
 * that insets leave uncovered. The view holds exactly one child, the pin. onMeasure sizes it and
 * onLayout places it so its bottom sits pinOffset below the center. A level from 0 to 1 then lifts
 * the child by up to levelTravel and sets the shadow drawable's level, while onDraw paints the
 * shadow at the center, shifted by the inset translation. Setting address animates the level only
 * when the pin state changes kind, and a finished drop to level 0 can give haptic feedback.
 */
package eu.syrelio.features.maps.address

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.features.maps.order.target.PinState as Pin
import geo.map.Insets
import app.logging.Logger.verbose

class PinMarkerView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private val shadowDrawable = ContextCompat.getDrawable(context, R.drawable.pin_shadow)!!
    /**
     * Holds the running level animation so that a new one can cancel it before starting.
     */
    private var levelAnimator: Animator? = null
    /**
     * Current lift: 0 is down and 1 is raised by the full levelTravel.
     */
    private var level = 0f
    /** How far below the view center the bottom of the pin sits. */
    private val pinOffset: Int
    /** Distance the pin travels up/down when animating. */
    private val levelTravel: Float


    /** Map insets; the pin is shifted by half their difference so it stays centered in the uncovered map area. */
    var mapInsets: Insets = Insets.ZERO
        set(value) {
            field = value
            // Reapplies the child offset and redraws the shadow, since both include the inset
            // translation.
            updateChildTranslation()
            invalidate()
        }


    init {
        // ViewGroups skip onDraw by default, so this enables it for the shadow to be drawn.
        setWillNotDraw(false)

        val arr = context.obtainStyledAttributes(attrs, R.styleable.PinMarkerView, 0, 0)
        val densityFactor = resources.displayMetrics.density
        // Attributes are read by index: index 1 is the pin offset (default 56dp) and index 0 is
        // the travel (default 24dp). At density 2, for example, the defaults are 112px and 48f.
        pinOffset = arr.getDimensionPixelSize(1, (56 * densityFactor).toInt())
        levelTravel = arr.getDimension(0, 24 * densityFactor)
        arr.recycle()
    }


    var address: Pin = Pin.Pin()
        set(value) {
            // Equal states do nothing. A state of the same class, such as another Pin with
            // different data, is stored without animating, and only a change of class moves the
            // pin.
            if (field == value) return
            if (field::class.java != value::class.java) {
                // Hidden raises the pin to level 1, while Pin and Idle bring it down to 0.
                animateLevel(when (value) {
                    Pin.Hidden -> 1f
                    is Pin.Pin, Pin.Idle -> 0f
                })
            }
            field = value
        }


    private fun animateLevel(target: Float) {
        // Any running animation is cancelled first, so two animators never drive level at once. If
        // level already equals the target, no new animation starts.
        levelAnimator?.cancel()
        if (level == target) return
        ValueAnimator.ofFloat(level, target).apply {
            // Rising uses accelerate-decelerate and falling uses accelerate only. Both take the
            // platform's short animation time.
            interpolator = if (target == 1f) AccelerateDecelerateInterpolator() else AccelerateInterpolator()
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener { animation ->
                setLevel(animation.animatedValue as Float)
                verbose("Animate to $level")
            }
            levelAnimator = this
            start()
        }.also { animator ->
            class AnimationEndHapticListener(private val targetLevel: Float, private val view: PinMarkerView) : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Only a drop to level 0 can give feedback, and only if the current state is a
                    // Pin with hapticFeedback set and the view is visible as a whole. The feedback
                    // ignores the user's global haptic setting. Android also calls onAnimationEnd
                    // after a cancel, so a cancelled drop reaches this check too.
                    if (targetLevel == 0f) {
                        val address = view.address
                        if (address is Pin.Pin && address.hapticFeedback && visibleAggregated) {
                            view.performHapticFeedback(
                                    HapticFeedbackConstants.KEYBOARD_TAP,
                                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
            animator.addListener(AnimationEndHapticListener(target, this))
        }
    }


    /**
     * Set from onVisibilityAggregated, and true only while this view and all its ancestors are
     * visible.
     */
    private var visibleAggregated = false

    /** Applies the inset and level translation to the child view. */
    private fun updateChildTranslation() {
        // Moving the pin by translation avoids a layout pass when the level changes. For example,
        // insets of top 100 and bottom 40 with level 0.5 and travel 48 give 30 - 24 = 6. If there
        // is no child yet, nothing happens.
        getChildAt(0)?.let { child ->
            child.translationY = getMapInsetTranslation() - (levelTravel * level)
        }
    }

    private fun setLevel(level: Float) {
        this.level = level
        updateChildTranslation()
        // Drawable levels run from 0 to 10000, so level 0.5 becomes 5000.
        shadowDrawable.level = (level * 10_000).toInt()
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = canvas.save()

        // Centers the shadow's intrinsic box in the view and shifts it by the inset translation,
        // which matches the pin's shift.
        canvas.translate(((width - shadowDrawable.intrinsicWidth) / 2).toFloat(),
                (height-shadowDrawable.intrinsicHeight)/2 + getMapInsetTranslation())
        shadowDrawable.draw(canvas)
        val bounds = shadowDrawable.bounds
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY())

        canvas.restoreToCount(count)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        getChildAt(0).let { child ->
            val childTop = height / 2 - child.measuredHeight + pinOffset
            val childLeft = (width - child.measuredWidth) / 2

            child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
        }
        // Reapplies the translation once the child is placed, since mapInsets or level may have
        // been set before layout.
        updateChildTranslation()
        invalidate()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The shadow always uses its intrinsic size as its bounds, and it needs bounds before it
        // can draw.
        shadowDrawable.setBounds(0, 0, shadowDrawable.intrinsicWidth, shadowDrawable.intrinsicHeight)

        // Exactly one child is required, because onLayout and updateChildTranslation both use
        // child 0.
        if (childCount != 1) throw IllegalStateException("Must have 1 child")
        // The child may use up to the full size this view was given, on each axis.
        getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
        )
    }


    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        this.visibleAggregated = isVisible
    }


    /**
     * Half the difference between the top and bottom insets. A positive value moves content down,
     * toward the middle of the uncovered area.
     */
    private fun getMapInsetTranslation(): Float = mapInsets.top / 2f - mapInsets.bottom / 2f


    /**
     * Counts the shadow drawable as one of this view's own drawables.
     */
    override fun verifyDrawable(who: Drawable): Boolean = who === shadowDrawable || super.verifyDrawable(who)

    companion object
}
