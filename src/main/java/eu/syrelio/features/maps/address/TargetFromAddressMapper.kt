/*
 * Turns a resolved address into a pin for the given camera position.
 */
package eu.syrelio.features.maps.address

import eu.syrelio.api.model.order.Address
import eu.syrelio.features.maps.order.target.PinState as Pin
import geo.map.CameraPosition2 as CameraPosition

/**
 * Konvertiert eine Adresse zu einem Ziel
 */
internal class TargetFromAddressMapper(private val position: CameraPosition) : (Address) -> Pin {

    override fun invoke(address: Address): Pin {
        // When the camera move was not animated, the pin is told to remove the location marker.
        val removeLocationMarker = !position.animated

        return Pin.Pin(null, address, removeLocationMarker)
    }
}
