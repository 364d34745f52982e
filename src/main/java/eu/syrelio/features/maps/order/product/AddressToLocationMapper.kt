package eu.syrelio.features.maps.order.product

import eu.syrelio.common.extensions.toCoordinates
import eu.syrelio.features.maps.order.TripInfo
import geo.map.LatLng

/** Maps the trip info start address to a coordinate, with a default when it is missing. */
internal object AddressToLocationMapper : Function1<TripInfo, LatLng> {
    /**
     * Falls back to LatLng.zero when the start address has no data.
     */
    override fun invoke(it: TripInfo) =
        it.start.data?.toCoordinates() ?: LatLng.zero
}
