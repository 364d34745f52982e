/*
 * Converts a dp or px length to pixels once and applies it as a horizontal inset on every row of a
 * RecyclerView.
 */
package eu.syrelio.features.maps.active

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A length given in a unit, turned into pixels for a context. */
sealed class Spacing {
    abstract fun toPixels(context: Context): Int

    data class Dp(val value: Int) : Spacing() {
        /**
         * Scales by the display density and truncates: 16 dp at density 2.75 gives 44 px, and 5 dp
         * at density 1.5 gives 7 px.
         */
        override fun toPixels(context: Context): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
    }

    data class Px(val value: Int) : Spacing() {
        override fun toPixels(context: Context): Int = value
    }
}

/** Keeps the rows of the order's option list off the card's left and right edges. */
class ProductMargin(context: Context, spacing: Spacing) : RecyclerView.ItemDecoration() {
    /**
     * Computed once at construction, so the inset stays fixed for this decoration's life.
     */
    private val margin = spacing.toPixels(context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the sides are set; the top and bottom offsets stay zero.
        outRect.left = margin
        outRect.right = margin
    }
}
