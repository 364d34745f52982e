/*
 * Cancels animations through a whole view tree, depth first.
 */
package animation

import android.view.View
import android.view.ViewGroup

/** Stops every running view animation on [view] and its descendants (a null view is ignored). */
fun clearAnimations(view: View?) {
    if (view == null) return
    // cancel stops ViewPropertyAnimator runs, and the next line removes an Animation object;
    // either kind may be running.
    view.animate().cancel()
    view.clearAnimation()
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            clearAnimations(view.getChildAt(i))
        }
    }
}
