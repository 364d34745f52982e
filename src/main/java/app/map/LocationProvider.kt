/*
 * Interface through which the map gets its my-location feed, plus an implementation that bridges
 * an Rx location stream to the map's listener.
 */
package app.map

import android.location.Location
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * The source of the map's my-location dot: the map activates it while it shows the dot and
 * deactivates it when it stops.
 */
interface LocationProvider {
    fun activate(listener: (Location) -> Unit)

    fun deactivate()
}

/**
 * Feeds the map with the device locations of [app.location.LocationProvider] while it is active.
 */
class DeviceLocationProvider(private val locations: app.location.LocationProvider) : LocationProvider {
    private var subscription: Disposable = Disposables.disposed()

    override fun activate(listener: (Location) -> Unit) {
        // A repeated activate replaces the old subscription, so only the newest listener receives
        // locations.
        subscription.dispose()
        // Errors are swallowed; after an error the stream ends, and no locations arrive until
        // activate is called again.
        subscription = locations.observeLocation().subscribe({ listener(it) }, { })
    }

    override fun deactivate() {
        subscription.dispose()
    }
}
