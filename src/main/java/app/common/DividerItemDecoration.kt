/*
 * Draws a line under each visible RecyclerView item and one above the item at adapter position 0,
 * and reserves space for the lines at the list's two ends. Subclasses pick a Divider for each pair
 * of neighbouring holders. A null previous holder means the spot above the first item, and a null
 * next holder means the spot below the last visible child. One Paint, built from the color and the
 * dp width, serves every line; its alpha is changed for a single draw and then put back.
 */
package app.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import at.austrosoft.t4me.Holl_Inge.R

abstract class DividerItemDecoration(
    private val context: Context,
    private val dividerColor: Int = ContextCompat.getColor(context, R.color.list_divider),
    private var dividerWidth: Float = 1f
) : RecyclerView.ItemDecoration() {

    /**
     * Insets in pixels, taken off the child's left and right edges.
     */
    data class Divider(val paddingStart: Float, val paddingEnd: Float) {
        companion object {
            /**
             * Returning this exact instance means no divider is drawn. Checks use ===, so a
             * separately built Divider(0f, 0f) is still drawn.
             */
            val NO_INSET_START = Divider(0f, 0f)
            val NO_INSET_END = Divider(0f, 0f)
        }
    }

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = dividerColor
        strokeWidth = dpToPx(dividerWidth)
    }

    /**
     * A stroke is centred on its y, so shifting by half the stroke keeps the line just outside the
     * child.
     */
    private var halfStrokeWidth: Float = paint.strokeWidth / 2

    protected abstract fun getDividerForPositions(
        previous: RecyclerView.ViewHolder?,
        next: RecyclerView.ViewHolder?,
        parent: RecyclerView,
        state: RecyclerView.State
    ): Divider



    private fun drawFirstItemDivider(
        viewHolder: RecyclerView.ViewHolder,
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        canvas: Canvas
    ) {
        val divider = getDividerForPositions(null, viewHolder, parent, state)
        // This instance means no divider is drawn.
        if (divider === Divider.NO_INSET_START) {
            return
        }
        drawTopDivider(canvas = canvas, child = child, divider = divider)
    }

    /**
     * A zero-height rect drawn with a STROKE paint shows as a horizontal line strokeWidth thick,
     * centred on y.
     */
    private fun drawDividerLine(child: View, divider: Divider, canvas: Canvas, y: Float) {
        // Follow the view's horizontal translation.
        val translationX = child.translationX
        val startX = child.left + translationX + divider.paddingStart
        val stopX = child.right - divider.paddingEnd + translationX
        val previousAlpha = paint.alpha
        // Fades the line along with the child: alpha 255 and a child alpha of 0.5 give 127. The
        // old alpha is restored afterwards because the Paint is shared by every line.
        paint.alpha = (previousAlpha * child.alpha).toInt()
        canvas.drawRect(
            startX,
            y,
            stopX,
            y,
            paint
        )
        paint.alpha = previousAlpha
    }

    private fun drawBottomDivider(child: View, divider: Divider, canvas: Canvas) {

        // Follow the view's vertical translation.
        val translationY = child.translationY
        // The stroke then covers the space from the child's bottom down to its bottom plus
        // strokeWidth.
        val y = child.bottom + translationY + halfStrokeWidth
        drawDividerLine(child, divider, canvas, y)
    }

    private fun drawTopDivider(child: View, divider: Divider, canvas: Canvas) {
        // Follow the view's vertical translation.
        val translationY = child.translationY
        // The stroke then covers the space from the child's top minus strokeWidth up to its top.
        val y = child.top + translationY - halfStrokeWidth
        drawDividerLine(child, divider, canvas, y)
    }

    protected fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
    }

    /**
     * Only the first and last adapter positions get an offset, and only when the subclass asks for
     * a divider there. For example, 1dp at density 3 gives a 3px stroke and an offset of 1 after
     * toInt.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(parent.getChildViewHolder(view)) {
            // Add divider height on top of first element.
            if (adapterPosition == 0) {
                val divider = getDividerForPositions(null, this, parent, state)
                if (divider !== Divider.NO_INSET_START) {
                    outRect.top = halfStrokeWidth.toInt()
                }
            }
            // Add divider height on bottom of last element.
            if (adapterPosition == state.itemCount - 1) {
                val divider = getDividerForPositions(this, null, parent, state)
                if (divider !== Divider.NO_INSET_START) {
                    outRect.bottom = halfStrokeWidth.toInt()
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount

        // Prepare first item.
        var child: View? = parent.getChildAt(0)?:return
        var previousViewHolder: RecyclerView.ViewHolder? = parent.getChildViewHolder(child!!)
        // Only a child bound to position 0 gets a top line, so the top line appears only while the
        // list start is laid out.
        if (previousViewHolder!!.adapterPosition == 0) {
            drawFirstItemDivider(previousViewHolder, parent, state, child, c)
        }

        var i = 0
        // Draw divider below item views.
        while (i < childCount) {
            val currentChild = child!!
            // The pre-increment moves i to the next child. For the last child, next is null and is
            // passed on as the end of the visible run.
            val nextChild: View? = if (++i < childCount) {
                parent.getChildAt(i)
            } else null
            val currentViewHolder = previousViewHolder!!
            var viewHolder: RecyclerView.ViewHolder? = null
            if (nextChild != null) {
                viewHolder = parent.getChildViewHolder(nextChild)
            }
            // A holder with no adapter position, such as one being removed, gets no line below it.
            if (currentViewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                val divider = getDividerForPositions(currentViewHolder, viewHolder, parent, state)
                if (divider !==Divider.NO_INSET_START) {
                    drawBottomDivider(currentChild, divider, c)
                }
            }
            // The next holder becomes the current one on the next pass, so each child's holder is
            // looked up only once.
            previousViewHolder = viewHolder
            child = nextChild
        }
    }

}
