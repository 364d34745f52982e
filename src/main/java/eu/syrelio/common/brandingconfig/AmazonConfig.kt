/*
 * Branding setting parsed by a Moshi-generated adapter from the JSON key mode, which may be null.
 */
package eu.syrelio.common.brandingconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmazonConfig(
    @Json(name = "mode")
    val mode: String?

){
    companion object
}
