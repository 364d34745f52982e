package eu.syrelio.features.maps.order.product

import eu.syrelio.features.maps.order.DraftOrder
import app.resource.Resource

/** Predicate checking whether the draft order carries a product list payload. */
internal object ProductListPresentPredicate : Function1<Resource<DraftOrder>, Boolean> {
    /**
     * True only when both the outer resource and its products resource carry data; a loading or
     * failed state with no data yields false.
     */
    override fun invoke(it: Resource<DraftOrder>) =
        it.data?.products?.data != null
}
