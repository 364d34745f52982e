package eu.syrelio.features.maps.order.product

import eu.syrelio.features.maps.order.DraftOrder
import app.resource.Resource

/** Unwraps the draft order value from the resource container. */
internal object ResultValueUnwrapper : Function1<Resource<DraftOrder>, DraftOrder> {
    /**
     * Throws when the resource has no data, so upstream must filter to data-bearing resources
     * first.
     */
    override fun invoke(it: Resource<DraftOrder>) =
        it.data!!
}
