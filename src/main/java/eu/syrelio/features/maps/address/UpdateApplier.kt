/*
 * Moves the map's camera by the update in the pair. Here the update comes first and the map
 * second, the reverse of InsetsApplier.
 */
package eu.syrelio.features.maps.address

import geo.map.CameraUpdate
import app.map.MapView

internal object UpdateApplier : (Pair<CameraUpdate, MapView>) -> Unit {

    override fun invoke(pair: Pair<CameraUpdate, MapView>) {
        val (update, map) = pair

        map.moveCamera(update)
    }
}
