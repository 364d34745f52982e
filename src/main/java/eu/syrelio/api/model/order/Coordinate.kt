package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One point of an order's route ("fahrtstrecke"). The JSON names "y" and "x" carry latitude and
 * longitude; CoordinateJsonAdapter reads and writes them.
 */
@JsonClass(generateAdapter = true)
data class Coordinate(
    @Json(name = "y") val latitude: Double,
    @Json(name = "x") val longitude: Double
)
