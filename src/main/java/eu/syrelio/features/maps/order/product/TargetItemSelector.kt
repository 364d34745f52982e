package eu.syrelio.features.maps.order.product

import eu.syrelio.features.maps.order.target.CabsRepository
import geo.map.LatLng2 as LatLng

/** Passes the selected coordinate to the cabs repository. */
class TargetItemSelector(private val cabsRepository: CabsRepository) : Function1<Any, Unit> {
    /**
     * The cast throws ClassCastException for any item that is not a LatLng.
     */
    override fun invoke(item: Any) {
        cabsRepository.setLocation(item as LatLng)
    }
}
