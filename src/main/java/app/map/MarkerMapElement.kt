/*
 * Describes one map marker: its id, position, icon and display flags. The defaults give a plain
 * marker that is not draggable, not rotated, not flat and fully opaque. uid is also passed to
 * MapElement. equals and hashCode are written out over all seven properties, so two markers are
 * equal only when every property matches, including the icon's value equality.
 */
package app.map

import geo.map.LatLng2

@Suppress("ACCIDENTAL_OVERRIDE")
data class MarkerMapElement(val uid: String, val position: LatLng2, val icon: MarkerIcon = MarkerIcon.DefaultIcon, val draggable: Boolean = false, val rotation: Float = 0f,
                            val flat: Boolean = false, val alpha: Float = 1f) : MapElement(uid) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MarkerMapElement

        if (uid != other.uid) return false
        if (position != other.position) return false
        if (icon != other.icon) return false
        if (draggable != other.draggable) return false
        if (rotation != other.rotation) return false
        if (flat != other.flat) return false
        return alpha == other.alpha
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + draggable.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + flat.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    companion object {
        /**
         * A marker with an empty uid at LatLng2.ZERO that uses every default.
         */
        private val DEFAULT = MarkerMapElement("", LatLng2.ZERO, MarkerIcon.DefaultIcon, false, 0f)
    }
}
