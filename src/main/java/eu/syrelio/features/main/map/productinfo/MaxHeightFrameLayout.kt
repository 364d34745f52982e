/*
 * A FrameLayout whose height is capped from its styled attributes. A positive fixed maximum takes
 * priority over a ratio of the offered height. The capped value is always passed on as an AT_MOST
 * spec, and EXACTLY specs go through unchanged.
 */
package eu.syrelio.features.main.map.productinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import at.austrosoft.t4me.Holl_Inge.R

class MaxHeightFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  private var maxHeightRatio: Float = 0.toFloat()
  private var maxHeight: Int = 0

  init {
    val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout, 0, 0)
    // A ratio of -1 means no ratio was set, and a dimension of 0 means no fixed maximum.
    maxHeightRatio = a.getFloat(1, -1f)
    maxHeight = a.getDimensionPixelSize(0, 0)
    a.recycle()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val mode = MeasureSpec.getMode(heightMeasureSpec)
    when (mode) {
      MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
        var size = MeasureSpec.getSize(heightMeasureSpec)
        if (maxHeight > 0) {
          // For example, a maximum of 300px with 800px offered gives AT_MOST 300.
          size = Math.min(size, maxHeight)
        } else if (maxHeightRatio != -1f) {
          // For example, a ratio of 0.5 with 800px offered gives AT_MOST 400.
          size = (maxHeightRatio * size).toInt()
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST))
      }
      MeasureSpec.EXACTLY ->
        // as super.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  companion object
}
