/*
 * Holds a destination's display info and map position, defaulting to Unavailable at LatLng2.ZERO.
 */
package destination

import geo.map.LatLng2

data class DestinationModel(
    val displayInfo: DisplayInfo = DisplayInfo.Unavailable,
    val position: LatLng2 = LatLng2.ZERO
) {
    companion object {

        private val DEFAULT = DestinationModel()

        /**
         * Returns the single shared default instance rather than building a new one.
         */
        @JvmStatic
        fun getDefault() = DEFAULT

    }
}
