/*
 * Holds one geographic fix read from JSON, where y carries latitude and x longitude; connection
 * defaults to true when absent, and timestamp carries the WithSeconds qualifier.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.syrelio.api.adapter.WithSeconds
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class Position(
    @param:Json(name = "y")
    val latitude: Double,
    @param:Json(name = "x")
    val longitude: Double,
    @WithSeconds
    @Json(name = "timestamp") val timestamp: LocalDateTime?,
    @Json(name = "connection") val isLive: Boolean = true
)
