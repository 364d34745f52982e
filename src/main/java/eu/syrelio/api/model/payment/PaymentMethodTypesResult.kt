/*
 * Wraps a response listing payment methods and settlement types, with an optional title, text and
 * image for display.
 */
package eu.syrelio.api.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodTypesResult(

    @Json(name = "titel")
    val title: String? = null,

    @Json(name = "text")
    val text: String? = null,

    @Json(name = "bild")
    val image: String? = null,

    @Json(name = "zahlungsmittelartliste")
    val paymentMethodTypes: List<PaymentMethodType>?,

    @Json(name = "abrechnungsart_auswahl")
    val settlementTypes: List<SettlementType>?

) {

    /**
     * Builds a copy with Braintree Google Pay entries removed; a null list stays null and
     * settlementTypes is left unchanged.
     */
    fun withoutGooglepayBraintree(): PaymentMethodTypesResult {
        return copy(
            paymentMethodTypes = paymentMethodTypes?.filter { !it.isGooglepayBraintree }
        )
    }

}
