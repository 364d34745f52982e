/*
 * Map element that holds a polyline's points and its drawing style.
 */
package app.map

import geo.map.LatLng2

/**
 * A line through the given points, drawn with the style's colour, width and dash; geodesic lines
 * follow the earth's curvature.
 */
class PolylineLayer(
    id: String,
    val points: Array<LatLng2>,
    val style: ElementStyle,
    val zIndex: Float = 0f,
    @get:JvmName("isGeodesic") val geodesic: Boolean = false
) : MapElement(id) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolylineLayer) return false
        // Arrays are compared by content, not identity, so two layers built from equal point
        // arrays are equal.
        return uid == other.uid && points.contentEquals(other.points) && style == other.style &&
            zIndex == other.zIndex && geodesic == other.geodesic
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with contentHashCode for the array, so equal layers hash
        // alike.
        var result = uid.hashCode()
        result = 31 * result + points.contentHashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + zIndex.hashCode()
        result = 31 * result + geodesic.hashCode()
        return result
    }

    /**
     * Prints only the number of points, which keeps long routes out of logs.
     */
    override fun toString(): String = "PolylineLayer(uid=$uid, points=${points.size}, zIndex=$zIndex)"
}
