package app.data.entity

import java.time.LocalDate

/** A cached route between two points, valid until validUntil. */
data class Route(
    val id: Long = 0,
    val startLat: Double,
    val startLng: Double,
    val destinationLat: Double,
    val destinationLng: Double,
    val validUntil: LocalDate,
    val distance: Int,
    val duration: Int
)
