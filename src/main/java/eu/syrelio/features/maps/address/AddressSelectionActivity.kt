/*
 * Lets the user choose a start address and, optionally, a destination. Choices come from a
 * suggestion list (recent locations, POIs, bookmarks, predictions) or from a map whose centre is
 * reverse-geocoded. Two AddressPresenters drive the start and destination input views. Focus
 * changes on those views feed activeInput, which replays the presenter being edited, and picks
 * from the list, the map or child activities are routed to it. The chosen start lives in
 * lastSelectedAddressSubject and the destination in a field, and finishWithResult returns both as
 * extras. The lateinit services and presenters must be assigned, and initController called, before
 * onCreate runs, because onCreate reads controller.adapter and attaches the presenters at once.
 */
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
import view.inset.combineInsets
import view.inset.observeInsetsRelativeTo
import eu.syrelio.api.model.order.Address
import eu.syrelio.common.extensions.CoordinateExtensionsKt
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt.create
import eu.syrelio.features.maps.order.StopPoint
import eu.syrelio.features.maps.order.target.AddressInputView
import eu.syrelio.features.maps.order.target.AddressText
import eu.syrelio.features.maps.order.target.PinState as Pin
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
import app.geocode.CachedGeocoder
import app.activity.BaseActivity
import analytics.ScreenNamed
import app.config.BrandingRepository
import app.util.KeyboardUtils
import places.TextProvider
import app.resource.wrapResource
import places.PlacesIcons
import app.map.MapView
import com.google.android.gms.maps.GoogleMap
import app.data.RecentLocationRepository
import app.location.LocationProvider
import geo.map.CameraPosition2 as CameraPosition
import geo.map.CameraUpdate
import geo.map.LatLng2
import app.data.entity.NearbyLocation
import app.maps.BrandedLocationSource
import app.maps.LocationPermissionHelper

class AddressSelectionActivity : BaseActivity(), ScreenNamed {

    companion object {

        /**
         * Request codes that onActivityResult uses to tell bookmark results from POI results; any
         * other code goes to the superclass.
         */
        private const val REQUEST_BOOKMARKS = 44
        private const val REQUEST_FAVORITE_POI = 45

        /**
         * Defaults to true when the extra is missing (see canSkipDestination). The skip button can
         * then appear once a start is known and the destination query is empty.
         */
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

        /**
         * Result extra keys; RESULT_DESTINATION may carry null when the destination was skipped or
         * not required.
         */
        private const val RESULT_START = "start"
        private const val RESULT_DESTINATION = "destination"

        /**
         * Values of ARG_EDIT_TARGET; they decide which field receives focus in the two-field
         * setups.
         */
        private const val EDIT_START = 1
        private const val EDIT_DESTINATION = 2

        /**
         * Single-address mode with no preset address. ARG_ADDRESS is still put (as null), so
         * setupForAddressIntent is chosen.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return createAddressIntent(context)
        }

        @JvmStatic
        fun createIntentWithAddress(context: Context, address: Address?): Intent {
            return createAddressIntent(context, address)
        }

        /**
         * Two-field mode. putExtra keeps the ARG_START_ADDRESS key even when start is null, so
         * hasExtra holds and handleIntentExtras picks setupForStartIntent.
         */
        fun newIntent(context: Context,
                      start: Address?,
                      canSkipDestination: Boolean,
                      editingStart: Boolean = false): Intent {
            return Intent(context, AddressSelectionActivity::class.java)
                    .putExtra(CAN_SKIP_DESTINATION, canSkipDestination)
                    .putExtra(ARG_START_ADDRESS, start)
                    .putExtra(ARG_EDIT_TARGET, if (editingStart) EDIT_START else EDIT_DESTINATION)
        }

        /**
         * Builds on newIntent and adds ARG_DESTINATION_ADDRESS, so setupForDestinationIntent wins.
         * FixedStop points get a disabled input, and ARG_EDIT_TARGET is written again to replace
         * the value newIntent set.
         */
        fun createEditIntent(context: Context,
                             start: StopPoint,
                             destination: StopPoint,
                             editingStart: Boolean,
                             canSkipDestination: Boolean = true): Intent {
            return newIntent(context, start.address, canSkipDestination)
                    .putExtra(ARG_EDIT_START, start !is StopPoint.FixedStop)
                    .putExtra(ARG_DESTINATION_ADDRESS, destination.address)
                    .putExtra(ARG_EDIT_DESTINATION, destination !is StopPoint.FixedStop)
                    .putExtra(ARG_EDIT_TARGET, if (editingStart) EDIT_START else EDIT_DESTINATION)
        }

        /**
         * Always sets ARG_SELECT_SINGLE_ADDRESS, so finishWithResult never waits for a destination
         * in this mode.
         */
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

    /**
     * Read lazily from the intent; without the extra, skipping the destination is allowed.
     */
    private val canSkipDestination: Boolean by lazy { intent.getBooleanExtra(CAN_SKIP_DESTINATION, true) }
    /**
     * Replaced each time showMapSelection runs, and disposed by showResultsList and onDestroy so
     * map panning stops changing the selection.
     */
    private var mapCenterDisposable: Disposable by create()
    private lateinit var controller: AddressController

    /**
     * Fires each time the list is shown. loadCurrentUserLocation uses it as its stop signal, so
     * automatic locating ends once the user turns to the list.
     */
    private val showMapRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Receives clicks from the list controller and routes each pick to the input that currently
     * has focus.
     */
    private val addressControllerCallbacks = object : AddressController.AddressCallback {

        // Holds the current-location geocode started by onCurrentLocationClicked.
        var disposable: Disposable by create()

        override fun onPoisClicked() {
            Analytics.trackEvent(AnalyticsCategory.ADDRESS_SELECTION, "POI_SELECTED")

            // Without a start address there is no point to search POIs around, so the click is
            // ignored.
            val address = currentAddress ?: return
            val intent = PoiActivity.newIntent(this@AddressSelectionActivity, address)

            startActivityForResult(intent, REQUEST_FAVORITE_POI)
        }

        override fun onMapClicked() {
            // activeInput replays the last focused presenter, so blockingFirst returns at once
            // after any input has gained focus; before that it blocks.
            val address = if (activeInput.blockingFirst() == startAddressPresenter) {
                currentAddress
            } else {
                destinationAddress
            }
            showMapSelection(address)
        }

        override fun onFavoritesClicked() {
            Analytics.trackEvent(AnalyticsCategory.ADDRESS_SELECTION, "FAVORITE_PLACE_SELECTED")

            // Tells the bookmarks screen whether the pick is for the start field.
            val isStartInput = activeInput.blockingFirst() == startAddressPresenter
            val intent = BookmarksActivity.createIntent(this@AddressSelectionActivity, null, false, isStartInput)

            startActivityForResult(intent, REQUEST_BOOKMARKS)
        }

        override fun onRecentLocationClicked(location: NearbyLocation) {
            Analytics.trackEvent(AnalyticsCategory.ADDRESS_SELECTION, "LAST_ADDRESS_SELECTED")
            // selectAddress reaches the presenter's listener, which stores the address as start or
            // destination, so finishWithResult sees it.
            activeInput.blockingFirst().selectAddress(AddressConversionsKt.fromRecentLocation(location))

            finishWithResult()
        }

        // Resolving a prediction is asynchronous; the screen finishes only after it completes, and
        // errors go to ResolveErrorHandler.
        override fun onSuggestionClicked(prediction: TextProvider<*>) {
            destroyDisposables += activeInput.firstElement()
                    .flatMapCompletable { it.selectPrediction(prediction) }
                    .subscribe({ finishWithResult() }, { ResolveErrorHandler(this@AddressSelectionActivity).invoke(it) })
        }

        override fun onCurrentLocationClicked() {
            // Gives up after five seconds; timeouts and errors become an empty completion, so the
            // geocoder may get no location at all.
            val currentLocation = currentLocationAddressResolver.requestLocation()
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorComplete()
                    .toObservable()

            // Only the address half of the geocoded pair is used, and it always becomes the start,
            // whichever input is active.
            disposable = LocationGeocoder.geocode(currentLocation, geoCodingService)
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
    internal lateinit var activeInput: Observable<AddressPresenter>
    private var editingStart: Boolean = false

    private var selectSingleAddress: Boolean = false
    private var showListForStart = false
    private var destinationAddress: Address? = null

    /**
     * The relay starts with an empty Optional, so its value is never null; an empty Optional means
     * no start address.
     */
    private val currentAddress: Address?
        get() = checkNotNull(lastSelectedAddressSubject.value).orElse(null)

    /**
     * Must run before onCreate. The toggle callback adds the location to bookmarks when marked
     * favourite and deletes it otherwise.
     */
    fun initController(iconResolver: PlacesIcons) {
        val selectSingle = intent.getBooleanExtra(ARG_SELECT_SINGLE_ADDRESS, false)
        controller = AddressController(iconResolver, addressControllerCallbacks, selectSingle) { isFavorite, location ->
            if (isFavorite) {
                updateFavoritesUseCase.addBookmark(location)
            } else {
                updateFavoritesUseCase.deleteBookmark(location)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_selection)

        // only react when the field gains focus (its query field's focus, which focusQuery moves there)
        val latestTextChangeSubscription = start.focusChanges
                .filter { it }
                .share()

        // Single that completes once the map view has a map; every map-dependent stream below
        // waits on it.
        map = map_view.displayMap

        // blockingConfig blocks until the branding config is available; the default position is
        // shown until the camera is moved.
        val defaultLocation = BrandingRepository.getInstance().blockingConfig().defaultLocation
        map_view.setDefaultPosition(LatLng2(defaultLocation.lat, defaultLocation.lng))

        setSupportActionBar(toolbar)
        // The up arrow is handled in onOptionsItemSelected, which finishes without a result.
        supportActionBar?.run {
            displayOptions = ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
        }
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = controller.adapter
        recycler_view.addItemDecoration(HeaderDividerDecoration(resources, ContextCompat.getColor(this, R.color.list_divider)))

        // Presenters are attached before listeners are set and before the setup methods, which
        // read presenter.view.
        startAddressPresenter.attach(start)
        destinationAddressPresenter.attach(destination)

        startAddressPresenter.setOnAddressSelectedListener { address -> setStartAddress(address) }
        destinationAddressPresenter.setOnAddressSelectedListener { address -> setDestinationAddress(address) }

        // Only focus gains count. replay(1).autoConnect connects with the first subscriber below
        // and then keeps the latest presenter for later subscribers and for blockingFirst.
        activeInput = Observable.merge(latestTextChangeSubscription.map { startAddressPresenter },
                destination.focusChanges
                        .filter { it }
                        .map { destinationAddressPresenter }
        ).replay(1).autoConnect()

        // switchMap drops the old presenter's suggestions whenever focus moves, so the list only
        // shows results for the active field.
        destroyDisposables += activeInput.switchMap { it.suggestions }
                .subscribe {
                    recycler_view.scrollToPosition(0)
                    controller.setResults(it)
                }

        // distinctUntilChanged makes this run only when the active field really changes. Start
        // shows the green pin and either the list or the map (per showListForStart); destination
        // shows the red pin and refreshes its suggestions.
        destroyDisposables += activeInput.distinctUntilChanged()
                .subscribe {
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

        // Finishes with validation off, so a null destination is accepted.
        skip_target_address.setOnClickListener { finishWithResult(false) }
        // Typing in either field switches to list mode, which also ends map centring and automatic
        // locating.
        start.setOnInputStartedListener {
            showResultsList()
            KeyboardUtils.showKeyboard(it)
        }
        destination.setOnInputStartedListener {
            showResultsList()
            KeyboardUtils.showKeyboard(it)
        }

        // Hidden until the combined state allows it. Example: start present, presenter not
        // locating, destination query "" shows the button; typing "a" hides it again.
        this.skip_target_address.visibility = View.GONE
        if (canSkipDestination) {
            destroyDisposables += Observables.combineLatest(lastSelectedAddressSubject,
                    startAddressPresenter.loadingChanges(),
                    destination.rawQuery)
                    .subscribe { (address, isLocating, queryInput) ->
                        this.skip_target_address.visibility =
                                if (address.isPresent && !isLocating && queryInput.isEmpty()) View.VISIBLE else View.GONE
                    }
        }

        start.setOnClickListener {
            Analytics.trackEvent(AnalyticsCategory.ADDRESS_SELECTION, "MODIFY_START_ADDRESS")
        }
        // handleIntentExtras runs before the check below, so currentAddress is null there only
        // when the intent supplied no start.
        initializeMap()
        handleIntentExtras()
        bindLastAddresses()

        destroyDisposables += poiRepository.observePois()
                .subscribe { controller.setPois(it) }

        // Locates the user automatically only when no start was given; showMapRelay stops it.
        if (currentAddress == null) {
            loadCurrentUserLocation(showMapRelay)
        }
    }

    ////
    // Address updates
    ///

    private fun observeCenteredAddress(map: MapView): Observable<Pin> {
        // Each camera-idle position, starting from the current location, is combined with the
        // previous one through BestAccuracyReducer. switchMap cancels a pending geocode when the
        // camera moves again, and the leading empty Pin gives the marker a state before the first
        // lookup.
        return map.observeCameraIdle()
                .startWith(map.currentLocation)
                .scan { reference, candidate -> BestAccuracyReducer<Any, Any, Any>(15).apply(reference, candidate) as CameraPosition }
                .distinctUntilChanged()
                .switchMap { pos -> resolveCenteredAddress(pos, map) }
                .startWith(Pin.Pin())
                .distinctUntilChanged()
    }

    private fun resolveCenteredAddress(pos: CameraPosition, map: MapView): Observable<Pin> {
        // First emits a Pin with no address while the lookup runs, then a Pin with the found
        // address. An empty result, or an error (turned into completion), ends as Pin.Idle.
        return geoCodingService.geocodeCached(pos.target)
                .onErrorComplete()
                .map<Pin> { address -> Pin.Pin(null, address, !pos.animated) }
                .defaultIfEmpty(Pin.Idle)
                .onErrorReturnItem(Pin.Idle)
                .toObservable()
                .startWith(Pin.Pin(null, null, !pos.animated))
                .switchMap { needle -> Observable.just(needle) }
    }

    ////
    // Updates on current address
    ///

    private fun bindLastAddresses() {
        // Loads the ten most recent locations off the main thread and hands them, wrapped as a
        // resource, to the controller on the main thread.
        destroyDisposables += recentLocationDao.recentLocations(10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .wrapResource()
                .subscribe { controller.setPreviousLocations(it) }
    }

    /**
     * The placeholder pair (Address.EMPTY, Float.MAX_VALUE) goes through the waiting branch first.
     * Geocoded fixes follow for up to 60 seconds while they carry an accuracy, or until
     * untilDestinationSelected emits. Errors end the stream silently.
     */
    private fun loadCurrentUserLocation(untilDestinationSelected: Observable<*>) {
        var minAccuracy = Float.MAX_VALUE

        destroyDisposables += rxLocation.observeLocation()
                .takeWhile { it.hasAccuracy() }
                .takeUntil(Observable.timer(60, TimeUnit.SECONDS).flatMap { Observable.just(it) })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { minAccuracy = minOf(minAccuracy, it.accuracy) }
                .let { LocationGeocoder.geocode(it, geoCodingService) }
                .takeUntil(untilDestinationSelected)
                .startWith(Pair(Address.EMPTY, Float.MAX_VALUE))
                .onErrorResumeNext(Observable.empty())
                .subscribe {
                    val (address, accuracy) = it
                    // Example: a fix at 45 shows the waiting text; one at 12 becomes the start.
                    // Later fixes at 30 or below keep replacing the start until the stream stops.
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
        // Quantity 1 selects the single-address title; the destination row, dots and icon are
        // hidden.
        supportActionBar?.title = resources.getQuantityString(R.plurals.address_selection_title_pick, 1)

        val startAddress = intent.getSerializableExtra(ARG_ADDRESS) as Address?
        setStartAddress(startAddress)

        start.requestFocus()
        destination.visibility = View.GONE
        dots.visibility = View.GONE
        destination_icon.visibility = View.GONE

        controller.setShowOptions(intent.getBooleanExtra(ARG_SHOW_OPTIONS, false))
    }

    /**
     * Sets editingStart, so finishWithResult returns without requiring a destination.
     */
    private fun setupForDestinationIntent() {

        supportActionBar?.title = resources.getQuantityString(R.plurals.address_selection_title_pick, 2)

        editingStart = true

        val startAddress = intent.getSerializableExtra(ARG_START_ADDRESS) as Address?
        setStartAddress(startAddress)

        val destinationAddress = intent.getSerializableExtra(ARG_DESTINATION_ADDRESS) as Address?
        setDestinationAddress(destinationAddress)

        // view!! relies on attach having run in onCreate; each input is enabled unless its extra
        // says false.
        startAddressPresenter.view!!.isEnabled = intent.getBooleanExtra(ARG_EDIT_START, true)
        destinationAddressPresenter.view!!.isEnabled = intent.getBooleanExtra(ARG_EDIT_DESTINATION, true)

        // Here a missing target defaults to EDIT_START, while setupForStartIntent defaults to
        // EDIT_DESTINATION.
        val target = intent.getIntExtra(ARG_EDIT_TARGET, EDIT_START)
        if (target == EDIT_START) {
            start.requestFocus()
        } else {
            // Passes whether the preset destination has a non-blank label.
            destination.focusQuery(!destinationAddress?.label.isNullOrBlank())
        }
    }

    private fun setupForStartIntent() {

        supportActionBar?.title = resources.getQuantityString(R.plurals.address_selection_title_pick, 2)

        val startAddress = intent.getSerializableExtra(ARG_START_ADDRESS) as Address?
        setStartAddress(startAddress)

        if (intent.getIntExtra(ARG_EDIT_TARGET, EDIT_DESTINATION) == EDIT_START) {
            start.requestFocus()
            start.focusQuery(false)
        } else {
            destination.focusQuery(false)
        }
    }

    /**
     * With a location permission, start focus is not requested; the automatic locating started at
     * the end of onCreate fills the start instead.
     */
    private fun setupForDefault() {
        supportActionBar?.title = resources.getQuantityString(R.plurals.address_selection_title_pick, 2)

        if (!locationPermissionManager.hasAnyLocationPermission()) {
            start.requestFocus()
        }
    }

    /**
     * Swaps the list for the map. The camera goes to the given address, or to the first user
     * location when the address is null; zipWith waits for both the target and the map.
     */
    internal fun showMapSelection(address: Address?) {

        recycler_view.visibility = View.GONE
        vgMap.visibility = View.VISIBLE
        KeyboardUtils.hideKeyboard(vgMap)

        val location =
                if (address != null)
                    Single.just(address).map<CameraUpdate> { CameraUpdate.Position(CoordinateExtensionsKt.addressToCoordinates(it)) }
                else
                    BrandedLocationSource(rxLocation, LocationPermissionHelper(this)).observeUserLocation(Completable.never()).firstOrError()

        location
                .zipWith(map)
                .subscribe { (transformation, map) -> map.moveCamera(transformation) }

        KeyboardUtils.hideKeyboard(this)

        // Move focus from the text field to its enclosing address input
        currentFocus?.let {
            if (it is EditText) {
                var current = it.parent as View?
                while (!(current is AddressInputView) && current != null) {
                    current = current.parent as View?
                }
                current?.requestFocus()
            }
        }

        // Each centred pin updates the marker. The pick button is enabled only for a Pin with an
        // address, and that address is pushed into the active presenter, so panning keeps updating
        // the selection.
        mapCenterDisposable = map
                .flatMapObservable { observeCenteredAddress(it) }
                .subscribe { centeredAddress ->
                    pinMarker.address = centeredAddress
                    val centered = centeredAddress.address
                    actionPickLocation.isEnabled = centeredAddress is Pin.Pin && centered != null
                    if (centered != null) {
                        activeInput.blockingFirst().selectAddress(centered)
                    }
                }
    }

    /**
     * The relay emission stops automatic locating, and disposing the map subscription stops
     * panning from changing the selection.
     */
    private fun showResultsList() {
        showMapRelay.accept(Unit)
        recycler_view.visibility = View.VISIBLE
        vgMap.visibility = View.GONE
        mapCenterDisposable.dispose()
    }

    ////
    // Address handling
    ///

    private fun setStartAddress(address: Address?, locality: String? = address?.label) {
        // Nearby POIs are refreshed around each new non-null start.
        address?.let { poiRepository.updateNearby(it) }

        // Address.EMPTY is published as "no address" so currentAddress stays null and
        // finishWithResult keeps asking for a start address instead of returning an empty one.
        publishLastSelectedAddress(if (address != Address.EMPTY) address else null)

        bindAddressText(address, locality, start)
        // Without a start address the search center falls back to LatLng2.ZERO, so both
        // presenters always get a center.
        val ll = address?.let { CoordinateExtensionsKt.addressToCoordinates(it) } ?: LatLng2.ZERO

        startAddressPresenter.setSearchCenter(ll)
        destinationAddressPresenter.setSearchCenter(ll)
    }

    /**
     * Unlike the start, this neither changes the search centre nor refreshes POIs.
     */
    private fun setDestinationAddress(address: Address?, locality: String? = address?.label) {
        // Same rule as for the start: Address.EMPTY is stored as null, so finishing still requires
        // a real destination unless validation is skipped.
        this.destinationAddress = if (address != Address.EMPTY) address else null

        bindAddressText(address, locality, destination)
    }

    /**
     * Example: locality null with displayLines ["Main St 1", "Vienna"] gives title "Main St 1",
     * subtitle "Vienna", description "Main St 1". A null address or null displayLines shows empty
     * text.
     */
    private fun bindAddressText(address: Address?, locality: String?, view: AddressInputView) {
        // Address.EMPTY shows the unknown-location description; this check comes first so the
        // empty address never reaches displayLines.
        if (address == Address.EMPTY) {
            view.setText(AddressText(
                    primary = "",
                    secondary = null,
                    display = getString(R.string.location_unknown_title)))
            return
        }

        address?.displayLines?.let {
            val title = it.firstOrNull() ?: ""
            val description = if (locality == null || locality.isBlank()) title else locality
            val subtitle = it.getOrNull(1)

            view.setText(AddressText(title, subtitle, description))
        }
                ?: view.setText(AddressText("", null))
    }

    /**
     * A start is always required. A destination is required only when validating outside editing
     * and single-address mode. Both are saved to recents before the result is set.
     */
    private fun finishWithResult(validateAddresses: Boolean = true) {
        val startAddress = this.currentAddress
        val destinationAddress = this.destinationAddress

        if (startAddress == null) {
            start.requestFocus()
            return
        }

        if (!validateAddresses || editingStart || selectSingleAddress || destinationAddress != null) {
            val result = Intent()
                    .putExtra(RESULT_START, startAddress)
                    .putExtra(RESULT_DESTINATION, destinationAddress)

            saveRecentLocationUseCase.saveRecent(startAddress)
            destinationAddress?.let {
                saveRecentLocationUseCase.saveRecent(it)
            }
            setResult(RESULT_OK, result)
            finish()
        } else {
            destination.requestFocus()
        }
    }

    /**
     * Optional.ofNullable turns null into the empty value that currentAddress reads as "no start".
     */
    private fun publishLastSelectedAddress(address: Address?) {
        lastSelectedAddressSubject.accept(Optional.ofNullable(address))
    }

    ////
    // Map handling
    ///

    private fun initializeMap() {
        // Forwards the activity lifecycle to the map view.
        lifecycleHelper.addListener(map_view.lifecycleListener)

        observeMapCenterIfPermitted()

        map_view.addMapCallback { configureMapFor(it) }

        // Map insets follow those observed for the pick-location button, and the container is
        // padded by the map's resulting insets.
        destroyDisposables += map
                .flatMapObservable { map ->
                    combineInsets(listOf(observeInsetsRelativeTo(4, actionPickLocation)))
                            .map { map to it }
                }
                .subscribe { (map, padding) -> map.setInsets(padding) }

        destroyDisposables += map
                .flatMapObservable { it.observeInsets() }
                .subscribe { mapContainer.setPadding(it.left, it.top, it.right, it.bottom) }

        // Btn to finish select address
        actionPickLocation.setOnClickListener { finishWithResult() }
        // Tries the resolver first and falls back to the first fix from rxLocation. It only moves
        // the camera, so the address changes through map centring when the map is shown.
        actionCurrentLocation.setOnClickListener {
            destroyDisposables += currentLocationAddressResolver.requestLocation()
                    .switchIfEmpty(rxLocation.observeLocation().firstElement())
                    .onErrorComplete()
                    .flatMapCompletable { location ->
                        map.flatMapCompletable { it.moveCamera(CameraUpdate.Position(LatLng2(location.latitude, location.longitude))) }
                    }
                    .subscribe()
        }
    }

    /**
     * Shows the user's location on the map only when some location permission is held.
     */
    private fun observeMapCenterIfPermitted() {
        if (locationPermissionManager.hasAnyLocationPermission()) {
            destroyDisposables += map_view.displayMap
                    .subscribeBy(onSuccess = { it.setMyLocationEnabled(true) })
        }
    }

    /**
     * Hides the map toolbar and indoor maps; with permission, shows the location dot without the
     * built-in button.
     */
    private fun configureMapFor(map: GoogleMap) {
        map.uiSettings.setMapToolbarEnabled(false)
        map.setIndoorEnabled(false)
        if (locationPermissionManager.hasAnyLocationPermission()) {
            map.setMyLocationEnabled(true)
            map.uiSettings.setMyLocationButtonEnabled(false)
        }
    }

    ////
    // Intent handling
    ///

    private fun handleIntentExtras() {
        // The order of checks matters: an edit intent carries both start and destination, and the
        // destination branch wins because it comes first.
        selectSingleAddress = intent.getBooleanExtra(ARG_SELECT_SINGLE_ADDRESS, false)
        showListForStart = intent.getBooleanExtra(ARG_SHOW_LIST_FOR_START, false)

        when {
            intent.hasExtra(ARG_ADDRESS) -> setupForAddressIntent()
            intent.hasExtra(ARG_DESTINATION_ADDRESS) -> setupForDestinationIntent()
            intent.hasExtra(ARG_START_ADDRESS) -> setupForStartIntent()
            else -> setupForDefault()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A cancelled or empty result is ignored. The bookmark screen returns the API Address
            // model, which is converted before selection.
            REQUEST_BOOKMARKS -> {
                if (resultCode != RESULT_OK || data == null) {
                    return
                }

                val address = data.getSerializableExtra("address") as eu.syrelio.api.model.Address
                activeInput.blockingFirst().selectAddress(AddressConversionsKt.fromApiAddress(address))

                finishWithResult()
            }

            REQUEST_FAVORITE_POI -> {
                if (resultCode != RESULT_OK || data == null) {
                    return
                }

                // POI results already carry the order Address type, so they are selected directly.
                activeInput.blockingFirst().selectAddress(data.getSerializableExtra("address") as Address)

                finishWithResult()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Detaches both presenters and stops any map-centre subscription still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        destinationAddressPresenter.detach()
        startAddressPresenter.detach()
        mapCenterDisposable.dispose()
    }

    /**
     * Up navigation finishes without setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
