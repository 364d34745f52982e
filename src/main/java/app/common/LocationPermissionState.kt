/*
 * Resolves the app's location access in two steps: a check of the device switch, then a permission
 * check handed to LocationPrecision.
 */
package app.common

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * The app's access to the location: location switched off on the device, or else the precision
 * that the granted permissions allow ([LocationPrecision]).
 */
sealed interface LocationPermissionState {

    object LocationPermissionDisabled : LocationPermissionState

    companion object {
        fun resolveState(context: Context): LocationPermissionState {
            // The nullable cast treats a missing location service like location switched off.
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (manager == null || !LocationManagerCompat.isLocationEnabled(manager)) {
                return LocationPermissionDisabled
            }
            // Permissions are checked only when location is on.
            return LocationPrecision.resolvePrecision(context)
        }
    }
}
