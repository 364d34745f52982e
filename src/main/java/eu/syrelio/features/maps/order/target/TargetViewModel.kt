/*
 * Builds one list of suggested destinations for the current user from bookmarks and recent
 * locations, ordered around the device position. Location updates are shared between two branches.
 * One keeps bookmarks within a distance band and ranks them by category; the other queries recent
 * or nearby stored locations. The top bookmark and the recents are merged without repeating a
 * position. The list is then cut to one entry when several users are logged in, or to a
 * resource-defined count otherwise.
 */
package eu.syrelio.features.maps.order.target

import android.content.Context
import androidx.lifecycle.ViewModel
import at.austrosoft.t4me.Holl_Inge.R
import app.galsalix.BookmarkRepository
import app.data.RecentLocationRepository
import logging.MaybeTracing
import app.data.entity.NearbyLocation
import eu.syrelio.api.model.Bookmark
import geo.map.LatLng2
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.Observables
import app.maps.LocationTracker
import app.maps.LocationUpdate
import app.map.GeoCalculator
import app.resource.Resource
import app.resource.wrapResource
import session.UserSessionManager
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TargetViewModel(
        context: Context,
        userManager: UserSessionManager,
        locationDao: RecentLocationRepository,
        bookmarkRepository: BookmarkRepository,
        userLocation: LocationTracker
) : ViewModel() {

    /**
     * Keeps bookmarks whose distance from the position lies within the range band, then orders
     * them by category priority. The sort is stable, so bookmarks of equal priority keep the
     * repository order.
     */
    private fun filterBookmarksInRange(location: LocationUpdate.Location, bookmarks: List<Bookmark>): List<Bookmark> {
        val position = location.position
        val collection = mutableListOf<Bookmark>()
        for (element in bookmarks) {
            if (isWithinRange(position, LatLng2(element.latitude, element.longitude))) {
                collection.add(element)
            }
        }
        return collection.sortedWith(BookmarkComparator)
    }

    private fun isWithinRange(location: LatLng2, other: LatLng2): Boolean {
        val distance = GeoCalculator.INSTANCE.distanceBetween(location, other)
        // Both bounds are inclusive: a distance of 0.5 or 50.0 passes, while 0.3 or 50.1 does not.
        return distance >= MIN_DISTANCE && distance <= MAX_DISTANCE
    }

    val results: Observable<Resource<List<Any>>>

    init {
        // Refresh is requested before the stream is read. Bookmark resources without data are then
        // dropped by the filter.
        bookmarkRepository.refresh()
        val shared = bookmarkRepository.stream
        val mapped = shared
                .filter(ResolvedBookmarksFilter)
                .map(BookmarkListUnwrapper)
        // In onlyOnce, replay(1).refCount() shares one upstream subscription between the bookmark
        // and recent-location branches. It also hands the latest update to a branch that
        // subscribes later.
        val latestPosition = userLocation.observeLocation()
        // first location fix unless none arrives within 3 seconds, then all further updates
        val onlyOnce = latestPosition
                .filter(LocationUpdateFilter)
                .take(1)
                .takeUntil(
                        Observable.timer(3, TimeUnit.SECONDS))
                .concatWith(
                        userLocation.observeLocation())
                .replay(1)
                .refCount()
        // Only Location updates pass, which guards the cast, so the bookmark branch waits for a
        // real position fix.
        val bookmarksFather = onlyOnce
                .filter(LocationTypeFilter)
                .cast(LocationUpdate.Location::class.java)
        // filter bookmarks using distance
        val filteredBookmarks = Observables.combineLatest(bookmarksFather, mapped)
                .map { (location, bookmarks) -> filterBookmarksInRange(location, bookmarks) }
                .startWith(emptyList<Bookmark>())
                .doOnError(ErrorLogger)

        // filteredBookmarks starts with an empty list, so the merge need not wait for a fix or
        // bookmark data. After logging, an error is replaced by one empty list, so the merge keeps
        // working with recents.
        val bookmarks =
                MaybeTracing.trace(filteredBookmarks, "Bookmarkss", 0, null).onErrorResumeNext(Observable.just(emptyList()))
        // Each location update starts a new query, and flatMap keeps earlier queries running
        // alongside it. An error ends this branch without further values.
        val recentLocations = onlyOnce
                .flatMap(NearbyLocationsMapper(locationDao, this))
                .onErrorResumeNext(Observable.empty())
        val bookmarkList = Observables.combineLatest(bookmarks, recentLocations)
                .map(DistinctBookmarksMerger)
        val availableUserIds = userManager.loggedInUserIdsObservable
        // With two or more logged-in user ids, only one entry is kept. With zero or one, the count
        // comes from R.integer.recent_count.
        results = Observables.combineLatest(
                bookmarkList,
                availableUserIds
                        .map(SetSizeMapper)
        ) { first, second ->
            first.take(if (second > 1) 1 else context.resources.getInteger(R.integer.recent_count))
        }.wrapResource()
    }

    companion object {
        /**
         * These bounds form the inclusive distance band used by isWithinRange for both bookmarks
         * and nearby locations, in the units GeoCalculator.distanceBetween returns.
         */
        private const val MIN_DISTANCE = 0.5
        private const val MAX_DISTANCE = 50.0
    }

    private class NearbyLocationsMapper(
            private val recentLocations: RecentLocationRepository,
            private val viewModel: TargetViewModel
    ) : (LocationUpdate) -> ObservableSource<List<NearbyLocation>> {

        override fun invoke(it: LocationUpdate): ObservableSource<List<NearbyLocation>> {
            // Anything other than a Location update falls back to ZERO, the same as having no
            // position.
            val location = (it as? LocationUpdate.Location)?.position ?: LatLng2.ZERO
            return if (location == LatLng2.ZERO) {
                // With no position, plain recent locations are returned, three at most.
                recentLocations.recentLocations(3)
            } else {
                // The query radius is 50.0 * 1000 = 50000 with at most three rows. RadiusFilter
                // then keeps only those inside the MIN_DISTANCE..MAX_DISTANCE band.
                recentLocations.nearbyLocations(location, 50.0 * 1000, 3).map(
                        RadiusFilter(
                                viewModel,
                                location
                        )
                )
            }
        }

        private class RadiusFilter(
                private val viewModel: TargetViewModel,
                private val location: LatLng2
        ) : (List<NearbyLocation>) -> List<NearbyLocation> {

            override fun invoke(list: List<NearbyLocation>): List<NearbyLocation> {
                return list.filter {
                    viewModel.isWithinRange(
                            location,
                            LatLng2(it.latitude, it.longitude)
                    )
                }
            }
        }
    }

    // orders bookmarks by category, highest priority first
    private object BookmarkComparator : Comparator<Bookmark> {

        override fun compare(o1: Bookmark, o2: Bookmark): Int {
            // The arguments are swapped for descending order: categories "2", "1" and "7" get 6,
            // 10 and 0 and sort as "1", "2", "7".
            return compareValues(o2.priority(), o1.priority())
        }

        private fun Bookmark.priority() = when (categoryID) {
            "1" -> 10
            "2" -> 6
            else -> 0
        }
    }

    private object ResolvedBookmarksFilter : (Resource<List<Bookmark>>) -> Boolean {

        override fun invoke(it: Resource<List<Bookmark>>): Boolean = it.data != null
    }

    private object BookmarkListUnwrapper : (Resource<List<Bookmark>>) -> List<Bookmark> {

        override fun invoke(it: Resource<List<Bookmark>>): List<Bookmark> = it.data!!
    }

    private object LocationUpdateFilter : (LocationUpdate) -> Boolean {

        /**
         * Lets only real position fixes reach the three-second first-fix window.
         */
        override fun invoke(it: LocationUpdate): Boolean = it is LocationUpdate.Location
    }

    private object LocationTypeFilter : (LocationUpdate) -> Boolean {

        override fun invoke(it: LocationUpdate): Boolean = it is LocationUpdate.Location
    }

    private object ErrorLogger : (Throwable) -> Unit {

        override fun invoke(error: Throwable) = Timber.e(error)
    }

    // keeps the first bookmark and the recent locations, dropping entries at an already listed position
    private object DistinctBookmarksMerger :
            (Pair<List<Bookmark>, List<NearbyLocation>>) -> List<Any> {

        override fun invoke(pair: Pair<List<Bookmark>, List<NearbyLocation>>): List<Any> {
            val bookmarks = pair.first
            val recents = pair.second
            val distinct = HashSet<LatLng2>()
            // HashSet.add returns false for a position already seen, so the first entry wins. A
            // bookmark at (1,2) followed by recents at (1,2) and (3,4) yields the bookmark and the
            // (3,4) recent.
            return (bookmarks.take(1) + recents).filter {
                distinct.add(
                        when (it) {
                            is Bookmark -> LatLng2(it.latitude, it.longitude)
                            is NearbyLocation -> LatLng2(it.latitude, it.longitude)
                            else -> LatLng2.ZERO
                        }
                )
            }
        }
    }

    private object SetSizeMapper : (Set<String>) -> Int {

        /**
         * Only the number of logged-in user ids matters to the result size.
         */
        override fun invoke(it: Set<String>): Int = it.size
    }
}
