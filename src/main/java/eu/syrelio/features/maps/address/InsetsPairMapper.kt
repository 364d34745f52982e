package eu.syrelio.features.maps.address

import geo.map.Insets
import app.map.MapView

/*
Verbindet die Karte mit den empfangenen Insets
 */
internal class InsetsPairMapper(private val map: MapView) : (Insets) -> Pair<MapView, Insets> {

    /**
     * Keeps the map with each inset so the applier needs no captured state.
     */
    override fun invoke(insets: Insets): Pair<MapView, Insets> {
        return Pair(map, insets)
    }
}
