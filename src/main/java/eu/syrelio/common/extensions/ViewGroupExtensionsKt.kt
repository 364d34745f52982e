package eu.syrelio.common.extensions

import android.view.View
import android.view.ViewGroup
import geo.map.Insets

/**
 * Sums each step's offsets up the parent chain into insets relative to this view group. Each
 * parent must be a View, and the child must descend from this group.
 */
fun ViewGroup.getRelativeBounds(child: View): Insets {
        val builder = Insets.InsetsBuilder()

        // walk up from the child until this view group is reached
        generateSequence(child) {
            // The sequence ends with the view just below this group, so the group's own offsets
            // within its parent are not added.
            if (it.parent == this) {
                null
            } else {
                it.parent as View?
            }
        }.forEach { current ->
            val parent = current.parent as View

            builder.left += current.left
            builder.top += current.top
            builder.right += (parent.width - current.right)
            builder.bottom += (parent.height - current.bottom)
        }

        return builder.build()
    }
