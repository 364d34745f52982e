/*
 * Sends an analytics event when order details are shown, labelled with the order status's API
 * name, and skips it when the order data or status is null.
 */
package eu.syrelio.features.maps.active

import app.analytics.Analytics
import app.analytics.AnalyticsCategory

class OrderDetailsTracker : (Any) -> Unit {

    fun trackDetailsShown(item: Any) {
        // Throws unless the item is a TimedOrder.
        val order = (item as TimedOrder)
            .order.data

        if (order != null) {
            val status = order.orderStatus

            if (status != null) {
                val apiName = status.apiName

                Analytics.trackEventWithLabel(AnalyticsCategory.ACTIVE_ORDER, "ACTIVE_ORDER_DETAILS_SHOWN", apiName)
            }
        }
    }

    override fun invoke(item: Any) = trackDetailsShown(item)

}
