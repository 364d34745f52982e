/*
 * Passes only locations whose reported accuracy radius is at most 30 meters.
 */
package eu.syrelio.features.maps.address

import android.location.Location

internal object AccuracyFilter : (Location) -> Boolean {

    override fun invoke(location: Location): Boolean {
        return location.accuracy <= 30 // Meter
    }
}
