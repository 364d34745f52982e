/*
 * Describes a payment process read from JSON by a generated Moshi adapter, mapping German wire
 * keys onto English properties.
 */
package eu.syrelio.api.model.payment.process

import eu.syrelio.api.model.payment.PaymentSettings
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Amount, currency, settings and the tip flag are non-null; only isStartPaymentImmediately has a
 * default (false), so an absent key there is allowed.
 */
@JsonClass(generateAdapter = true)
data class PaymentProcess(

        @Json(name = "titel") val title: String?,

        @Json(name = "text") val text: String?,

        @Json(name = "produktbeschreibung") val productDescription: String?,

        @Json(name = "gesamtbetrag") val fullAmount: Double,

        @Json(name = "waehrung") val currency: String,

        @Json(name = "trinkgeld_moeglich") val isShowPaymentSettings: Boolean,

        @Json(name = "settings") val settings: PaymentSettings,

        @Json(name = "zahlung_sofort_starten") val isStartPaymentImmediately: Boolean = false
)
