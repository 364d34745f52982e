package eu.syrelio.features.maps.address

import app.map.MapView

/**
 * Aktiviert die Standortanzeige der Karte
 */
internal object EnableInteractionAction : (MapView) -> Unit {

    /**
     * Turns on the device location display for the given map.
     */
    override fun invoke(map: MapView) {
        map.setMyLocationEnabled(true)
    }
}
