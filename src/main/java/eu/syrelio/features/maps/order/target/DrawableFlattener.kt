/*
 * Recursively walks a drawable tree and appends each drawable that is neither a LayerDrawable nor
 * a StateListDrawable to one shared list, depth first, in layer and child index order. The same
 * list is passed down and returned.
 */
package eu.syrelio.features.maps.order.target

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Collects the leaf drawables of nested layer and state list drawables into [list].
 */
fun flatten(drawable: Drawable?, list: MutableList<Drawable> = mutableListOf()): List<Drawable> {
    if (drawable == null) return list
    if (drawable is LayerDrawable) {
        for (x in 0 until drawable.numberOfLayers) {
            flatten(drawable.getDrawable(x), list)
        }
    } else if (drawable is StateListDrawable) {
        // Children are read from the container state, so the drawable of every state is collected,
        // not only the current one.
        val state = drawable.constantState as DrawableContainer.DrawableContainerState
        for (x in 0 until state.childCount) {
            flatten(state.getChild(x), list)
        }
    } else {
        list.add(drawable)
    }
    return list
}
