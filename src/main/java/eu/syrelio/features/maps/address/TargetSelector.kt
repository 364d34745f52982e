package eu.syrelio.features.maps.address

import eu.syrelio.features.maps.order.target.PinState as Pin
import geo.map.CameraPosition2 as CameraPosition

/**
 * Zeigt den Pin nur bei einer CameraPosition.Current, sonst wird er versteckt
 */
internal class TargetSelector(private val pin: Pin) : (CameraPosition) -> Pin {

    override fun invoke(position: CameraPosition): Pin {
        // Any other position type hides the pin instead of showing stale details.
        return if (position is CameraPosition.Current) pin else Pin.Hidden
    }
}
