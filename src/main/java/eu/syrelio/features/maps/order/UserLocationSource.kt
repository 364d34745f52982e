/*
 * Produces the user's current address as a stream of Resource values. The stream first gets
 * location permission, then makes sure location is available, and only then takes a recent fix. It
 * turns the fix into an address through the cached geocoder once a connection is present. The
 * three Completable steps must run in this order because each one starts only after the previous
 * one completes. The stream ends at the first Success. If permission, enabling or geocoding fails,
 * it ends silently instead.
 */
package eu.syrelio.features.maps.order

import android.app.Activity
import app.activity.BaseActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import app.validation.ConnectivityObserver
import connectivity.ResultCombiner
import eu.syrelio.api.model.order.Address
import app.geocode.CachedGeocoder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import app.maps.LocationAccess
import app.maps.LocationPermissionHelper
import app.maps.LocationTracker
import app.maps.LocationUpdate
import location.permissionResolver
import logging.MaybeTracing
import app.resource.Resource
import app.location.LocationProvider

/**
 * Manages the enabling location as well as the request and observing of the user location
 *
 */
class UserLocationSource(
    private val baseActivity: BaseActivity,
    private var userLocation: LocationTracker,
    private var permissionManager: LocationPermissionHelper,
    private var rxLocation: LocationProvider,
    private val geoCodingService: CachedGeocoder,
    private val internetConnection: ConnectivityObserver
) {
    /**
     * ignoreElement completes whether or not an element got past the filter, so a None grant still
     * completes and does not stop the chain here.
     */
    private fun ensureLocationPermission() : Completable {
        val requestFallback = permissionResolver(baseActivity, "currResolver")
        return permissionManager
            .requestAccess(lockedCallback = requestFallback)
            .compose { MaybeTracing.trace(it, "CurrLoc Perm", 0, null) }
            .filter { it !is LocationAccess.None }
            .ignoreElement()
    }

    private fun enableLocationFromError(error: Throwable): Completable {
        // The only caller passes an ApiException whose status is RESOLUTION_REQUIRED; the cast
        // throws for any other type.
        val resolvableError = error as ResolvableApiException
        return baseActivity
            .resultOf(resolvableError.resolution, 43124)
            .flatMapCompletable { resolveResult ->
                if (resolveResult.resultCode != Activity.RESULT_OK) {
                    // A result code other than RESULT_OK waits for a location again before going on,
                    // with a 100 ms delay. RESULT_OK completes at once.
                    rxLocation
                        .awaitLocation()
                        .delay(100, TimeUnit.MILLISECONDS)
                } else {
                    Completable.complete()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Errors that are not ApiException, or that carry another status code, pass through as they
     * are. Only RESOLUTION_REQUIRED leads to the resolution flow.
     */
    private fun ensureLocationEnabled(): Completable {
        return rxLocation
            .awaitLocation()
            .onErrorResumeNext { error ->
                when {
                    error !is ApiException -> Completable.error(error)
                    error.statusCode != CommonStatusCodes.RESOLUTION_REQUIRED -> Completable.error(
                        error
                    )
                    else -> enableLocationFromError(error)
                }
            }
    }

    /*
     * Current location observable
     */
    fun observeUserLocation(): Observable<Resource<Address>> {
        // A cast failure or a tracker error becomes Resource.Error rather than ending the stream.
        // Because takeUntil stops at the first Success, a geocode that finishes within 500 ms
        // means the timer's Loading is never seen. After an Error, however, the Loading can still
        // arrive.
        return ensureLocationPermission()
            .andThen(ensureLocationEnabled())
            .andThen(
                userLocation
                    .getRecentLocation(2 * 60)
                    .cast(LocationUpdate.Location::class.java)
                    .toObservable()
                    .map<Resource<LocationUpdate.Location>> { locationFix -> Resource.Success(locationFix) }
                    .onErrorReturn {throwable ->  Resource.Error(throwable =  throwable)}
                    .flatMap<Resource<Address>> {
                        // After the map and onErrorReturn above, only Success and Error reach this
                        // point. The other branches only re-wrap the value so its type becomes
                        // Address.
                        when (it) {
                            is Resource.Loading -> Observable.just(Resource.Loading())
                            is Resource.Error -> Observable.just(Resource.Error(throwable =  it.throwable))
                            is Resource.EmptyResource -> Observable.just(Resource.EmptyResource())
                            is Resource.Success -> {
                                // If no address arrives within 10 seconds, firstElement is empty
                                // and this fix emits nothing. A geocoding error is not caught by
                                // the onErrorReturn above and ends the stream through
                                // onErrorResumeNext.
                                val location = it.data
                                // resolve the address of the location fix
                                return@flatMap ResultCombiner.whenConnected(geoCodingService.geocodeCached(location.position), internetConnection)
                                    .take(10, TimeUnit.SECONDS)
                                    .firstElement()
                                    .map { address -> Resource.Success(address) }
                                    .toObservable()
                            }
                        }
                    }
                    .mergeWith(
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                            .map { Resource.Loading<Address>() }
                    )
            )
            .onErrorResumeNext(Observable.empty())
            .takeUntil(Predicate { it is Resource.Success })
    }
}
