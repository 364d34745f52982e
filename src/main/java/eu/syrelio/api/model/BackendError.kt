package eu.syrelio.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Serializable so it can be passed in a Bundle or Intent.
 */
@JsonClass(generateAdapter = true)
class BackendError(@Json(name = "error_text") val errorText: String? = null) :
    Serializable {
    /**
     * Not part of the JSON; stays 0 until setHttpCode is called after the response is read.
     */
    private var httpCode = 0

    fun getHttpCode(): Int = httpCode

    /**
     * Setter for the [httpCode].
     * @param httpCode The HTTP code that was sent by the backend.
     */
    fun setHttpCode(httpCode: Int) {
        this.httpCode = httpCode
    }

    override fun toString(): String {
        return "BackendError(errorText=$errorText, httpCode=$httpCode)"
    }

}
