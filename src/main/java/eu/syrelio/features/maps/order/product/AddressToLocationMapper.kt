package eu.syrelio.features.maps.order.product

import eu.syrelio.common.extensions.CoordinateExtensionsKt.addressToCoordinates
import eu.syrelio.features.maps.order.TripInfo
import geo.map.LatLng2

/** Maps the trip info start address to a coordinate, with a default when it is missing. */
internal object AddressToLocationMapper : Function1<TripInfo, LatLng2> {
    /**
     * Falls back to LatLng2.ZERO when the start address has no data.
     */
    override fun invoke(it: TripInfo) =
        it.start.address?.let { addressToCoordinates(it) } ?: LatLng2.ZERO
}
