/*
 * Describes one payment option parsed from JSON by Moshi, with each server key mapped to a
 * property through its Json name. The four type flags below pass the mutable type string to
 * PaymentMethodTypes.INSTANCE.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.syrelio.api.model.payment.PaymentMethodTypes
import java.io.Serializable

/**
 * The generated adapter uses the declared defaults when a key is absent. Non-null properties
 * without defaults, such as id, title, amount and isShowSettlement, must be present, or parsing
 * fails.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethod(
        @Json(name = "id") val id: String,
        @Json(name = "aktiv") val isActive: Boolean = true,
        @Json(name = "icon") var icon: String?,
        @Json(name = "titel") val title: String,
        @Json(name = "text") val text: String?,
        @Json(name = "abrechnungsart") val chargingMethod: String?,
        @Json(name = "typ") var type: String = "unknown -.-",
        @Json(name = "fixbetrag") val amount: Double,
        @Json(name = "waehrung") val currency: String?,
        @Json(name = "eingabe") val paymentInput: PaymentInput?,
        @Json(name = "abrechnungsart_anzeigen") val isShowSettlement: Boolean,
        @Json(name = "clientid") val clientId: String? = null,
        @Json(name = "secret") val secret: String? = null,
        @Json(name = "use_3d_secure") val use3dSecure: Boolean = false,
        @Json(name = "inaktiv_begruendung") val inactiveReasonText: String?,
        @Json(name = "ausgewaehlt") val isSelected: Boolean?,
        @Json(name = "country_code") val countryCode: String?,
        @Json(name = "merchant_id") val merchantId: String?,
        @Json(name = "transaktions_anzeige") val transactionDisplayName: String?,
        @Json(name = "guthabenabfrage_moeglich") val balanceQueryable: Boolean?
) : Serializable {

    /**
     * Computed on every read rather than stored, so it follows later changes to type; passes type
     * to isGutschein.
     */
    val isChargeableType: Boolean
        get() = PaymentMethodTypes.INSTANCE.isGutschein(type)

    /**
     * Delegates to isRechnung with the current type.
     */
    val isCardType: Boolean
        get() = PaymentMethodTypes.INSTANCE.isRechnung(type)

    /**
     * Delegates to isBar with the current type.
     */
    val isCashType: Boolean
        get() = PaymentMethodTypes.INSTANCE.isBar(type)

    /**
     * Delegates to isGooglepayBraintree with the current type.
     */
    val isDirectDebitType: Boolean
        get() = PaymentMethodTypes.INSTANCE.isGooglepayBraintree(type)

    /**
     * A missing or null guthabenabfrage_moeglich value reads as false.
     */
    val isBalanceQueryable: Boolean
        get() = balanceQueryable ?: false

}
