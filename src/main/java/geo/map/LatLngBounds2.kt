/*
 * Describes an immutable latitude/longitude rectangle. It can be built from two corners, grown one
 * point at a time with extend, or gathered from a list through BoundsBuilder. Every operation
 * returns new bounds instead of changing this one. Equality compares the four edges with
 * compareTo, matching the Double hash codes.
 */
package geo.map

import kotlin.math.max
import kotlin.math.min

class LatLngBounds2(
    val minLat: Double,
    val maxLat: Double,
    val minLong: Double,
    val maxLong: Double
) {
    /**
     * Sorts each axis, so corners may come in any order: (10, 5) and (2, 8) give latitude 2..10
     * and longitude 5..8.
     */
    constructor(point1: LatLng2, point2: LatLng2) : this(
        min(point1.lat, point2.lat),
        max(point1.lat, point2.lat),
        min(point1.lng, point2.lng),
        max(point1.lng, point2.lng)
    )

    /**
     * Widens only the edges the point lies beyond; a point already inside yields bounds equal to
     * these.
     */
    fun extend(target: LatLng2): LatLngBounds2 {
        return LatLngBounds2(
            min(minLat, target.lat),
            max(maxLat, target.lat),
            min(minLong, target.lng),
            max(maxLong, target.lng)
        )
    }

    /**
     * Takes the midpoint of each axis: latitude 2..10 and longitude 5..8 give (6, 6.5).
     */
    fun center(): LatLng2 = LatLng2(
        (minLat + maxLat) / 2,
        (minLong + maxLong) / 2
    )

    /**
     * Both ranges are inclusive, so points exactly on an edge count as inside.
     */
    fun contains(target: LatLng2): Boolean {
        return target.lat in minLat..maxLat && target.lng in minLong..maxLong
    }

    /**
     * True only when the box has collapsed to one point; a box with zero height but nonzero width
     * is not empty. Bounds built from a single real point therefore also report empty.
     */
    fun isEmpty() = minLat == maxLat && minLong == maxLong

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLngBounds2) return false

        if (minLat.compareTo(other.minLat) != 0) return false
        if (maxLat.compareTo(other.maxLat) != 0) return false
        if (minLong.compareTo(other.minLong) != 0) return false
        if (maxLong.compareTo(other.maxLong) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = minLat.hashCode()
        result = 31 * result + maxLat.hashCode()
        result = 31 * result + minLong.hashCode()
        result = 31 * result + maxLong.hashCode()
        return result
    }

    override fun toString(): String {
        return "LatLngBounds(minLat=$minLat, maxLat=$maxLat, minLong=$minLong, maxLong=$maxLong)"
    }

    companion object {
        val EMPTY = LatLngBounds2(LatLng2.ZERO, LatLng2.ZERO)

        /**
         * An empty list returns EMPTY, a point at (0, 0), instead of throwing.
         */
        fun fromPoints(points: List<LatLng2>): LatLngBounds2 {
            if (points.isEmpty()) return EMPTY
            return with(BoundsBuilder()) {
                points.forEach { add(it) }
                build()
            }
        }
    }


    class BoundsBuilder {
        /**
         * Infinite starting values mean the first include replaces all four edges; for example,
         * include(3, 4) sets both latitude edges to 3 and both longitude edges to 4.
         */
        private var minLat = Double.POSITIVE_INFINITY
        private var minLong = Double.POSITIVE_INFINITY
        private var maxLat = Double.NEGATIVE_INFINITY
        private var maxLong = Double.NEGATIVE_INFINITY

        fun include(lat: Double, lng: Double): BoundsBuilder {
            minLat = min(lat, minLat)
            minLong = min(lng, minLong)
            maxLat = max(lat, maxLat)
            maxLong = max(lng, maxLong)
            return this
        }

        fun include (point: LatLng2): BoundsBuilder {
            return include(point.lat, point.lng)
        }

        /**
         * Same as include but returns nothing, which suits the forEach in fromPoints.
         */
        fun add(point: LatLng2) {
            include(point)
        }

        fun build(): LatLngBounds2 {
            // No point has been included yet
            return if (minLat == Double.POSITIVE_INFINITY)
                LatLngBounds2.EMPTY
            else
                LatLngBounds2(
                    minLat = minLat,
                    minLong = minLong,
                    maxLat = maxLat,
                    maxLong = maxLong
                )
        }
    }
}
