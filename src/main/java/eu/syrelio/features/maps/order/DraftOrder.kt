/*
 * Holds an order draft: the loaded products, the chosen product id and the chosen option values.
 */
package eu.syrelio.features.maps.order

import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.Product
import app.resource.Resource

data class DraftOrder(
        val products: Resource<List<Product>> = Resource.EmptyResource(),
        val selectedProduct: ProductId = "",
        val selections: Map<OptionId, OptionValue> = emptyMap()
) {

    /**
     * Evaluated at construction; null when products hold no data or when no id matches.
     */
    val matchedProduct: Product? = products.data?.firstOrNull { it.id == selectedProduct }

    fun isTerminOrder() = selections.containsKey("A-TERMIN")
}
