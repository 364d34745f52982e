package destination

import java.time.LocalTime

/**
 * Arrival info is either unavailable or a possibly null time.
 */
sealed class DisplayInfo {

    object Unavailable : DisplayInfo()

    data class Time(val timeOfArrival: LocalTime?) : DisplayInfo()

}
