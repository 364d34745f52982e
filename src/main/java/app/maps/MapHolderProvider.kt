/*
 * Walks from a UserMapFragment to its MapsActivity, then to that activity's DisplayMapRelay, then
 * to the relay's displayMap Single.
 */
package app.maps

import eu.syrelio.features.maps.MapsActivity
import eu.syrelio.features.maps.UserMapFragment
import io.reactivex.Single
import app.map.MapView

class MapHolderProvider {

    fun getMapsActivity(fragment: UserMapFragment): MapsActivity {
        val activity = fragment.requireActivity()
        // Throws if the fragment is detached or hosted by another activity.
        return activity as MapsActivity
    }

    fun observeMapData(mapHolder: DisplayMapRelay): Single<out MapView> {
        return mapHolder.displayMap
    }

    fun getMapHolder(mapActivity: MapsActivity): DisplayMapRelay {
        return mapActivity.getMapRelay()
    }
}
