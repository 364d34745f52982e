package app.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls back to the first item one animation frame later when it is the first visible one,
 * so that item animations do not leave it hidden.
 */
fun RecyclerView.avoidHidingFirstItemOnAnimation() {
    // Throws ClassCastException unless the layout manager is a LinearLayoutManager or a subclass.
    with(layoutManager as LinearLayoutManager) {
        // Only acts when the list is already at the top, so a user scrolled further down is never
        // pulled back.
        if (findFirstVisibleItemPosition() == 0) {
            // Performed one animation frame later.
            postOnAnimation {
                scrollToFirstItem()
            }
        }
    }
}

private fun RecyclerView.scrollToFirstItem() {
    scrollToPosition(0)
}
