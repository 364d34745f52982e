/*
 * Maps granted location permissions to a precision level. FINE needs both permissions and COARSE
 * needs only coarse. Fine granted without coarse falls through to NONE.
 */
package app.common

import android.Manifest.permission
import android.content.Context

enum class LocationPrecision: LocationPermissionState {
    FINE,
    COARSE,
    NONE;

    companion object {

        private val locationPermissions = arrayOf(
            permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION
        )

        fun resolvePrecision(context: Context) : LocationPrecision  =
            when {
                locationPermissions.all{
                    PermissionChecker.isGranted(
                        context,
                        it
                    )
                } -> FINE

                PermissionChecker.isGranted(
                    context,
                    permission.ACCESS_COARSE_LOCATION,
                ) -> COARSE

                else -> NONE
            }
    }
}
