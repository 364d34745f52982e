package eu.syrelio.features.maps

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import app.core.StyleableIds
import geo.map.Insets

/**
 * Publishes the system window insets and applies them as padding to children that ask for it.
 */
class InsetAwareFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * A BehaviorRelay, so new subscribers get the latest insets at once, or Insets.ZERO before the
     * first call.
     */
    val insetRelay: Relay<Insets> = BehaviorRelay.createDefault(Insets.ZERO)

    override fun fitSystemWindows(insets: Rect?): Boolean {
        // Built before super is handed the same Rect. Null insets count as Insets.ZERO.
        val value = insets?.let { Insets(it.left, it.top, it.right, it.bottom) } ?: Insets.ZERO
        val result = super.fitSystemWindows(insets)
        // Published on every call, even when the values have not changed.
        insetRelay.accept(value)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Every child has this LayoutParams type: checkLayoutParams rejects any other type,
            // and the generate methods only build this one.
            val params = child.layoutParams as LayoutParams
            if (params.isConsumeInsets) {
                // Replaces all four paddings, so padding set in XML on such a child is lost.
                child.setPadding(value.left, value.top, value.right, value.bottom)
            }
        }
        return result
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    /**
     * Converted params start as WRAP_CONTENT with isConsumeInsets false. Nothing from p is copied.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams = LayoutParams()

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams = LayoutParams()

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    class LayoutParams : FrameLayout.LayoutParams {
        val isConsumeInsets: Boolean

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val array = context.obtainStyledAttributes(attrs, StyleableIds.CARD_ATTRS, 0, 0)
            // Index 0 is the first attribute in StyleableIds.CARD_ATTRS. It is off unless set.
            isConsumeInsets = array.getBoolean(0, false)
            array.recycle()
        }

        constructor() : super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            isConsumeInsets = false
        }

    }

}
