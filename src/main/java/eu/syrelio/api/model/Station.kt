/*
 * Serializable Moshi model for a named station. JSON "y" maps to latitude and "x" to longitude.
 */
package eu.syrelio.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Station(
    @Json(name = "id")
    val id: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "y")
    val latitude: Double,

    @Json(name = "x")
    val longitude: Double
) : Serializable {

    companion object {
        /**
         * Shared placeholder; since it is a data class, any Station with the same four values
         * equals it.
         */
        val EMPTY = Station("", "", 0.0, 0.0)
    }
}
