/*
 * Carries a payment request: process id, tip, total, chosen payment methods and browser info,
 * serialized by Moshi under German keys.
 */
package eu.syrelio.api.model.payment.process

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so PaymentRequest() is valid; fullAmount alone is a var and can
 * change after construction.
 */
@JsonClass(generateAdapter = true)
data class PaymentRequest(
        @Json(name = "payment_process_id") val processID: String? = null,
        @Json(name = "trinkgeld_betrag") val tipAmount: Double = 0.0,
        @Json(name = "gesamt_betrag") var fullAmount: Double = 0.0,
        @Json(name = "zahlungsmittelliste") val paymentMethods: List<PaymentRequestPaymentMethod> = listOf(),
        @Json(name = "browser") val browserInfo: BrowserInfo? = null
) {

    companion object {
        /**
         * One shared all-default instance; getEmpty returns this same object on each call.
         */
        private val EMPTY = PaymentRequest()
        fun getEmpty(): PaymentRequest {
            return EMPTY
        }
    }
}
