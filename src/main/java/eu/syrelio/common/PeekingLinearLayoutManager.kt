/*
 * Tracks the height of the first adapter item so callers can peek at it, in a fixed vertical
 * layout. Each measured child passes through readChildHeight, which only acts on adapter position
 * 0 and stores that view and its decorated height. A recycler listener registered while attached
 * clears the state when that view is recycled, and onMeasure clears it when the adapter is empty.
 * Every change of value goes to the single peek listener, and repeated equal values are dropped.
 */
package eu.syrelio.common

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

open class PeekingLinearLayoutManager(context: Context)
    : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
{
    /**
     * Pixels of the first item including margins and decoration insets, or 0 when it cannot peek,
     * was recycled or there are no items.
     */
    var peekHeight = 0
        private set

    /**
     * Vertical helper to match the VERTICAL orientation fixed in the constructor.
     */
    private val orientationHelper = OrientationHelper.createVerticalHelper(this)

    /**
     * Kept only to compare identity with views handed to the recycler listener.
     */
    private var peekView: View? = null
    private var peekListener: ((peekHeight: Int) -> Unit)? = null

    /**
     * Subclasses return false to exclude the first item, which forces the height to 0.
     */
    protected open fun canPeek(child: View, layoutParams: RecyclerView.LayoutParams): Boolean {
        return true
    }

    private fun readChildHeight(child: View) {
        @Suppress("NewApi")
        val lp = child.layoutParams as RecyclerView.LayoutParams

        // Children at any other position leave the peek state untouched.
        if (lp.getViewAdapterPosition() == 0) {
            Logger.INSTANCE.log("Peek First Item (readChildHeight)")

            if (canPeek(child, lp)) {
                peekView = child
                // Vertical decorated measurement is height plus decoration insets plus top and
                // bottom margins, e.g. 100 + 0 + 8 + 8 = 116.
                setPeekHeight(orientationHelper.getDecoratedMeasurement(child))
            } else {
                peekView = null
                setPeekHeight(0)
            }
        }
    }

    private fun setPeekHeight(peekHeight: Int) {
        // A second measure giving 116 again does not notify the listener.
        if (this.peekHeight != peekHeight) {
            this.peekHeight = peekHeight
            notifyPeekHeightChanged()
        }
    }

    override fun measureChildWithMargins(child: View, index: Int, extra: Int) {
        super.measureChildWithMargins(child, index, extra)

        readChildHeight(child)
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // drop the peeked view once it gets recycled
        view?.setRecyclerListener {
            if (peekView == it.itemView) {
                Logger.INSTANCE.log("Peek Removed First View (onAttachedToWindow)")
                peekView = null
                setPeekHeight(0)
            }
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)

        // Clears the listener so no recycle callback reaches this manager while detached.
        view?.setRecyclerListener(null)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        super.onMeasure(recycler, state, widthSpec, heightSpec)

        // if there are no items, make sure no peeking is being done
        if (state.getItemCount() == 0) {
            Logger.INSTANCE.log("Peek No Items (onMeasure)")
            setPeekHeight(0)
        }
    }

    private fun notifyPeekHeightChanged() {
        peekListener?.invoke(peekHeight)
    }

    fun setPeekListener(peekListener: ((peekHeight: Int) -> Unit)?) {
        this.peekListener = peekListener
    }
}
