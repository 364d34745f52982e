/*
 * Holds the payment methods and coupons offered for a payment process, decoded by Moshi.
 */
package eu.syrelio.api.model.payment.process

import eu.syrelio.api.model.order.PaymentMethod
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentProcessPaymentMethods(

        @Json(name = "zahlungsmittel")
        val paymentMethods: List<PaymentMethod>? = null,

        @Json(name = "gutscheine")
        val coupons: List<PaymentMethod>? = null

) {
    /**
     * Returns a copy without cash-type methods; coupons are untouched and a null list stays null.
     */
    fun filterPaymentMethods() = copy(paymentMethods = paymentMethods?.filter { !it.isCashType })
}
