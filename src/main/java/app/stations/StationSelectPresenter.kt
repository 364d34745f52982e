/*
 * Drives a station picker that switches between map and list modes, sending search results to both
 * a map model and a list adapter. Queries passed to setQuery are debounced and sent to the search
 * store, and start splits the store's stream into three subscriptions: map points, loading state
 * and adapter diffs. Selecting a station either shows a route that is redrawn on each new location
 * or applies the selection directly in list mode. The view may be attached after construction, and
 * only queries seen once start has subscribed reach the store.
 */
package app.stations

import androidx.recyclerview.widget.DiffUtil
import eu.syrelio.api.model.Station
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.AddressType
import app.maps.LocationUpdate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import app.resource.Resource
import app.resource.unwrapSuccess
import app.logging.Logger

class StationSelectPresenter(private val repository: StationSearchStore,
                             private val mapModel: MapStationsModel,
                             private val adapter: StationListAdapter,
                             private val location: Observable<LocationUpdate>,
                             private val type: AddressType,
                             private val origin: Address?,
                             private val destination: Address?,
                             private val menuToggler: ViewModeMenuController,
                             private val preferences: StationPreferences) {
    var view: StationSelectView? = null
        set(value) {
            field = value
            // Assigning the view replays the current mode, because init runs before any view
            // exists, so its view calls do nothing.
            updateMenuState(mapMode)
        }

    /**
     * Reaches preferences only through applySelection.
     */
    private var mapMode: Boolean = false
    /**
     * While true, results stay visible and the list shows, whatever the mode or query.
     */
    private var searchLocked: Boolean = false
    /**
     * Starts disposed, so selectStation can dispose it unconditionally before the first route
     * subscription.
     */
    private var locationDisposable: Disposable = Disposables.disposed()
    private val disposables = CompositeDisposable()
    /**
     * Seeded with an empty query, so once start subscribes, the first debounced submission is an
     * empty query.
     */
    private val querySubject = BehaviorSubject.createDefault("")
    var selectedStation: Station? = null
        private set

    init {
        // Restores the last saved mode; with no view yet, only the fields change here.
        if (preferences.mapMode) {
            setMapModeOn()
        } else {
            setListMode()
        }
    }

    fun selectStation(station: Station, needsRoute: Boolean = false) {
        selectedStation = station
        // needsRoute lets a list-mode caller get a route without switching the view to the map.
        if (mapMode || needsRoute) {
            if (mapMode) {
                view?.showMap()
            }
            // Disposing the previous route means only the latest selected station is redrawn on
            // location changes.
            locationDisposable.dispose()
            // The default location goes first so a route shows at once; later empty updates are
            // dropped, repeats suppressed and an error falls back to the default, so the
            // subscriber always gets at least one value.
            locationDisposable = location
                    .filter { it != defaultLocation }
                    .startWith(defaultLocation)
                    .distinctUntilChanged()
                    .onErrorReturnItem(defaultLocation)
                    .subscribe { location ->
                        mapModel.selectStation(station)
                        view?.showRoute(station, location)
                    }
        } else {
            applySelection(station)
        }
    }

    private fun applySelection(station: Station) {
        view?.showSelection(station)
        // Saves the mode the user was in when the station was confirmed.
        preferences.mapMode = mapMode
    }

    private fun updateMenuState(showMap: Boolean) {
        menuToggler.setListMode(showMap)
        when (showMap) {
            true -> view?.showMap()
            else -> view?.showList()
        }
    }

    private fun updateSearchState() {
        when {
            // A locked search keeps results shown even for an empty query; otherwise a null or
            // empty query hides them.
            searchLocked -> view?.showResults()
            querySubject.value.isNullOrEmpty() -> view?.hideResults()
            else -> view?.showResults()
        }
    }

    fun lockSearch(locked: Boolean) {
        searchLocked = locked
        // Locking forces the list; unlocking brings back the map only if map mode is active.
        updateMenuState(!locked && mapMode)
        updateSearchState()
    }

    fun setQuery(query: String) {
        querySubject.onNext(query)
    }

    fun clearSubscriptions() {
        disposables.clear()
    }

    fun reapplySelection() {
        // Does nothing when no station has been selected yet.
        selectedStation?.let { applySelection(it) }
    }

    fun reset() {
        view?.clearSearch()
        lockSearch(false)
        updateMenuState(mapMode)
    }

    /**
     * Loads the stations of the current query again, e.g. after the connection came back.
     */
    fun searchAgain() {
        repository.refresh()
    }

    fun setListMode() {
        mapMode = false
        updateMenuState(false)
    }

    fun setMapModeOn() {
        mapMode = true
        view?.clearSearch()
        lockSearch(false)
        updateMenuState(true)
    }

    fun start() {
        repository.stream
                .unwrapSuccess()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mapModel::updatePois, { /* errors are ignored here */ })
                .addTo(disposables)

        // The loading indicator shows while the store loads.
        repository.stream
                .map { it is Resource.Loading }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mapModel.loadingSubject.onNext(it) }
                .addTo(disposables)

        // buffer(2, 1) pairs each list with the previous one, starting from an empty list so the
        // first result reaches the adapter too. The diff is computed before switching to the main thread.
        repository.stream
                .unwrapSuccess()
                .onErrorReturnItem(emptyList())
                .startWith(emptyList<Station>())
                .buffer(2, 1)
                .map { (old, new) -> new to DiffUtil.calculateDiff(StationDiffCallback(old, new)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { (stations, diff) ->
                            if (stations.isEmpty()) {
                                // An empty result shows the info that there are no stations.
                                mapModel.emptySubject.onNext(true)
                                // The adapter gets an EmptyResource, not an empty Success,
                                // alongside the map model's empty flag.
                                adapter.setStationResource(Resource.EmptyResource())
                            } else {
                                mapModel.emptySubject.onNext(false)
                                adapter.setStationResource(Resource.Success(stations))
                            }
                        },
                        { Logger.logThrowable(it) }
                )
                .addTo(disposables)

        // Station picks made on the map go back through selectStation with needsRoute false.
        mapModel.selectedStation.subscribe { selectStation(it) }

        // Only a query left unchanged for 350 ms is sent; typing three characters 100 ms apart
        // yields one submission of the full text.
        querySubject
                .debounce(350L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Each query carries the address type plus the origin and destination fixed at
                    // construction.
                    repository.submitQuery(AddressQuery(it, type, origin, destination))
                }
    }

    companion object {
        /**
         * Empty update used both as the route's first location and as its error fallback.
         */
        private val defaultLocation = LocationUpdate.EmptyUpdate
    }
}
