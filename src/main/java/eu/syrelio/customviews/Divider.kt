/*
 * Draws the theme's list divider drawable across the view, inside its padding. The drawable is
 * read once at construction, given bounds in each layout pass and painted in onDraw. When the
 * parent does not fix the height, the view measures to the drawable's intrinsic height.
 */
package eu.syrelio.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.getDrawableOrThrow
import eu.syrelio.forms.Dimension

class Divider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val divider: Drawable

    init {
        val array = context.obtainStyledAttributes(ATTRS)
        // getDrawableOrThrow throws if the theme defines no listDivider, so construction fails
        // instead of keeping a null drawable. Index 0 is the only entry in ATTRS.
        divider = array.getDrawableOrThrow(0)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        divider.draw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The bounds are the view size minus padding, so the padding setters below inset the line;
        // e.g. start padding 16 on a 360px-wide view in LTR gives bounds 16..360.
        divider.setBounds(
            paddingLeft, paddingTop,
            width - paddingRight, height - paddingBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ||
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // For UNSPECIFIED and AT_MOST the height becomes exactly the drawable's intrinsic
            // height, even if an AT_MOST limit is smaller.
            val height = MeasureSpec.makeMeasureSpec(divider.intrinsicHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, height)
        }
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only the start side changes; the other three sides keep their current padding.
     */
    fun setPaddingStart(dimension: Dimension) {
        setPaddingRelative(dimension.toPixels(context), paddingTop, paddingEnd, paddingBottom)
    }

    fun setPaddingEnd(dimension: Dimension) {
        setPaddingRelative(paddingStart, paddingTop, dimension.toPixels(context), paddingBottom)
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
