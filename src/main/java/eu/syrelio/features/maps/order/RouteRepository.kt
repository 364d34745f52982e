/*
 * Resolves a driving route between two points, checking saved routes before asking the routing
 * service. Each lookup first reads the persistent route cache and only on a miss calls the router,
 * whose result is saved with an expiry date. The assembled Maybe is kept per start/destination
 * pair in an in-memory map guarded by a lock, so repeated calls for the same pair share one load.
 * A failed router call drops its map entry so a later call builds a fresh one.
 */
package eu.syrelio.features.maps.order

import app.geocode2.TravelMode
import app.marker.animation.LegacyPosition
import app.marker.animation.PointsUpdate
import app.data.RouteCache
import eu.syrelio.api.model.order.Address
import eu.syrelio.common.extensions.CoordinateExtensionsKt
import geo.map.LatLng2
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import app.data.entity.Route
import timber.log.Timber
import logging.MaybeTracing

/**
 * Repository that is used to calculate and cache routes.
 */
class RouteRepository(private val router: app.geocode2.RouteRepository,
                      private val routeDao: RouteCache
) {

    /**
     * In-memory cache for route that has been queried in this session.
     */
    private val routeCache = HashMap<RouteKey, Maybe<PointsUpdate>>()

    companion object {
        // Days a saved route stays valid: a route stored today gets a validUntil two days later.
        private const val CACHE_DAYS = 2L
    }

    /**
     * Runs once per instance on an io thread, passing today's date to cleanCache and logging its
     * result; any error is only logged.
     */
    init {
        // delete old routes from stored cache
        Single.fromCallable { routeDao.cleanCache(LocalDate.now()) }
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { Timber.d("Removed $it old routes from cache") },
                        Timber::e
                )
    }

    /**
     * A null address yields a null coordinate and therefore an empty result; results are delivered
     * on the main thread.
     */
    fun show(pickup: Address?, dropoff: Address?): Maybe<PointsUpdate> {
        return findRoute(pickup?.let(CoordinateExtensionsKt::addressToCoordinates), dropoff?.let(CoordinateExtensionsKt::addressToCoordinates))
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Calculate the route between the two given locations
     *
     * Routes are cached in memory for this session and stored in the database.
     *
     * @param pickup Starting point of the route
     * @param dropoff Destination point for the route
     * @return A [PointsUpdate] with the route points, distance and duration, or empty if a location is missing
     */
    fun findRoute(pickup: LatLng2?, dropoff: LatLng2?): Maybe<PointsUpdate> {
        // With either end missing nothing is built or stored in the map.
        if (pickup == null || dropoff == null)
            return Maybe.empty()

        // Holding the lock across lookup and insert means concurrent callers for the same pair get
        // the same Maybe instead of each starting a load.
        synchronized(routeCache) {
            val key = RouteKey(pickup, dropoff)

            var routeCall = routeCache[key]
            if (routeCall == null) {
                // Maybe.defer keeps the router call from being assembled unless the database
                // lookup completes empty.
                routeCall = queryDb(key)
                        .doOnSuccess { Timber.d("Found route in DB") }
                        .switchIfEmpty(Maybe.defer { queryApi(key) }.doOnSuccess { Timber.e("Queried route from API") })
                        .subscribeOn(Schedulers.io())
                // cache() makes the chain run once on first subscription and replay its outcome to
                // later subscribers; nothing runs before someone subscribes.
                routeCall = MaybeTracing.trace(routeCall, "Load route ${key.start} to ${key.destination}", 0, null)
                        .cache()
                routeCache[key] = routeCall
            } else {
                Timber.d("Found existing route")
            }

            // Non-null here: either it came from the map or it was just assigned.
            return routeCall!!
        }
    }

    private fun queryApi(key: RouteKey): Maybe<PointsUpdate> {
        val pickupCoordinates = key.start
        val dropoffCoordinates = key.destination
        val fromPoint = LegacyPosition(pickupCoordinates.lat, pickupCoordinates.lng)
        val toPoint = LegacyPosition(dropoffCoordinates.lat, dropoffCoordinates.lng)
        val wayPoints = listOf(fromPoint, toPoint)

        return router.route(wayPoints, TravelMode.DRIVING, false)
                .map {
                    // Totals are summed over legs, e.g. legs of 1200 and 800 give a distance of
                    // 2000.
                    PointsUpdate(
                            it.points.map { it.latLng },
                            it.legs.map { it.distance }.sum(),
                            it.legs.map { it.duration }.sum()
                    )
                }
                .doOnError { synchronized(routeCache) {  routeCache.remove(key) } }
                .onErrorComplete()
                .observeOn(Schedulers.io())
                .doOnSuccess {
                    // Only successful router results reach this step; an error removes the map
                    // entry and then completes empty, so the caller sees no route.
                    val validUntil = LocalDate.now().plusDays(CACHE_DAYS)
                    val route = Route(
                            startLat = pickupCoordinates.lat,
                            startLng = pickupCoordinates.lng,
                            destinationLat = dropoffCoordinates.lat,
                            destinationLng = dropoffCoordinates.lng,
                            validUntil = validUntil,
                            distance = it.distance,
                            duration = it.duration
                    )
                    // Saving happens on an io thread because of the preceding observeOn.
                    routeDao.saveRoute(route, it.points.map { LatLng2(it.lat, it.lng) })
                }
    }

    private fun queryDb(key: RouteKey) : Maybe<PointsUpdate> {
        return routeDao.readFromCache(key.start, key.destination)
                .map { (route, points) ->
                    PointsUpdate(
                            points = points.map { LatLng2(it.lat, it.lng) },
                            distance = route.distance,
                            duration = route.duration
                    )
                }
    }

    /**
     * Equality and hash use the formatted coordinate string, so points formatting alike share an
     * entry; order matters, so A to B and B to A are different keys.
     */
    private class RouteKey(val start: LatLng2, val destination: LatLng2) {
        private val key: String = "${start.toCoordinateString()};${destination.toCoordinateString()}"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            val otherKey = other as RouteKey
            return key == otherKey.key
        }

        override fun hashCode() : Int {
            return key.hashCode()
        }
    }
}
