/*
 * Maps a view to its top position relative to its parent.
 */
package eu.syrelio.features.maps.active

import android.view.View

internal object TopOffsetMapper : (View) -> Int {

    override operator fun invoke(view: View): Int {
        return view.top
    }

}
