/*
 * Describes a payment method to be created, serialised with a generated Moshi adapter under the
 * @Json wire names; only paymentMethodTypeID is required, the optional fields default to null, and
 * creationMethod defaults to MANUAL when its key is absent.
 */
package eu.syrelio.api.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.syrelio.api.model.PaymentRequestInput

@JsonClass(generateAdapter = true)
data class PaymentMethodRequest(@Json(name = "paymentmethodtype_id") val paymentMethodTypeID: String,
                           @Json(name = "qrcode") val qrCode: String? = null,
                           @Json(name = "authorizationkey") val authCode: String? = null,
                           @Json(name = "eingabe") val paymentInput: PaymentRequestInput? = null,
                           @Json(name = "abrechnungsart") val settlementTypeID: String? = null,
                           @Json(name = "anlage") val creationMethod: PaymentMethodCreation = PaymentMethodCreation.MANUAL)
