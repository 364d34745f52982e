/*
 * Models one selectable payment method read from JSON, with optional merchant and input details.
 * Its type string feeds a group of derived Boolean flags, each of which asks the shared
 * PaymentMethodTypes.INSTANCE to classify that string.
 */
package eu.syrelio.api.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.syrelio.api.model.order.PaymentInput
import java.io.Serializable

/**
 * id, title, isShowSettlement and type are non-null and have no default, so the generated adapter
 * throws when JSON lacks any of them; active falls back to true.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodType(

    @Json(name = "id")
    val id: String,

    @Json(name = "icon")
    val icon: String? = null,

    @Json(name = "titel")
    val title: String,

    @Json(name = "abrechnungsart_anzeigen")
    val isShowSettlement: Boolean,

    @Json(name = "typ")
    val type: String,

    @Json(name = "merchant")
    val merchant: Merchant? = null,

    @Json(name = "eingabe")
    val paymentInput: PaymentInput? = null,

    @Json(name = "aktiv")
    val active: Boolean = true,

    @Json(name = "inaktiv_begruendung")
    val inactiveReason: String? = null

) : Serializable {

    /**
     * These flags are computed from type on every read and have no backing field, so they take no
     * part in equals, hashCode or serialization.
     */
    val isAmazonPay: Boolean
        get() = PaymentMethodTypes.INSTANCE.isAmazonPay(type)

    val isBraintree: Boolean
        get() = PaymentMethodTypes.INSTANCE.isBraintree(type)

    val isGutschein: Boolean
        get() = PaymentMethodTypes.INSTANCE.isGutschein(type)

    val isKreditkarte: Boolean
        get() = PaymentMethodTypes.INSTANCE.isKreditkarte(type)

    val isKundenkarte: Boolean
        get() = PaymentMethodTypes.INSTANCE.isKundenkarte(type)

    val isKundenkarteQrcode: Boolean
        get() = PaymentMethodTypes.INSTANCE.isKundenkarteQrcode(type)

    val isGooglepayBraintree: Boolean
        get() = PaymentMethodTypes.INSTANCE.isGooglepayBraintree(type)

    val isStandard: Boolean
        get() = PaymentMethodTypes.INSTANCE.isStandard(type)

    val isUrl: Boolean
        get() = PaymentMethodTypes.INSTANCE.isUrl(type)

}
