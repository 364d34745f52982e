/*
 * Rating for one criterion, read by Moshi; the reason id and description are optional and default
 * to null.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CriteriaRating(
    @Json(name = "kriterium_id") val id: String,
    @Json(name = "bewertung") val rating: Int,
    @Json(name = "negativgrund_id") val reasonId: String? = null,
    @Json(name = "negativgrund_text") val reasonDescription: String? = null,
) : Serializable
