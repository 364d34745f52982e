/*
 * Produces a single location fix once location permission is granted and location settings are on.
 * requestLocation chains the permission request, ensureLocationEnabled and the first element of
 * observeLocation. A RESOLUTION_REQUIRED settings error goes to enableLocationFromResolution,
 * which shows the resolution through the activity and waits for its result.
 */
package eu.syrelio.features.maps.address

import android.app.Activity
import android.location.Location
import app.activity.BaseActivity
import app.location.LocationProvider
import app.maps.LocationAccess
import app.maps.LocationPermissionHelper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LocationResolver(private val rxLocation: LocationProvider, private val baseActivity: BaseActivity) {

    fun requestLocation(): Maybe<Location> {
        // With LocationAccess.None the Maybe completes empty, and neither the settings check nor a
        // location request runs.
        return LocationPermissionHelper(baseActivity).requestAccess()
            .filter { !(it is LocationAccess.None) }
            .flatMap {
                ensureLocationEnabled()
                    .andThen(rxLocation.observeLocation().firstElement())
            }
    }

    private fun ensureLocationEnabled(): Completable {
        // Only a RESOLUTION_REQUIRED ApiException prompts the user; any other error passes on
        // unchanged.
        return rxLocation.awaitLocation().onErrorResumeNext { e ->
            if (e is ApiException && e.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                enableLocationFromResolution(e)
            } else {
                Completable.error(e)
            }
        }
    }

    private fun enableLocationFromResolution(e: Throwable): Completable {
        val resolvable = e as ResolvableApiException
        return baseActivity.resultOf(resolvable.resolution, 43321)
            .flatMapCompletable {
                if (it.resultCode == Activity.RESULT_OK) {
                    return@flatMapCompletable Completable.complete()
                }

                // A result other than RESULT_OK does not complete directly; it runs the settings
                // check again after 100 ms.
                return@flatMapCompletable rxLocation.awaitLocation()
                    .delaySubscription(100, TimeUnit.MILLISECONDS)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

}
