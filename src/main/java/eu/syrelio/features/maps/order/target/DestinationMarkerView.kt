/*
 * Draws a destination pin on a map: one inflated card child sits above a stem line and a shadow
 * drawn at the view's centre, all shifted vertically by half the difference between map and parent
 * insets. Setting the address state updates the card's child views. When the kind of state
 * changes, it also animates a level from 0 to 1 that lifts card and stem by liftDistance and
 * drives the shadow drawable's level. A drop back to level 0 that ends on a Pin with
 * hapticFeedback set gives tap feedback, and clicks on the card send the Pin's address to
 * onPinClickedListener.
 */
package eu.syrelio.features.maps.order.target

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.order.Address
import eu.syrelio.features.maps.order.ContentLoadingFrameLayout
import geo.map.Insets
import eu.syrelio.features.maps.order.target.PinState as Pin
import java.text.NumberFormat

class DestinationMarkerView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * Only a change of state kind starts an animation: Hidden lifts the pin to level 1, and Pin or
     * Idle drops it to 0. Moving between two different Pin values only refreshes content, and
     * equal values do nothing at all.
     */
    var address: Pin = Pin.Pin()
        set(value) {
            if (field == value) return
            if (field::class != value::class) {
                val level = when (value) {
                    Pin.Hidden -> 1f
                    is Pin.Pin, Pin.Idle -> 0f
                }
                animateLevel(level)
            }
            field = value
            updateContent()
        }

    var parentInsets: Insets = Insets.ZERO
        set(value) {
            field = value
            updateChildTranslation()
        }

    /**
     * With zero parent insets, the default bottom inset of 500 gives a translation of -250, so the
     * pin starts raised above centre. The invalidate is needed because onDraw places shadow and
     * stem from these insets.
     */
    var mapInsets: Insets = Insets.ZERO.copy(bottom = 500)
        set(value) {
            field = value
            updateChildTranslation()
            invalidate()
        }

    private val shadowDrawable = ContextCompat.getDrawable(context, R.drawable.pin_shadow)!!

    private var pinAnimator: Animator? = null
    /**
     * Current lift from 0 (resting) to 1 (fully lifted); it is written only through setLevel, by
     * the animator.
     */
    private var level = 0f

    private val stemHeight: Int
    private val liftDistance: Float

    private val linePaint: Paint = Paint().apply {
        color = Color.argb(245, 0, 0, 0)
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth
    }

    private val numberFormat = NumberFormat.getIntegerInstance()

    var onPinClickedListener: ((pin: Address?) -> Unit)? = null

    private val cornerDrawables: List<GradientDrawable>
    private val cornerRadius = this.resources.getDimension(R.dimen.corner_radius)

    init {
        // ViewGroup skips onDraw unless this is cleared, and the shadow and stem are drawn there.
        setWillNotDraw(false)
        // Inflates the card as the single child that onMeasure checks for and onLayout positions.
        inflate(context, R.layout.view_destination_marker, this)
        getChildAt(0).setOnClickListener { notifyPinClicked() }

        // Styleable positions 0, 1 and 2 give lift distance, stem height and stem width, which
        // default to 24, 56 and 2 dp.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DestinationMarkerView, 0, 0)
        val density = resources.displayMetrics.density
        stemHeight = array.getDimensionPixelSize(1, (56f * density).toInt())
        liftDistance = array.getDimension(0, 24f * density)
        linePaint.strokeWidth = array.getDimension(2, 2f * density)
        array.recycle()

        // GradientDrawables found in the loading layout's background after flatten; updateContent
        // reshapes their corners for each state.
        cornerDrawables = this.findViewById<ContentLoadingFrameLayout>(R.id.content_loading_layout)!!.background.let { flatten(it) }.filterIsInstance<GradientDrawable>()
    }

    private fun animateLevel(level: Float) {
        // Cancelling first keeps an older animation from fighting the new one. If the level
        // already equals the target, the view stays where the cancel left it.
        pinAnimator?.cancel()
        if (this.level == level) return

        val animator = ValueAnimator.ofFloat(this.level, level).apply {
            // Lifting eases in and out, while dropping only accelerates until it lands at 0.
            interpolator = if (level == 1f) AccelerateDecelerateInterpolator() else AccelerateInterpolator()
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener { setLevel(it.animatedValue as Float) }
        }
        pinAnimator = animator
        animator.start()
        // The listener is added after start, but only its onAnimationEnd does anything, so the
        // haptic check still runs.
        animator.addListener(FeedbackAnimatorListener(level, this))
    }

    private fun updateContent() {
        when (val address = address) {
            is Pin.Hidden -> {
                // Hidden shows the loading state, collapses the address, chevron and duration
                // views, and rounds all corners.
                this.findViewById<ContentLoadingFrameLayout>(R.id.content_loading_layout)!!.showLoading(post = true)
                this.findViewById<LinearLayout>(R.id.address_layout)!!.visibility = View.GONE
                this.findViewById<ImageView>(R.id.chevron)!!.visibility = View.GONE
                this.findViewById<TextView>(R.id.duration_minutes)!!.visibility = View.GONE
                this.findViewById<TextView>(R.id.caption_minutes)!!.visibility = View.GONE

                for (cornerDrawable in cornerDrawables) {
                    cornerDrawable.cornerRadius = cornerRadius
                }
            }
            is Pin.Idle -> {
                // Idle shows the address row with the unknown-location text and a "?" duration.
                this.findViewById<ContentLoadingFrameLayout>(R.id.content_loading_layout)!!.hide()
                this.findViewById<LinearLayout>(R.id.address_layout)!!.visibility = View.VISIBLE
                this.findViewById<ImageView>(R.id.chevron)!!.visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.caption_minutes)!!.visibility = View.GONE
                this.findViewById<TextView>(R.id.duration_minutes)!!.visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.duration_minutes)!!.text = "?"
                this.findViewById<TextView>(R.id.title)!!.visibility = View.GONE
                this.findViewById<TextView>(R.id.address_text)!!.setText(R.string.destination_selection_overlay_title_unknown_location)

                for (cornerDrawable in cornerDrawables) {
                    // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so
                    // only the left corners are rounded.
                    cornerDrawable.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
                }
            }
            is Pin.Pin -> {
                val duration = address.duration
                val hasDuration = duration != null
                // A negative duration such as -1 still counts as present for hasDuration, but it
                // shows the empty icon instead of the number.
                val canFillDuration = duration != null && duration >= 0

                this.findViewById<LinearLayout>(R.id.duration)!!.visibility = if (canFillDuration) View.VISIBLE else View.GONE
                this.findViewById<ImageView>(R.id.icon_empty)!!.visibility = if (canFillDuration) View.GONE else View.VISIBLE

                val hasAddress = address.address != null
                // The layout counts as loaded only when both address and duration are known.
                this.findViewById<ContentLoadingFrameLayout>(R.id.content_loading_layout)!!.setLoaded(hasAddress && hasDuration)

                if (hasAddress) {
                    for (cornerDrawable in cornerDrawables) {
                        cornerDrawable.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
                    }
                } else {
                    for (cornerDrawable in cornerDrawables) {
                        cornerDrawable.cornerRadius = cornerRadius
                    }
                }

                this.findViewById<TextView>(R.id.title)!!.visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.caption_minutes)!!.visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.duration_minutes)!!.visibility = View.VISIBLE
                // A null duration leaves whatever number the text already held.
                duration?.let { this.findViewById<TextView>(R.id.duration_minutes)!!.text = numberFormat.format(it) }

                this.findViewById<LinearLayout>(R.id.address_layout)!!.visibility = if (hasAddress) View.VISIBLE else View.GONE
                this.findViewById<ImageView>(R.id.chevron)!!.visibility = if (hasAddress) View.VISIBLE else View.GONE
                // Shows the first display line, or clears the text when there is no address or no
                // lines.
                this.findViewById<TextView>(R.id.address_text)!!.text = address.address?.displayLines?.firstOrNull()
            }
        }
    }

    private fun notifyPinClicked() {
        // Hidden and Idle states report null.
        onPinClickedListener?.invoke((address as? Pin.Pin)?.address)
    }

    private fun setLevel(level: Float) {
        this.level = level
        updateChildTranslation()
        // Drawable levels span 0 to 10000, so a level of 0.5 becomes 5000.
        shadowDrawable.level = (level * 10_000).toInt()
        invalidate()
    }

    private fun updateChildTranslation() {
        val child = getChildAt(0) ?: return
        // For example, an inset translation of -250 and a lift of 72 px at level 1 give a
        // translationY of -322.
        child.translationY = getMapInsetTranslation() - liftDistance * level
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val saveCount = canvas.save()

        // Centres the shadow in the view, then moves it by the inset translation so it follows the
        // card.
        canvas.translate(((width - shadowDrawable.intrinsicWidth) / 2).toFloat(), (height - shadowDrawable.intrinsicHeight) / 2 + getMapInsetTranslation())

        shadowDrawable.draw(canvas)

        canvas.translate(shadowDrawable.bounds.exactCenterX(), shadowDrawable.bounds.exactCenterY())
        // The stem runs from stemHeight above the shadow centre down toward it, with both ends
        // raised by the current lift, so its top meets the card's bottom edge.
        canvas.drawLine(0f, -stemHeight - liftDistance * level, 0f, -liftDistance * level, linePaint)

        canvas.restoreToCount(saveCount)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0)!!
        val width = this.width
        val childLeft = (width - child.measuredWidth) / 2
        // The card's bottom sits stemHeight above the vertical centre; for example, height 1000,
        // card 120 and stem 168 give top 212 and bottom 332.
        val childTop = height / 2 - child.measuredHeight - stemHeight
        child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
        // Translation and redraw depend on the new size, so both are refreshed after each layout.
        updateChildTranslation()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Bounds are reset here because onDraw translates by the centre of these bounds.
        shadowDrawable.setBounds(0, 0, shadowDrawable.intrinsicWidth, shadowDrawable.intrinsicHeight)

        check(childCount == 1) { "Must have 1 child" }
        // The card may take up to the full size of each spec but is not forced to fill it.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST))
    }

    private fun getMapInsetTranslation(): Float {
        // Half the difference between map and parent insets: mapInsets top 100 and bottom 500 with
        // parent top 100 and bottom 0 give 50 - 50 - 250 + 0 = -250.
        return mapInsets.top / 2f - parentInsets.top / 2f - mapInsets.bottom / 2f + parentInsets.bottom / 2f
    }

    /**
     * Claims the shadow as this view's own drawable for View's drawable checks.
     */
    override fun verifyDrawable(who: Drawable) = who == shadowDrawable || super.verifyDrawable(who)

    /**
     * Ties haptic feedback to the end of a drop to level 0. Animator.cancel also calls
     * onAnimationEnd, so a cancelled drop can reach this check too.
     */
    private class FeedbackAnimatorListener(private val targetLevel: Float, private val marker: DestinationMarkerView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            if (targetLevel == 0f) {
                val details = marker.address as? Pin.Pin ?: return
                if (details.hapticFeedback) {
                    // FLAG_IGNORE_GLOBAL_SETTING asks the system to ignore the user's global
                    // haptic setting for this tap.
                    marker.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                }
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    companion object
}
