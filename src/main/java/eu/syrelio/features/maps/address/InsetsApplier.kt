/*
 * Applies insets to the map taken from a pair that has the map first, as InsetsPairMapper builds
 * it.
 */
package eu.syrelio.features.maps.address

import geo.map.Insets
import app.map.MapView

internal object InsetsApplier : (Pair<MapView, Insets>) -> Unit {

    override fun invoke(pair: Pair<MapView, Insets>) {
        val (map, insets) = pair

        map.setInsets(insets)
    }
}
