/*
 * Draws the theme's listDivider drawable along the bottom of each attached RecyclerView child that
 * has a following child, inset by start and end paddings converted to pixels once at construction.
 * onDraw works out the horizontal extent and clip once per frame, then asks shouldDrawDivider for
 * each child and hands drawing to drawDivider, both of which subclasses can override.
 */
package eu.syrelio.forms

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * [RecyclerView.ItemDecoration] that can be used for dividers.
 */
open class DividerItemDecoration @JvmOverloads constructor(
        context: Context,
        paddingStart: Dimension = Dimension.Zero,
        paddingEnd: Dimension = Dimension.Zero
) : RecyclerView.ItemDecoration() {

    private val paddingLeft = paddingStart.toPixels(context)
    private val paddingRight = paddingEnd.toPixels(context)

    private val bounds: Rect = Rect()
    private val divider: Drawable

    init {
        @SuppressLint("PrivateResource")
        val styledAttributes = context.obtainStyledAttributes(ATTRS)
        // Construction fails with an IllegalStateException when the theme defines no divider.
        divider = styledAttributes.getDrawable(0) ?: error("No divider set in theme")
        styledAttributes.recycle()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }

        // Saved so the clip applied below is undone by restore once all dividers are drawn.
        canvas.save()

        val left: Int
        val right: Int

        if (parent.clipToPadding) {
            // The larger inset wins: a padding of 16px with a parent padding of 8px gives left 16.
            left = Math.max(paddingLeft, parent.paddingLeft)
            right = parent.width - Math.max(paddingRight, parent.paddingRight)
            canvas.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = paddingLeft
            right = parent.width - paddingRight
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val next = if (i + 1 < childCount) parent.getChildAt(i + 1) else null
            if (shouldDrawDivider(parent, child, next)) {
                drawDivider(parent, left, right, canvas, child)
            }
        }

        canvas.restore()
    }

    protected open fun drawDivider(
            parent: RecyclerView,
            left: Int,
            right: Int,
            canvas: Canvas,
            child: View
    ) {
        // Fills the shared bounds rect; the divider sits inside the bottom of the child's
        // decorated bounds, overlapping the item, since this class reserves no item offsets.
        parent.getDecoratedBoundsWithMargins(child, bounds)

        // Adding translationY keeps the divider attached to a child that is moving in an
        // animation.
        val bottom = bounds.bottom + child.translationY.roundToInt()
        val top = bottom - divider.intrinsicHeight

        divider.setBounds(left, top, right, bottom)
        // Fades with the child: an alpha of 0.5 gives 127.
        divider.alpha = (255 * child.alpha).toInt()
        divider.draw(canvas)
    }

    protected open fun shouldDrawDivider(
            parent: RecyclerView,
            child: View,
            next: View?
    ): Boolean = next != null

    private companion object {
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
