package eu.syrelio.api.model.payment.process

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Server instruction for the next payment step. The url is optional and only meaningful for
 * URL-opening actions.
 */
@JsonClass(generateAdapter = true)
data class PaymentProcessAction(
        @Json(name = "action") val action: String,
        @Json(name = "url") val url : String? = null
) {
    companion object {
        // Action type to open an url in webview.
        const val OPEN_URL_IN_WEBVIEW = "OPENURLINWEBVIEW"
    }
}
