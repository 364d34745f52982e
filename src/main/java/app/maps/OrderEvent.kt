/*
 * Order-related events: idle, a product listing with an optional deep link and last order, an
 * active order, and a request to rate an order.
 */
package app.maps

import android.net.Uri
import android.os.SystemClock

/**
 * Events concerning orders.
 */
sealed class OrderEvent {
    object IdleEvent : OrderEvent()

    data class Products(
            val deepLink: Uri? = null,
            val lastOrderId: String? = null,
            val timeStamp: Long = SystemClock.elapsedRealtime()
    ) : OrderEvent()

    data class ActiveOrder(val orderId: String) : OrderEvent() {
        /**
         * Mutable and outside the constructor, so equals, hashCode and copy ignore it.
         */
        var active = false
    }

    /**
     * Passes the order that the user should rate
     */
    data class Rating(
            val orderId: String,
            val showOrderDetailWhenDone: Boolean = false
    ) : OrderEvent()
}
