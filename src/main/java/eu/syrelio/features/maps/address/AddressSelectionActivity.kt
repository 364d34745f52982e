package eu.syrelio.features.maps.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import at.austrosoft.t4me.Holl_Inge.R
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import view.inset.mergeInsets
import view.inset.viewInsets
import eu.syrelio.api.model.order.Address
import eu.syrelio.common.extensions.coordinate
import eu.syrelio.common.extensions.create
import eu.syrelio.features.maps.order.StopPoint
import eu.syrelio.features.maps.order.target.AddressInputView
import eu.syrelio.features.maps.order.target.AddressText
import eu.syrelio.features.maps.order.target.Pin
import eu.syrelio.features.menu.bookmarks.BookmarksActivity
import eu.syrelio.features.poi.PoiActivity
import eu.syrelio.features.poi.PoiAddressSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import java.util.concurrent.TimeUnit
import app.analytics.Analytics
import app.analytics.AnalyticsCategory
import kotlinx.android.synthetic.main.activity_address_selection.*
import app.common.booleanExtra
import app.common.scrollToTop
import app.geocode.CachedGeocoder
import app.activity.BaseActivity
import og.TrackingNameProvider
import app.config.BrandingRepository
import r1.KeyboardUtil
import places.Prediction
import rk.toResource
import sj.IconResolver
import app.map.MapView
import app.map.MapViewLifecycleObserver
import app.data.RecentLocationRepository
import app.location.LocationProvider
import geo.map.CameraPosition
import geo.map.CameraTransformation
import geo.map.LatLng2
import yk.NearbyLocation
import app.maps.BrandedLocationSource
import app.maps.LocationPermissionHelper

class AddressSelectionActivity : BaseActivity(), TrackingNameProvider {

    companion object {

        private const val REQUEST_BOOKMARKS = 44
        private const val REQUEST_FAVORITE_POI = 45

        private const val CAN_SKIP_DESTINATION = "can_skip_destination"
        private const val ARG_ADDRESS = "address"
        private const val ARG_START_ADDRESS = "start"
        private const val ARG_DESTINATION_ADDRESS = "destination"
        private const val ARG_EDIT_START = "edit_start"
        private const val ARG_EDIT_DESTINATION = "edit_destination"
        private const val ARG_EDIT_TARGET = "edit_target"
        private const val ARG_SHOW_OPTIONS = "show_options"
        private const val ARG_SHOW_LIST_FOR_START = "show_list_for_start"
        private const val ARG_SELECT_SINGLE_ADDRESS = "select_single_address"

        private const val RESULT_START = "start"
        private const val RESULT_DESTINATION = "destination"

        private const val EDIT_START = 1
        private const val EDIT_DESTINATION = 2

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return createAddressIntent(context)
        }

        @JvmStatic
        fun createIntentWithAddress(context: Context, address: Address?): Intent {
            return createAddressIntent(context, address)
        }

        fun newIntent(context: Context,
                      start: Address?,
                      canSkipDestination: Boolean,
                      editingStart: Boolean = false): Intent {
            return Intent(context, AddressSelectionActivity::class.java)
                    .putExtra(CAN_SKIP_DESTINATION, canSkipDestination)
                    .putExtra(ARG_START_ADDRESS, start)
                    .putExtra(ARG_EDIT_TARGET, if (editingStart) EDIT_START else EDIT_DESTINATION)
        }

        fun createEditIntent(context: Context,
                             start: StopPoint,
                             destination: StopPoint,
                             editingStart: Boolean,
                             canSkipDestination: Boolean = true): Intent {
            // Starts from newIntent and then overrides ARG_EDIT_TARGET, so the default
            // editingStart passed there has no effect.
            return newIntent(context, start.address, canSkipDestination)
                    .putExtra(ARG_EDIT_START, start !is StopPoint.FixedStop)
                    .putExtra(ARG_DESTINATION_ADDRESS, destination.address)
                    .putExtra(ARG_EDIT_DESTINATION, destination !is StopPoint.FixedStop)
                    .putExtra(ARG_EDIT_TARGET, if (editingStart) EDIT_START else EDIT_DESTINATION)
        }

        fun createAddressIntent(context: Context,
                                address: Address? = null,
                                showOptions: Boolean = false,
                                showListForStart: Boolean = false): Intent {
            return Intent(context, AddressSelectionActivity::class.java)
                    .putExtra(ARG_ADDRESS, address)
                    .putExtra(ARG_SHOW_OPTIONS, showOptions)
                    .putExtra(ARG_SHOW_LIST_FOR_START, showListForStart)
                    .putExtra(ARG_SELECT_SINGLE_ADDRESS, true)
        }
    }

    private val canSkipDestination: Boolean by booleanExtra(CAN_SKIP_DESTINATION, true)
    private var mapCenterDisposable: Disposable by create()
    private lateinit var controller: AddressController

    private val showMapRelay: PublishRelay<Unit> = PublishRelay.create()
    private val addressControllerCallbacks = object : AddressController.AddressCallback {

        var disposable: Disposable by create()

        override fun onPoiClicked() {
            Analytics.trackEvent(AnalyticsCategory.ADDRESS_SELECTION, "POI_SELECTED")

            val address = currentAddress ?: return
            val intent = PoiActivity.newIntent(this@AddressSelectionActivity, address)

            startActivityForResult(intent, REQUEST_FAVORITE_POI)
        }

        override fun onPickOnMapClicked() {
            // The map opens on the start address when the start field is active, otherwise on the
            // destination.
            val address = if (activeInput.j() == startAddressPresenter) {
                currentAddress
            } else {
                destinationAddress
            }
            showMapSelection(address)
        }

        override fun onFavoritesClicked() {
            Analytics.trackEvent(AnalyticsCategory.ADDRESS_SELECTION, "FAVORITE_PLACE_SELECTED")

            // Tells the bookmarks screen whether the pick is for the start or the destination.
            val isStartInput = activeInput.j() == startAddressPresenter
            val intent = BookmarksActivity.createIntent(this@AddressSelectionActivity, null, false, isStartInput)

            startActivityForResult(intent, REQUEST_BOOKMARKS)
        }

        override fun onLastLocationClicked(location: NearbyLocation) {
            Analytics.trackEvent(AnalyticsCategory.ADDRESS_SELECTION, "LAST_ADDRESS_SELECTED")
            activeInput.j().setAddress(location.toAddress())

            finishWithResult()
        }

        override fun onPredictionClicked(prediction: Prediction<*>) {
            disposables += activeInput.s0()
                    .flatMapCompletable { it.selectPrediction(prediction) }
                    .subscribe({ finishWithResult() }, { it.printStackTrace() })
        }

        override fun onCurrentLocationClicked() {
            // Waits up to 5 seconds for a location before geocoding it into the start address.
            val currentLocation = currentLocationAddressResolver.currentLocation()
                    .Z(5, TimeUnit.SECONDS)
                    .H()
                    .toObservable()

            disposable = currentLocation.geocodeWithAccuracy(geoCodingService)
                    .subscribe({ (address, _) ->
                        setStartAddress(address)
                    }, {
                        it.printStackTrace()
                    })
        }
    }

    lateinit var geoCodingService: CachedGeocoder
    lateinit var map: Single<out MapView>
    lateinit var locationPermissionManager: LocationPermissionHelper
    lateinit var rxLocation: LocationProvider

    lateinit var currentLocationAddressResolver: LocationResolver
    lateinit var recentLocationDao: RecentLocationRepository
    lateinit var poiRepository: PoiAddressSource
    lateinit var updateFavoritesUseCase: BookmarkManager
    lateinit var saveRecentLocationUseCase: RecentLocationStore

    lateinit var startAddressPresenter: AddressPresenter
    lateinit var destinationAddressPresenter: AddressPresenter
    private val lastSelectedAddressSubject: BehaviorRelay<Optional<Address>> = BehaviorRelay.createDefault(Optional.empty())
    private lateinit var activeInput: Observable<AddressPresenter>
    private var editingStart: Boolean = false

    private var selectSingleAddress: Boolean = false
    private var showListForStart = false
    private var destinationAddress: Address? = null

    /**
     * The relay starts with Optional.empty, so its value is never null and checkNotNull never
     * fails here.
     */
    private val currentAddress: Address?
        get() = checkNotNull(lastSelectedAddressSubject.value).orElse(null)

    fun initController(iconResolver: IconResolver) {
        val selectSingle = intent.getBooleanExtra(ARG_SELECT_SINGLE_ADDRESS, false)
        // The callback adds or removes a location from the favorites depending on the toggled
        // state.
        controller = AddressController(iconResolver, addressControllerCallbacks, selectSingle) { isFavorite, location ->
            if (isFavorite) {
                updateFavoritesUseCase.add(location)
            } else {
                updateFavoritesUseCase.remove(location)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_selection)

        // only react when the field gains focus
        val latestTextChangeSubscription = start.focusChanges()
                .filter { it }
                .h1()

        map = map_view.mapSingle()

        val defaultLocation = BrandingRepository.instance().settings.defaultLocation
        map_view.setDefaultPosition(LatLng2(defaultLocation.latitude, defaultLocation.longitude))

        setSupportActionBar(toolbar)
        supportActionBar?.run {
            displayOptions = ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
        }
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = controller.adapter
        recycler_view.addItemDecoration(HeaderDividerDecoration(resources, ContextCompat.getColor(this, R.color.list_divider)))

        startAddressPresenter.attach(start)
        destinationAddressPresenter.attach(destination)

        startAddressPresenter.setOnAddressSelectedListener { address -> setStartAddress(address) }
        destinationAddressPresenter.setOnAddressSelectedListener { address -> setDestinationAddress(address) }

        // The active input is whichever field last gained focus; start focus changes arrive
        // through the subscription built above.
        activeInput = Observable.merge(latestTextChangeSubscription.map { startAddressPresenter },
                destination.focusChanges()
                        .filter { it }
                        .map { destinationAddressPresenter }
        ).a1(1).e2()

        disposables += activeInput.x1 { it.results }
                .subscribe {
                    recycler_view.scrollToTop()
                    controller.setResults(it)
                }

        disposables += activeInput.distinctUntilChanged()
                .subscribe {
                    // Gaining focus on the start field opens either the list or the map, depending
                    // on ARG_SHOW_LIST_FOR_START.
                    if (it == startAddressPresenter) {
                        pinIcon.setImageResource(R.drawable.img_pin_green_destination)
                        if (showListForStart)
                            showResultsList()
                        else
                            showMapSelection(currentAddress)
                    } else if (it == destinationAddressPresenter) {
                        pinIcon.setImageResource(R.drawable.img_pin_red_destination)
                        it.refresh()
                    }
                }

        skip_target_address.setOnClickListener { finishWithResult(false) }
        start.setOnInputStartedListener {
            showResultsList()
            KeyboardUtil.showKeyboard(it)
        }
        destination.setOnInputStartedListener {
            showResultsList()
            KeyboardUtil.showKeyboard(it)
        }

        this.skip_target_address.visibility = View.GONE
        if (canSkipDestination) {
            // The skip button is visible only with a start address, no location lookup running and
            // an empty destination query.
            Observables.combineLatest(lastSelectedAddressSubject,
                    start.loadingChanges(),
                    destination.rawQuery)
                    .subscribeUntilDestroyed { (address, isLocating, queryInput) ->
                        this.skip_target_address.visibility =
                                if (address.isPresent && !isLocating && queryInput.isEmpty()) View.VISIBLE else View.GONE
                    }
        }

        start.setOnClickListener {
            Analytics.trackEvent(AnalyticsCategory.ADDRESS_SELECTION, "MODIFY_START_ADDRESS")
        }
        initializeMap()
        // Must run after initializeMap and the presenter attach calls, since the setup branches
        // set addresses and move focus on those views.
        handleIntentExtras()
        bindLastAddresses()

        disposables += poiRepository.observePois()
                .subscribe { controller.setPois(it) }

        // Only when no start address came from the intent is the device location looked up to fill
        // it.
        if (currentAddress == null) {
            loadCurrentUserLocation(showMapRelay)
        }
    }

    ////
    // Address updates
    ///

    private fun observeCenteredAddress(map: MapView): Observable<Pin> {
        return map.cameraIdlePosition
                .n1(map.currentCameraPosition)
                .distinctByDistance(15)
                .x1 { pos -> resolveCenteredAddress(pos, map) }
                .n1(Pin.Resolved())
                .distinctUntilChanged()
    }

    private fun resolveCenteredAddress(pos: CameraPosition, map: MapView): Observable<Pin> {
        return geoCodingService.reverseGeocode(pos.target)
                .H()
                .map<Pin> { address -> Pin.Resolved(address, null, !pos.isMoving) }
                .m(Pin.NotFound)
                .M(Pin.NotFound)
                .toObservable()
                .n1(Pin.Resolved(null, null, !pos.isMoving))
                .x1 { needle -> Observable.just(needle) }
    }

    ////
    // Updates on current address
    ///

    private fun bindLastAddresses() {
        disposables += recentLocationDao.observeRecent()
                .subscribeOn(Schedulers.c())
                .observeOn(AndroidSchedulers.mainThread())
                .toResource()
                .subscribe { controller.setPreviousLocations(it) }
    }

    private fun loadCurrentUserLocation(untilDestinationSelected: Observable<*>) {
        // Tracks the best accuracy seen so far; it only decreases, since every update goes through
        // minOf.
        var minAccuracy = Float.MAX_VALUE

        disposables += rxLocation.locationUpdates()
                .F1 { it.hasAccuracy() }
                .E1(Observable.P1(60, TimeUnit.SECONDS).u0 { Observable.just(it) })
                .observeOn(AndroidSchedulers.mainThread())
                .f0 { minAccuracy = minOf(minAccuracy, it.accuracy) }
                .geocodeWithAccuracy(geoCodingService)
                .E1(untilDestinationSelected)
                .n1(Pair(Address.empty, Float.MAX_VALUE))
                .R0(Observable.n0())
                .subscribe {
                    val (address, accuracy) = it
                    // A fix is accepted as the start address only when its accuracy is 30 or
                    // better; coarser fixes leave the field showing a waiting message, so the
                    // start stays unset until a fix of 30 or better arrives.
                    if (accuracy <= 30) {
                        setStartAddress(address)
                    } else {
                        minAccuracy = minOf(minAccuracy, accuracy)
                        start.setText(AddressText(getString(R.string.address_selection_current_location),
                                getString(R.string.location_waiting_for_more_accuracy)))
                    }
                }
    }

    ////
    // Different screen variations
    ///

    private fun setupForAddressIntent() {
        supportActionBar?.title = resources.getQuantityString(R.plurals.address_selection_title_pick, 1)

        val startAddress = intent.getSerializableExtra(ARG_ADDRESS) as Address?
        setStartAddress(startAddress)

        start.requestFocus()
        destination.visibility = View.GONE
        dots.visibility = View.GONE
        destination_icon.visibility = View.GONE

        controller.setShowOptions(intent.getBooleanExtra(ARG_SHOW_OPTIONS, false))
    }

    private fun setupForDestinationIntent() {

        supportActionBar?.title = resources.getQuantityString(R.plurals.address_selection_title_pick, 2)

        // Editing the start lets finishWithResult return even without a destination.
        editingStart = true

        val startAddress = intent.getSerializableExtra(ARG_START_ADDRESS) as Address?
        setStartAddress(startAddress)

        val destinationAddress = intent.getSerializableExtra(ARG_DESTINATION_ADDRESS) as Address?
        setDestinationAddress(destinationAddress)

        // Fixed stops from createEditIntent cannot be changed; their input is disabled.
        startAddressPresenter.view!!.isEnabled = intent.getBooleanExtra(ARG_EDIT_START, true)
        destinationAddressPresenter.view!!.isEnabled = intent.getBooleanExtra(ARG_EDIT_DESTINATION, true)

        // Defaults to editing the start when the extra is absent.
        val target = intent.getIntExtra(ARG_EDIT_TARGET, EDIT_START)
        if (target == EDIT_START) {
            start.requestFocus()
        } else {
            // The destination opens in editing mode only when its current label is not blank.
            destination.setEditing(!destinationAddress?.label.isNullOrBlank())
        }
    }

    private fun setupForStartIntent() {

        supportActionBar?.title = resources.getQuantityString(R.plurals.address_selection_title_pick, 2)

        val startAddress = intent.getSerializableExtra(ARG_START_ADDRESS) as Address?
        setStartAddress(startAddress)

        if (intent.getIntExtra(ARG_EDIT_TARGET, EDIT_DESTINATION) == EDIT_START) {
            start.requestFocus()
            start.beginInput()
        } else {
            destination.beginInput()
        }
    }

    private fun setupForDefault() {
        supportActionBar?.title = resources.getQuantityString(R.plurals.address_selection_title_pick, 2)

        if (!locationPermissionManager.hasPermission()) {
            start.requestFocus()
        }
    }

    private fun showMapSelection(address: Address?) {

        recycler_view.visibility = View.GONE
        vgMap.visibility = View.VISIBLE
        KeyboardUtil.hideKeyboardFrom(vgMap)

        // With no address the camera follows the branded location source; with one it centers on
        // that address.
        val location =
                if (address != null)
                    Single.just(address).map { CameraTransformation.Center(it.coordinate()) }
                else
                    BrandedLocationSource(rxLocation, LocationPermissionHelper(this)).cameraUpdates(Completable.never()).t0()

        location
                .zipWith(map)
                .subscribe { (transformation, map) -> map.moveCamera(transformation) }

        KeyboardUtil.hideKeyboard(this)

        // Move focus from the text field to its enclosing address input
        currentFocus?.let {
            if (it is EditText) {
                // Walks up the view tree to the nearest AddressInputView; if none is found, focus
                // is left unchanged.
                var current = it.parent as View?
                while (!(current is AddressInputView) && current != null) {
                    current = current.parent as View?
                }
                current?.requestFocus()
            }
        }

        // Replaces the previous map-center subscription; showResultsList and onDestroy dispose it.
        mapCenterDisposable = map
                .flatMapObservable { observeCenteredAddress(it) }
                .subscribe { centeredAddress ->
                    pinMarker.setAddress(centeredAddress)
                    val centered = centeredAddress.address
                    // Picking is only enabled while the pin holds a resolved address; a NotFound
                    // or pending pin disables it.
                    actionPickLocation.isEnabled = centeredAddress is Pin.Resolved && centered != null
                    if (centered != null) {
                        // Each resolved center is written straight into the active input, so the
                        // field follows the map while it moves.
                        activeInput.j().setAddress(centered)
                    }
                }
    }

    private fun showResultsList() {
        showMapRelay.accept(Unit)
        recycler_view.visibility = View.VISIBLE
        vgMap.visibility = View.GONE
        // The map stops feeding addresses into the inputs while the list is shown.
        mapCenterDisposable.dispose()
    }

    ////
    // Address handling
    ///

    private fun setStartAddress(address: Address?, locality: String? = address?.label) {
        address?.let { poiRepository.updateNearby(it) }

        // Address.empty is published as "no address" so currentAddress stays null and
        // finishWithResult keeps asking for a start address instead of returning an empty one.
        publishLastSelectedAddress(if (address != Address.empty) address else null)

        bindAddressText(address, locality, start)
        // Without a start address the search center falls back to LatLng2.origin(), so both
        // presenters always get a center.
        val ll = address?.coordinate() ?: LatLng2.origin()

        startAddressPresenter.setSearchCenter(ll)
        destinationAddressPresenter.setSearchCenter(ll)
    }

    private fun setDestinationAddress(address: Address?, locality: String? = address?.label) {
        // Same rule as for the start: Address.empty is stored as null, so finishing still requires
        // a real destination unless validation is skipped.
        this.destinationAddress = if (address != Address.empty) address else null

        bindAddressText(address, locality, destination)
    }

    private fun bindAddressText(address: Address?, locality: String?, view: AddressInputView) {
        // Address.empty shows the unknown-location description; this check comes first so the
        // empty address never reaches displayLines.
        if (address == Address.empty) {
            view.setText(AddressText(
                    title = "",
                    subtitle = null,
                    description = getString(R.string.location_unknown_title)))
            return
        }

        address?.displayLines?.let {
            val title = it.firstOrNull() ?: ""
            // A blank or missing locality falls back to the first display line, so the description
            // is never blank while a title exists.
            val description = if (locality == null || locality.isBlank()) title else locality
            val subtitle = it.getOrNull(1)

            view.setText(AddressText(title, subtitle, description))
        }
                ?: view.setText(AddressText("", null))
    }

    private fun finishWithResult(validateAddresses: Boolean = true) {
        val startAddress = this.currentAddress
        val destinationAddress = this.destinationAddress

        // A result always carries a start address; with none, focus returns to the start field and
        // the activity stays open.
        if (startAddress == null) {
            start.requestFocus()
            return
        }

        // Finishing without a destination is allowed when validation is skipped, when the start is
        // being edited, or in single-address mode; otherwise focus moves to the destination field.
        if (!validateAddresses || editingStart || selectSingleAddress || destinationAddress != null) {
            val result = Intent()
                    .putExtra(RESULT_START, startAddress)
                    .putExtra(RESULT_DESTINATION, destinationAddress)

            // Both addresses are saved as recent locations only when the result is actually
            // returned.
            saveRecentLocationUseCase.save(startAddress)
            destinationAddress?.let {
                saveRecentLocationUseCase.save(it)
            }
            setResult(RESULT_OK, result)
            finish()
        } else {
            destination.requestFocus()
        }
    }

    private fun publishLastSelectedAddress(address: Address?) {
        lastSelectedAddressSubject.accept(Optional.ofNullable(address))
    }

    ////
    // Map handling
    ///

    private fun initializeMap() {
        mapLifecycle.add(MapViewLifecycleObserver(map_view))

        observeMapCenterIfPermitted()

        disposables += map_view.mapSingle()
                .subscribe { configureMapFor(it) }

        disposables += map
                .flatMapObservable { map ->
                    mergeInsets(listOf(viewInsets(4, actionPickLocation)))
                            .map { map to it }
                }
                .subscribe { (map, padding) -> map.setPadding(padding) }

        disposables += map
                .flatMapObservable { it.paddingChanges }
                .subscribe { mapContainer.setPadding(it.left, it.top, it.right, it.bottom) }

        // Btn to finish select address
        actionPickLocation.setOnClickListener { finishWithResult() }
        actionCurrentLocation.setOnClickListener {
            disposables += currentLocationAddressResolver.currentLocation()
                    .Y(map.flatMapMaybe { it.myLocation })
                    .H()
                    .subscribe { location ->
                        map_view.center(LatLng2(location.latitude, location.longitude))
                    }
        }
    }

    private fun observeMapCenterIfPermitted() {
        if (locationPermissionManager.hasPermission()) {
            disposables += map_view.mapSingle()
                    .subscribeBy(onSuccess = { it.setMyLocationEnabled(true) })
        }
    }

    private fun configureMapFor(map: MapView) {
        map.uiSettings.setMapToolbarEnabled(false)
        map.setIndoorEnabled(false)
        if (locationPermissionManager.hasPermission()) {
            map.setMyLocationEnabled(true)
            map.uiSettings.setMyLocationButtonEnabled(false)
        }
    }

    ////
    // Intent handling
    ///

    private fun handleIntentExtras() {
        selectSingleAddress = intent.getBooleanExtra(ARG_SELECT_SINGLE_ADDRESS, false)
        showListForStart = intent.getBooleanExtra(ARG_SHOW_LIST_FOR_START, false)

        // Order matters: a single address wins over a destination, and a destination over a plain
        // start, since the edit intent carries both start and destination.
        when {
            intent.hasExtra(ARG_ADDRESS) -> setupForAddressIntent()
            intent.hasExtra(ARG_DESTINATION_ADDRESS) -> setupForDestinationIntent()
            intent.hasExtra(ARG_START_ADDRESS) -> setupForStartIntent()
            else -> setupForDefault()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_BOOKMARKS -> {
                if (resultCode != RESULT_OK || data == null) {
                    return
                }

                // Bookmarks return the API address type under the "address" extra; it is converted
                // to an order address before use.
                val address = data.getSerializableExtra("address") as eu.syrelio.api.model.Address
                activeInput.j().setAddress(address.toOrderAddress())

                finishWithResult()
            }

            REQUEST_FAVORITE_POI -> {
                if (resultCode != RESULT_OK || data == null) {
                    return
                }

                activeInput.j().setAddress(data.getSerializableExtra("address") as Address)

                finishWithResult()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destinationAddressPresenter.detach()
        startAddressPresenter.detach()
        mapCenterDisposable.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
