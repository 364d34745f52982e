/*
 * Turns an address into a camera update positioned at that address's coordinates. Animation is
 * off, so the map jumps straight to the address instead of panning there.
 */
package eu.syrelio.features.maps.address

import eu.syrelio.api.model.order.Address
import eu.syrelio.common.extensions.CoordinateExtensionsKt
import geo.map.CameraUpdate

/**
 * Konvertiert eine Adresse in ein Kamera-Update
 */
internal object AddressToInputMapper : (Address) -> CameraUpdate.Position {

    override fun invoke(address: Address): CameraUpdate.Position {
        return CameraUpdate.Position(CoordinateExtensionsKt.addressToCoordinates(address), animate = false)
    }
}
