package eu.syrelio.features.maps.address

import android.location.Location
import eu.syrelio.common.extensions.CoordinateExtensionsKt
import geo.map.CameraUpdate
import app.map.MapView

/**
 * Richtet die Karte auf den empfangenen Standort aus
 */
internal class LocationListener(private val activity: AddressSelectionActivity) : (Location) -> Unit {

    override fun invoke(location: Location) {
        // The cast fails if activity.map.blockingGet() does not return a MapView.
        val map = activity.map.blockingGet() as MapView

        // Verwendet direkt die Position des Gerätes
        map.moveCamera(CameraUpdate.Position(CoordinateExtensionsKt.toCoordinates(location)))
    }
}
