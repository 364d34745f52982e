/*
 * Resolves a map position to an app Address through a small LRU cache of shared Rx Maybes, so each
 * recent coordinate string is geocoded at most once per cache entry. Lookups go through
 * geocodeCached, which builds a pipeline from geocode2 when the key is missing. That pipeline
 * tries the platform Geocoder first and falls back to the web ReverseGeocoder only when the device
 * path errors. It then maps the platform address into the app model. Both backends start a
 * Firebase Performance trace per subscription and record its status and analytics events.
 */
package app.geocode

import android.content.Context
import android.location.Geocoder
import app.analytics.AnalyticsCategory
import app.analytics.Analytics.trackEvent
import app.geocode2.ReverseGeocoder
import app.marker.animation.LegacyPosition
import android.util.LruCache
import eu.syrelio.api.model.order.Address
import geo.map.LatLng2
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import app.logging.Logger.debug
import com.google.firebase.perf.FirebasePerformance
import logging.MaybeTracing.trace

/**
 * At most ten positions keep their pipelines; older ones are evicted.
 */
private const val CACHE_SIZE = 10

class CachedGeocoder(private val context: Context, private val geoCoding: ReverseGeocoder) {

    /**
     * Values are cached Maybes rather than results, so callers arriving while a lookup is running
     * share it instead of starting another.
     */
    private val cache = LruCache<String, Maybe<Address>>(CACHE_SIZE)
    private val geocoder = Geocoder(context, Locale.getDefault())

    fun geocodeCached(positionToGeocode: LatLng2): Maybe<Address> {

        val posStr = positionToGeocode.toCoordinateString()

        // Fast path without the lock; a hit returns the existing Maybe directly.
        var maybe = cache[posStr]
        if (maybe == null) {
            synchronized(cache) {
                // check again
                maybe = cache[posStr]
                // Re-checked under the lock, so two threads missing the same key together build
                // only one pipeline.
                if (maybe == null) {
                    debug("GeoCode new (${positionToGeocode.toCoordinateString()})")
                    // geocode and cache response
                    maybe = geocode2(positionToGeocode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .cache()

                    // The returned Maybe runs on the io scheduler, delivers on the main thread,
                    // and replays its first outcome to every later subscriber.
                    cache.put(posStr, maybe!!)
                }
            }
        }

        return maybe!!
    }

    private fun geocode2(pos: LatLng2): Maybe<Address> {
        // Only an error switches to the web backend; a device lookup that completes empty stays
        // empty.
        return trace(geocodeDevice(pos), "Geocode Internal", 0, null, 6, null)
                .onErrorResumeNext { _: Throwable ->
                    trace(
                            geocodeWeb(pos).toMaybe(),
                            "Geocode Web", 0, null, 6, null
                    )
                }
                .map { convertAddress2(it) }
    }



    /**
     * Missing street, house number or city become empty strings. For example, thoroughfare "Main
     * St", subThoroughfare "12" and featureName "12" give streetNumber "12" and poiName null.
     */
    private fun convertAddress2(address: android.location.Address): Address {

        val street = address.thoroughfare ?: ""
        val housenumber = address.subThoroughfare ?: ""
        val city = address.locality ?: ""

        return Address(
                streetNumber = if (street == housenumber) "" else housenumber,
                localityLong = city,
                locality = city,
                zip = address.postalCode,
                country = address.countryName,
                countryIso = address.countryCode,
                streetName = street,
                null,
                null,
                null,
                null,
                null,
                null,
                latitude = address.latitude,
                longitude = address.longitude,
                poiName = if (address.featureName != address.subThoroughfare) {
                    address.featureName
                } else null
        )
    }

    //region Geocode Backends

    private fun geocodeDevice(pos: LatLng2): Maybe<android.location.Address> {
        // Deferred so each subscription gets its own trace.
        return Maybe.defer {
            val trace = FirebasePerformance.getInstance().newTrace(TRACE_GEO_CODER_DEVICE)
            Maybe.fromCallable {
                // Up to five candidates are requested; a null list throws here, which reaches the
                // web fallback as an error.
                val fromLocation = geocoder.getFromLocation(pos.lat, pos.lng, 5)!!
                // only accept results that have both a postal code and a street
                fromLocation.firstOrNull {
                    // If no candidate matches, the callable returns null and the Maybe completes
                    // empty.
                    !it.postalCode.isNullOrEmpty() &&
                            !it.thoroughfare.isNullOrEmpty()
                }
            }
                    .doOnSubscribe { trace.start() }
                    .doOnSuccess {
                        trace.putAttribute("status", "success")
                        trackEvent(AnalyticsCategory.GEOCODER, "GEOCODER_DEVICE_SUCCESS")
                    }
                    .doOnComplete { trace.putAttribute("status", "empty") }
                    .doOnDispose { trace.putAttribute("status", "cancelled") }
                    .doOnError {
                        trace.putAttribute("status", "error")
                        trace.putAttribute("error", it.message ?: "")
                        trackEvent(AnalyticsCategory.GEOCODER, "GEOCODER_DEVICE_ERROR")
                    }
                    .doFinally { trace.stop() }
        }
    }

    private fun geocodeWeb(pos: LatLng2): Single<android.location.Address> {
        // Deferred for the same per-subscription trace as the device path.
        return Single.defer {
            val trace = FirebasePerformance.getInstance().newTrace(TRACE_GEO_CODER_WEB)
            geoCoding.reverseGeocode(LegacyPosition(pos.lat, pos.lng))
                    .doOnSubscribe { trace.start() }
                    .doOnSuccess {
                        trace.putAttribute("status", "success")
                        trackEvent(AnalyticsCategory.GEOCODER, "GEOCODER_HTTP_SUCCESS")
                    }
                    .doOnDispose { trace.putAttribute("status", "cancelled") }
                    .doOnError {
                        trace.putAttribute("status", "error")
                        trace.putAttribute("error", it.message ?: "")
                        trackEvent(AnalyticsCategory.GEOCODER, "GEOCODER_HTTP_ERROR")
                    }
                    .doFinally { trace.stop() }
        }
    }
    //endregion

    companion object {
        private const val TRACE_GEO_CODER_DEVICE = "geodcoder_device"
        private const val TRACE_GEO_CODER_WEB = "geodcoder_web"
    }
}
