/*
 * Lays out exactly two children on one line: the first at the left and the second against the
 * right edge, each centred vertically. onMeasure first measures both against the width left after
 * padding and margins. If they fit together, they keep those sizes; otherwise titleMaxPercent sets
 * the first child's share. onLayout places them from the measured widths, so it relies on the
 * preceding measure pass. The share is read from FormStyleableResources at construction, and
 * changing it requests a new layout.
 */
package eu.syrelio.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import eu.syrelio.forms.FormStyleableResources
import kotlin.math.max

class TextLineAligningView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {
    /**
     * The first child's share of the available width when both children do not fit; 0.3 is also
     * the fallback when the attribute is absent.
     */
    var titleMaxPercent: Float = 0.3f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        super.addView(child, index, params)
        // Runs after the child is added, so any width from XML or the given params is replaced by
        // WRAP_CONTENT.
        child?.layoutParams?.width = LayoutParams.WRAP_CONTENT
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childLeft = paddingLeft

        val title = getChildAt(0)
        val value = getChildAt(1)

        if (title.visibility != GONE) {
            val lp = title.layoutParams as MarginLayoutParams
            childLeft += lp.leftMargin
            // Centring uses the full view height, not the padded area; e.g. height 48 and child
            // height 20 give top 14.
            val childTop = (height - title.measuredHeight) / 2
            title.layout(childLeft, childTop,
                childLeft + title.measuredWidth, childTop + title.measuredHeight
            )
            childLeft += title.measuredWidth
        }

        if (value.visibility != GONE) {
            val lp = value.layoutParams as MarginLayoutParams
            // Right-aligned from the measured width; e.g. width 360, paddingRight 16, no margin
            // and child width 100 give left 244.
            childLeft = measuredWidth - paddingRight - lp.rightMargin - value.measuredWidth
            val childTop = (height - value.measuredHeight) / 2
            value.layout(childLeft, childTop,
                childLeft + value.measuredWidth, childTop + value.measuredHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super sets a provisional size, which setMeasuredDimension below replaces; the width is
        // the spec size whatever the mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)

        // Both children are fetched by index below, so any other count fails here.
        if (childCount != 2) throw IllegalStateException("this view only works for 2 children, was $childCount")

        val title = getChildAt(0)
        val value = getChildAt(1)

        val titleMargin = horizontalMargins(title)
        val valueMargin = horizontalMargins(value)
        val totalMargin = titleMargin + valueMargin

        // E.g. width 360, padding 16 on each side and 8 of total margins give maxWidth 320.
        val maxWidth = (width - totalMargin - paddingLeft) - paddingRight

        val titleSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)

        var titleWidth = 0
        var valueWidth = 0

        if (title.visibility != GONE) {
            title.measure(titleSpec, heightMeasureSpec)
            titleWidth = title.measuredWidth
        }

        if (value.visibility != GONE) {
            // Both children are first measured against the whole maxWidth to learn their natural
            // widths.
            value.measure(titleSpec, heightMeasureSpec)
            valueWidth = value.measuredWidth
        }


        // E.g. 100 + 150 <= 320, so both keep their natural widths.
        if (titleWidth + valueWidth <= maxWidth) {
            val childHeight = max(visibleHeight(title), visibleHeight(value))
            setMeasuredDimension(width, maxOf(minimumHeight, childHeight))
            return
        }

        //title: < max, value: < max
        val titleOptimum = (maxWidth * titleMaxPercent).toInt()
        // With maxWidth 320 and share 0.3, titleOptimum is 96 and valueOptimum is 224.
        val valueOptimum = (maxWidth * (1 - titleMaxPercent)).toInt()


        // A narrow first child keeps its width and the second gets the rest; e.g. a title of 80
        // gives the value AT_MOST 240.
        if (titleWidth <= titleOptimum) {
            val valueSpec = MeasureSpec.makeMeasureSpec(maxWidth - titleWidth, MeasureSpec.AT_MOST)
            value.measure(valueSpec, heightMeasureSpec)
        }
        else if (valueWidth <= valueOptimum) {
            // The second child fits its share, so the first child is remeasured into whatever the
            // second leaves.
            val titleSpecInner = MeasureSpec.makeMeasureSpec(maxWidth - valueWidth, MeasureSpec.AT_MOST)
            title.measure(titleSpecInner, heightMeasureSpec)
        }
        else {
            // Both exceed their shares, so each is capped at its optimum.
            title.measure(MeasureSpec.makeMeasureSpec(titleOptimum, MeasureSpec.AT_MOST), heightMeasureSpec)
            value.measure(MeasureSpec.makeMeasureSpec(valueOptimum, MeasureSpec.AT_MOST), heightMeasureSpec)
        }

        // The height is the taller visible child, or minimumHeight if larger; vertical padding is
        // not added.
        val childHeight = max(visibleHeight(title), visibleHeight(value))
        setMeasuredDimension(width, maxOf(minimumHeight, childHeight))
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = generateDefaultLayoutParams()

    /**
     * GONE children contribute no margins, so the visible child can use that space.
     */
    private fun horizontalMargins(view: View) =
        if (view.visibility == GONE) 0
        else with (view.layoutParams as MarginLayoutParams) {
            marginStart + marginEnd
        }


    private fun visibleHeight(view: View) = if (view.visibility == GONE) 0 else view.measuredHeight

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    init {
        val a = context.obtainStyledAttributes(attrs, FormStyleableResources.attrIds, 0, 0)
        // Reads the float at index FormStyleableResources.defaultValue; this runs after the
        // property initializer, so the setter only requests layout when the value differs.
        titleMaxPercent = a.getFloat(FormStyleableResources.defaultValue, 0.3f)

        a.recycle()
    }
}
