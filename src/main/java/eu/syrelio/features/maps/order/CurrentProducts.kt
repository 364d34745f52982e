/*
 * Pairs a product list resource with its ProductMeta, and keeps one shared empty instance.
 */
package eu.syrelio.features.maps.order

import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.Product
import app.resource.Resource

data class CurrentProducts(
    val meta: ProductMeta,
    val resource: Resource<List<Product>>
) {
    companion object {
        /**
         * Built once from Address.EMPTY and an EmptyResource, so every read of empty returns this
         * same object.
         */
        private val EMPTY = CurrentProducts(
            ProductMeta(null, ProductQuery(Address.EMPTY, null)),
            Resource.EmptyResource()
        )

        val empty: CurrentProducts
            get() = EMPTY
    }
}
