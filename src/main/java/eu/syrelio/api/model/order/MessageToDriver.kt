/*
 * Models a message to a driver as exactly one of three closed cases: a predefined message chosen
 * by id, free text, or nothing.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

sealed class MessageToDriver : Serializable {

    @JsonClass(generateAdapter = true)
    data class Predefined(
        @Json(name = "nachricht_id")
        val id: String

    ) : MessageToDriver()

    @JsonClass(generateAdapter = true)
    data class Custom(
        @Json(name = "nachrichten_text")
        val message: String

    ) : MessageToDriver() {

        companion object {

            const val ID = "%custom%"

        }

    }

    /**
     * A payload-free singleton without a generated adapter.
     */
    object Empty : MessageToDriver()

}
