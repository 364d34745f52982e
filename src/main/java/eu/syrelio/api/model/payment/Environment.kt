/*
 * Holds one payment environment's client ID, secret and URL, read by a generated Moshi adapter;
 * each field is null when absent.
 */
package eu.syrelio.api.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Environment(

    @Json(name = "clientid")
    val clientID: String? = null,

    @Json(name = "secret")
    val secret: String? = null,

    @Json(name = "url")
    val url: String? = null

) : Serializable
