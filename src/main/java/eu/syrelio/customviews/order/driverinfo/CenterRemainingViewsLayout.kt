/*
 * Stacks children vertically at the left padding and centres the visible ones as one block within
 * the view's height. onMeasure measures every child, adds all their heights to the measured height
 * and stores the visible total in contentHeight. onLayout reads contentHeight to find the first
 * top, so it uses the result of the last measure pass.
 */
package eu.syrelio.customviews.order.driverinfo

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.max

class CenterRemainingViewsLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // E.g. height 200, no padding and content 120 give a starting top of 40, leaving equal
        // space above and below.
        var top = paddingTop + (measuredHeight - paddingTop - paddingBottom - contentHeight) /2

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.visibility != GONE) {
                val lp = child.layoutParams as MarginLayoutParams
                val childTop = top + lp.topMargin
                val childLeft = paddingLeft + lp.leftMargin
                child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
                // The next child starts below this one's bottom margin; GONE children leave no
                // gap.
                top = childTop + child.measuredHeight + lp.bottomMargin
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var totalHeight = paddingTop + paddingBottom
        var contentHeight = 0
        var width = 0
        val horizontalPadding = paddingLeft + paddingRight
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // contentHeight is passed as the height already used, so each child is measured
            // against the space the visible children above it leave.
            measureChildWithMargins(child, widthMeasureSpec, horizontalPadding, heightMeasureSpec, contentHeight)
            val lp = child.layoutParams as MarginLayoutParams
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // Every child's height counts toward the measured height, GONE ones included, while
            // only visible ones go into contentHeight; onLayout splits any difference above and
            // below.
            totalHeight += childHeight

            if (child.visibility != GONE) {
                contentHeight += childHeight
            }

            // The width is always the spec size, whatever the children measure.
            width = max(width, measuredWidth)
        }

        setMeasuredDimension(width, totalHeight)
        this.contentHeight = contentHeight
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)
    /**
     * Default params fill the width and wrap the height.
     */
    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    private var contentHeight = 0
}
