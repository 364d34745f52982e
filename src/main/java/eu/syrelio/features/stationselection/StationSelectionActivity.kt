/*
 * Runs a screen where the user picks a start or destination station from a list or a map and
 * returns it to the caller. `createIntent` packs the extras, and `initFromIntent` reads them back
 * and builds the marker icons, map model, search store, list adapter and presenter. `onCreate`
 * then wires the views, starts the presenter, restores or preselects a station and only then sets
 * up the map, because the first camera position reads the selected station. A chosen station comes
 * back under "station". A free address typed in `AddressSelectionActivity` comes back under
 * "address" with "freeInput" set.
 */
package eu.syrelio.features.stationselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import at.austrosoft.t4me.Holl_Inge.R
import app.activity.BaseActivity2
import app.config.BrandingRepository
import eu.syrelio.App
import eu.syrelio.api.model.Station
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.AddressType
import eu.syrelio.api.model.order.MapIcons
import eu.syrelio.api.model.order.OptionStation
import eu.syrelio.features.maps.address.AddressSelectionActivity
import geo.map.CameraUpdate
import geo.map.LatLng2
import geo.map.LatLngBounds2
import geo.map.Zoom
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import kotlinx.android.synthetic.main.activity_station_selection.*
import app.map.GeoCalculator
import app.map.MapView
import app.map.MarkerIcon
import app.resource.unwrapSuccess
import app.location.LocationProvider
import app.stations.MapStationsModel
import app.stations.StationListAdapter
import app.stations.StationPreferences
import app.stations.StationSearchStore
import app.stations.StationSelectPresenter
import stations.StationSelectionView
import app.stations.ViewModeMenuController
import stations.toCoordinates
import timber.log.Timber
import analytics.ScreenNamed
import app.maps.LocationPermissionHelper
import app.maps.LocationTracker
import app.maps.LocationUpdate
import app.maps.LocationAccess
import java.util.concurrent.TimeUnit

class StationSelectionActivity : BaseActivity2(), ScreenNamed {
    /**
     * Checked in `onStart` before the my-location layer is enabled, and asked for access in
     * `centerOnMyLocation`.
     */
    lateinit var permissionManager: LocationPermissionHelper

    /**
     * Must be set before `onCreate` runs, since both `initFromIntent` and `onCreate` subscribe to
     * `observeLocation()`.
     */
    lateinit var userLocationRepository: LocationTracker

    /**
     * Assigned in `initializeMap`, so it is only ready once `onCreate` has finished.
     * `centerOnMyLocation` zips with it, and `updateMapContent` waits on it.
     */
    private lateinit var map: Single<out MapView>

    lateinit var preferences: StationPreferences

    private lateinit var productId: String
    private var defaultLocation: LatLng2? = null
    private var startAddress: Address? = null
    private var destinationAddress: Address? = null
    private lateinit var optionData: OptionStation
    private lateinit var icons: MapIcons
    private lateinit var presenter: StationSelectPresenter
    private lateinit var repository: StationSearchStore
    private lateinit var menuToggler: ViewModeMenuController
    private lateinit var rxLocation: LocationProvider
    private lateinit var mapModel: MapStationsModel
    private lateinit var stationAdapter: StationListAdapter

    /**
     * Needs `mapModel` and `presenter` from `initFromIntent`. Each station emitted by
     * `mapModel.selectedStation` becomes the target of the dodge behaviour. When the map is ready,
     * rotation and tilt are turned off, zoom is left on and zoom is capped at 18.
     */
    private fun initializeMap() {
        map = map_view.displayMap
        val layoutParams = map_view.layoutParams as CoordinatorLayout.LayoutParams
        val dodgeMapViewBehavior = DodgeMapViewBehavior()
        layoutParams.behavior = dodgeMapViewBehavior
        destroyDisposables += mapModel.selectedStation
            .subscribe {
                dodgeMapViewBehavior.setTarget(LatLng2(it.latitude, it.longitude))
            }
        destroyDisposables += map.subscribeBy(onSuccess = {
            val settings = it.settings
            settings.setRotateEnabled(false)
            settings.setZoomEnabled(true)
            settings.setTiltEnabled(false)
            it.setMaxZoom(18f)
        })
        updateMapContent()
    }

    /**
     * Moves the camera in at most two steps. First it goes to the centre of all known points at
     * zoom 10. Then it fits the first station list the store delivers. For example, a branding
     * location plus a start address gives two points, and the camera starts at the centre of their
     * bounds.
     */
    private fun updateMapContent() {
        val selectedStation = presenter.selectedStation
            ?.toCoordinates()
        val brandingLocation = BrandingRepository.getInstance()
            .blockingConfig()
            .defaultLocation
        // menu position, addresses and selected station decide the first camera position
        val locations = listOfNotNull(brandingLocation.toCoordinates(),
            startAddress?.toCoordinates(),
            destinationAddress?.toCoordinates(),
            selectedStation)
        val initialTarget = if (locations.isNotEmpty()) {
            CameraUpdate.Position(LatLngBounds2.fromPoints(locations).center(), Zoom.Exact(10f), false)
        } else {
            CameraUpdate.Stop
        }

        val padding = resources.getDimensionPixelSize(R.dimen.map_padding)
        // `take(1)` comes before `filter`, so only the first successful result counts. If that
        // result is empty, no bounds update follows at all. Errors are swallowed into `never()`,
        // which keeps the initial position instead of ending `combineLatest`.
        val updates = repository.stream
            .unwrapSuccess()
            .take(1)
            .filter { points -> points.isNotEmpty() }
            .map<CameraUpdate> { stations ->
                val points = stations.asSequence()
                    .map { station -> station.toCoordinates() }
                // closest stations around the selected one, otherwise the first ones
                val visible = if (selectedStation != null) {
                    // With 50 loaded stations and a selected one, they are sorted by distance to
                    // the selection and the nearest 10 are kept.
                    points.sortedBy { GeoCalculator.INSTANCE.distanceBetween(selectedStation, it) }
                        .take(10)
                        .toList()
                } else {
                    // Without a selection, the first 30 stations are taken in list order, with no
                    // sorting.
                    points.take(30).toList()
                }
                // Zoom is held at 14 or below, so a tight cluster of stations does not zoom the
                // map in too far.
                CameraUpdate.Bounds(LatLngBounds2.fromPoints(visible), padding, zoom = Zoom.InRange(max = 14f))
            }
            .startWith(initialTarget)
            .onErrorResumeNext(Observable.never())
        // `combineLatest` holds each camera update until the map is ready. `map.toObservable()`
        // emits once, so the camera moves once per update.
        destroyDisposables += Observables.combineLatest(updates, map.toObservable())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (target, mapView) ->
                mapView.moveCamera(target)
            }
    }

    private fun createMarker(
        id: String, id2x:
        String?, defaultIcon: Int
    ): MarkerIcon {
        // With a 2x URL the icon loads from that URL and falls back to the resource. For example,
        // a null `icons.startStation` gives `ResourceIcon("default_s", marker_station)`.
        return id2x?.let { MarkerIcon.UrlIcon(it, MarkerIcon.ResourceIcon(id, defaultIcon)) }
            ?: MarkerIcon.ResourceIcon(id, defaultIcon)
    }

    private fun initFromIntent() {
        // "product_id" and "data" are required: the `!!` and the non-null cast throw if either is
        // absent.
        productId = intent.getStringExtra("product_id")!!
        defaultLocation = intent.getParcelableExtra<LatLng2>("default_location")
        startAddress = intent.getSerializableExtra("start_address") as Address?
        destinationAddress = intent.getSerializableExtra("destination_address") as Address?
        optionData = intent.getSerializableExtra("data") as OptionStation
        // Without icons, every field is null, so every marker falls back to its resource drawable.
        icons = intent.getSerializableExtra("icons") as MapIcons? ?: MapIcons(null, null, null, null, null)
        val component = application as App
        rxLocation = LocationProvider(this)

        val apiClient = component.sessionStore
        // START selects the start-station markers. Every other address type gets the destination
        // markers.
        val isStation = optionData.mAddressType == AddressType.START
        val defaultIcon = if (isStation) {
            createMarker("default_s",
                icons.startStation,
                R.drawable.marker_station)
        } else {
            createMarker("default_d",
                icons.targetStation,
                R.drawable.marker_station_destination_unselected)
        }
        val selectedIcon = if (isStation) {
            createMarker("selected_s",
                icons.startStationSelected,
                R.drawable.marker_station_selected)
        } else {
            createMarker("selected_d",
                icons.targetStationSelected,
                R.drawable.marker_station_destination)
        }
        mapModel = MapStationsModel(map_view.displayMap, defaultIcon, selectedIcon)
        repository = StationSearchStore(productId, apiClient)
        // The click lambda reads `presenter` only when a click happens, so it works even though
        // `presenter` is assigned a few lines below.
        stationAdapter = StationListAdapter { station -> presenter.selectStation(station) }
        // `offlineInfo` is shown when the model reports no stations. `loading_see_lorry` follows
        // the loading state.
        destroyDisposables += mapModel.emptySubject
            .subscribe { offlineInfo.visibility = if (it) View.VISIBLE else View.GONE }
        destroyDisposables += mapModel.loadingSubject
            .subscribe { loading_see_lorry.visibility = if (it) View.VISIBLE else View.GONE }
        menuToggler = ViewModeMenuController()
        presenter = StationSelectPresenter(repository,
            mapModel,
            stationAdapter,
            userLocationRepository.observeLocation(),
            optionData.mAddressType,
            startAddress,
            destinationAddress,
            menuToggler,
            preferences)
        val content = findViewById<View>(android.R.id.content)!!
        // The view's callback ends the screen through `returnStation` with the chosen station.
        presenter.view = StationSelectionView(content, presenter) { returnStation(it) }
    }

    /**
     * A station restored from saved state wins. Otherwise the address for the current type is
     * used, but only if it carries a station id. If neither exists, the method returns without
     * selecting anything.
     */
    private fun selectInitialStation(station: Station?) {
        // without a saved station, an address that is a station is preselected
        val targetAddress = station ?: run {
            val address = (if (optionData.mAddressType == AddressType.START) startAddress else destinationAddress)
                ?.takeIf { it.hasStationId() }
                ?: return
            Station(address.stationId!!, address.stationName!!, address.latitude, address.longitude)
        }
        presenter.selectStation(targetAddress, true)
    }

    /**
     * The caller reads the station from the "station" extra of the result.
     */
    private fun returnStation(station: Station) {
        val data = Intent().putExtra("station", station)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun setupRecyclerView() {
        recycler.addItemDecoration(DividerItemDecoration(this,
            DividerItemDecoration.VERTICAL))
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = stationAdapter
    }

    private fun setupCustomAddressButton() {
        // The button appears only when address input is available. It uses the option's title, or
        // a default string when the title is null.
        if (optionData.addressInputOptions.available) {
            custom_address_btn.visibility = View.VISIBLE
            custom_address_btn.text = optionData.addressInputOptions.title
                ?: getString(R.string.station_selection__custom_address)
            custom_address_btn.setOnClickListener {
                // Request code 3257 must match the check in `onActivityResult`.
                startActivityForResult(AddressSelectionActivity.createAddressIntent(this,
                    startAddress,
                    true,
                    true),
                    3257)
            }
        } else {
            custom_address_btn.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On success, the "start" address is copied to "address" and "freeInput" is set. The same
        // intent then becomes this screen's result. A cancelled or data-less reply leaves the
        // screen open.
        if (requestCode == 3257) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.putExtra("freeInput", true)
                data.putExtra("address",
                    data.getSerializableExtra("start") as Address)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else {
            // Other request codes go to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before `initFromIntent`, because that method already reads views
        // such as `map_view` and `offlineInfo`.
        setContentView(R.layout.activity_station_selection)
        initFromIntent()
        setupToolbar()
        setupRecyclerView()
        image_marker.setImageResource(if (optionData.mAddressType == AddressType.START) R.drawable.point_green else R.drawable.point_red)
        setupCustomAddressButton()

        destroyDisposables += userLocationRepository.observeLocation()
            .subscribe { update ->
                if (update is LocationUpdate.Location) {
                    stationAdapter.setUserLocation(update.position)
                } else {
                    // Without an available location the adapter gets LatLng2.ZERO rather than
                    // keeping a stale position.
                    stationAdapter.setUserLocation(LatLng2.ZERO)
                }
            }
        iv_my_location.setOnClickListener { centerOnMyLocation() }
        btn_search_again.setOnClickListener { presenter.searchAgain() }
        // The map view receives lifecycle events through the base activity's helper.
        lifecycleHelper.addListener(map_view.lifecycleListener)
        // The presenter starts before the initial selection. `initializeMap` runs after the
        // selection, so the first camera position can include the selected station.
        presenter.start()
        selectInitialStation(savedInstanceState?.getSerializable("station") as Station?)
        initializeMap()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_station_selection,
            menu)
        // The controller keeps the menu so the list and map items can be switched later.
        menuToggler.setMenu(menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter subscriptions live outside `destroyDisposables`, so they are cleared here
        // separately.
        presenter.clearSubscriptions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both view-mode items are consumed here and return true. Any other item goes to the
            // base class.
            R.id.item_list -> presenter.setListMode()
            R.id.item_map -> presenter.setMapModeOn()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key by `selectInitialStation` in `onCreate`.
        outState.putSerializable("station", presenter.selectedStation)
    }

    override fun onStart() {
        super.onStart()
        // The my-location layer is enabled only with some location permission granted. The
        // subscription is tied to the stop lifecycle.
        if (permissionManager.hasAnyLocationPermission()) {
            stopDisposables += map_view
                .displayMap
                .subscribe { it -> it.setMyLocationEnabled(true) }
        }
    }

    private fun centerOnMyLocation() {
        // Access must be granted at some level, then one location fix is taken. If no fix arrives
        // within 2 seconds, the timeout error is logged through `Timber` and the camera stays
        // where it is.
        val locationSource = permissionManager
            .requestAccess()
            .filter { it !is LocationAccess.None }
            .flatMapSingle { rxLocation.observeLocation().firstOrError() }
            .timeout(2,
                TimeUnit.SECONDS)
        locationSource.zipWith(map)
            .subscribe({ (location, mapView) ->
                val zoom = Zoom.InRange(13f, 15f)
                // `Zoom.InRange(13f, 15f)` centres on the user at a zoom between 13 and 15.
                mapView.moveCamera(CameraUpdate.Position(location.toCoordinates(), zoom))
            }, Timber::e)
    }

    companion object {
        /**
         * The extra keys here must match the ones read in `initFromIntent`.
         */
        fun createIntent(
            context: Context,
            icons: MapIcons?,
            optionData: OptionStation,
            defaultLocation: LatLng2?,
            startAddress: Address?,
            destinationAddress: Address?,
            productID: String
        ): Intent {
            return Intent(context, StationSelectionActivity::class.java)
                .putExtra("icons", icons)
                .putExtra("data", optionData)
                .putExtra("default_location", defaultLocation)
                .putExtra("start_address", startAddress)
                .putExtra("destination_address", destinationAddress)
                .putExtra("product_id", productID)
        }
    }
}
