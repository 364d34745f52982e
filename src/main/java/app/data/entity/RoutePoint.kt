package app.data.entity

/** Point number index of the cached route routeId. */
data class RoutePoint(
    val id: Long = 0,
    val routeId: Long,
    val index: Int,
    val lat: Double,
    val lng: Double
)
