/*
 * Immutable map display options with value equality. withShowLocation returns a new instance
 * instead of mutating, and getDefault always hands out one shared instance that shows the
 * location.
 */
package app.maps

class MapUiSettings(
    val showLocation: Boolean
) {

    fun withShowLocation(showLocation: Boolean): MapUiSettings =
        MapUiSettings(showLocation)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapUiSettings) return false

        return showLocation == other.showLocation
    }

    override fun hashCode(): Int {
        // Consistent with equals: the hash is 1 when showLocation is true and 0 otherwise.
        return if (showLocation) 1 else 0
    }

    override fun toString(): String {
        return "MapUiSettings(showLocation=$showLocation)"
    }

    companion object {
        private val DEFAULT = MapUiSettings(
                showLocation = true
        )

        fun getDefault(): MapUiSettings = DEFAULT
    }
}
