/*
 * Watches activity creation for the whole application. The first activity created in the process
 * decides whether to restart, and the restart runs only if that activity came back with saved
 * state.
 */
package eu.syrelio.features.restart

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.common.ActivityLifecycleAdapter

/**
 * Restarts the app from its root screen when the system brings back an activity from saved state
 * into a fresh process (the app's start-up state is gone then).
 */
class AppRestartManager(private val restart: () -> Unit) {
    private var started = false

    fun registerRestartCallbacks(app: Application) = app.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // A cold launch creates the first activity with a null bundle, so nothing happens. A
            // process recreated by the system passes a bundle first and triggers the restart.
            // Later activities never trigger it, because started is already true.
            val restored = !started && savedInstanceState != null
            started = true
            if (restored) {
                activity.finish()
                restart()
            }
        }
    })
}
