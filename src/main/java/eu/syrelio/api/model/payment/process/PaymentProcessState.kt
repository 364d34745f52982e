/*
 * Describes the current state of a payment process decoded from JSON: display texts, a status, an
 * optional error code, a follow-up action and transaction details.
 */
package eu.syrelio.api.model.payment.process

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only status is required without a default; refreshInterval falls back to 0, and action and
 * transactionDetails may be null.
 */
@JsonClass(generateAdapter = true)
data class PaymentProcessState(
        @Json(name = "bild") val image: String? = null,
        @Json(name = "titel") val title: String? = null,
        @Json(name = "text") val text: String? = null,
        @Json(name = "status") val status: PaymentProcessStatus,
        @Json(name = "fehler_code") val errorCode: String? = null,
        @Json(name = "refresh_intervall") val refreshInterval: Int = 0,
        @Json(name = "action") val action: PaymentProcessAction?,
        @Json(name = "transaktions_details") val transactionDetails: List<TransactionDetail>?
) {
    companion object {

        /**
         * Error code constant for a failed 3-D Secure step, comparable with errorCode.
         */
        const val ERROR_THREE_DS_FAILED = "3DS_FEHLGESCHLAGEN"

    }
}
