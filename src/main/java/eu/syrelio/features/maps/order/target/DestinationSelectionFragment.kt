/*
 * Runs the destination step of the map order flow. The idle map camera is reverse-geocoded into
 * pin states kept in pickupAddress, which drives the marker label, the skip button and
 * pickupAddressSingle. Address choices open AddressSelectionActivity with request code 0xC49, or
 * are applied directly once a pickup address is known; both routes end in applyAddresses, which
 * moves the camera, sets the start and destination options on the shared OrderViewModel and
 * decides when to reload it. Subscriptions made in onStart end at stop and those made in
 * onViewCreated end when the view is destroyed. onStart and the click handlers rely on
 * onViewCreated having assigned both view models.
 */
package eu.syrelio.features.maps.order.target

import session.UserSessionManager
import app.analytics.Analytics
import app.analytics.AnalyticsCategory
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import at.austrosoft.t4me.Holl_Inge.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import app.core.AppConfig
import app.config.BrandingData
import app.validation.ConnectivityObserver
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionValueAddress
import eu.syrelio.api.model.order.OrderMode
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt.create as disposableDelegate
import eu.syrelio.common.extensions.getRelativeBounds
import eu.syrelio.common.extensions.CoordinateExtensionsKt.addressToCoordinates
import eu.syrelio.features.maps.address.AddressSelectionActivity
import eu.syrelio.features.maps.address.AddressConversionsKt.fromRecentLocation
import eu.syrelio.features.maps.address.AddressConversionsKt.fromApiAddress
import eu.syrelio.features.maps.order.DefaultPositionOnEmptyHandler
import eu.syrelio.features.maps.order.HasMapElements
import eu.syrelio.features.maps.order.InaccurateLocationPresenter
import eu.syrelio.features.maps.order.OrderPartFragment
import eu.syrelio.features.maps.order.OrderViewModel
import eu.syrelio.features.maps.order.StopPoint
import app.geocode.CachedGeocoder
import greeting.DestinationGreeting
import app.maps.CabPinStyleProvider
import app.maps.MapsViewModel
import app.maps.NavigationHeaderAdapter
import app.maps.Warning
import view.inset.ViewInset
import view.inset.getBottomOffset as bottomOffset
import io.reactivex.Flowable
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.map_fragment_destination.*
import kotlinx.android.synthetic.main.view_skip_button_normal.*
import app.logging.Logger
import com.bumptech.glide.Glide
import io.reactivex.Maybe
import geo.map.CameraPosition2
import geo.map.CameraUpdate
import geo.map.Insets
import geo.map.LatLng2
import app.map.GeoCalculator
import app.map.MapElement
import app.map.MapView
import app.map.MarkerIcon
import app.map.MarkerMapElement
import app.resource.Resource
import app.resource.unwrapSuccess
import app.login.UserSession
import com.jakewharton.rxbinding3.view.layoutChanges
import eu.syrelio.features.maps.order.target.PinState as StartAddress
import eu.syrelio.api.model.VehicleData

/**
 * Provides the close-cab markers to the map through HasMapElements. The lateinit dependencies
 * below are not assigned in this class, so they must be set before onViewCreated and onStart read
 * them.
 */
class DestinationSelectionFragment : OrderPartFragment(), HasMapElements {

    lateinit var greetingHandler: DestinationGreeting
    lateinit var brandingData: BrandingData
    lateinit var geoCodingService: CachedGeocoder
    lateinit var internetConnection: ConnectivityObserver
    lateinit var userManager: UserSessionManager
    lateinit var userRepository: UserSession
    lateinit var cabPresenter: CabsRepository
    lateinit var locationPresenter: InaccurateLocationPresenter

    private lateinit var orderViewModel: OrderViewModel
    private lateinit var homeViewModel: MapsViewModel

    /**
     * Holds the latest wait for a pickup address started by a click. It is disposed in
     * onDestroyView so a late result cannot open an activity after the view is gone.
     */
    private var pendingLocation: Disposable by disposableDelegate()

    /**
     * Starts as a pin with no address, so pickupAddressSingle keeps waiting and the skip button
     * stays disabled until a geocoded address arrives.
     */
    private var pickupAddress: BehaviorRelay<StartAddress> = BehaviorRelay.createDefault(StartAddress.Pin(null, null))
    /**
     * A BehaviorRelay, so every new subscriber to getMapElements receives the last cab list at
     * once.
     */
    private val monitoredCabsSubject: Relay<List<MapElement>> = BehaviorRelay.create()

    /**
     * Holds the wait for product resolution that applyAddresses starts.
     */
    private var productResolutionDisposable: Disposable by disposableDelegate()

    override fun getMapElements(): Observable<List<MapElement>> = monitoredCabsSubject

    /**
     * The "start" extra must hold an Address, because the cast is non-null; the "destination"
     * extra may be absent.
     */
    private fun handleAddressResult(data: Intent) {
        val start = data.getSerializableExtra("start") as Address
        val dest = data.getSerializableExtra("destination") as Address?
        applyAddresses(start, dest)
    }

    /**
     * Emits an addressless pin first, then the geocoded pin, then one copy per product count
     * result, with -1 as the duration when that result is an error. An empty geocode or any error
     * gives Idle. switchMap then hides the current state while the camera moves away from where it
     * stood when that state arrived.
     */
    private fun geocodeCameraPosition(
        position: CameraPosition2,
        mapView: MapView
    ): Observable<StartAddress> {

        return geoCodingService.geocodeCached(position.target)
            .map {
                // Picking the geocoded address also selects it as the start option, which triggers
                // the product count below.
                StartAddress.Pin(null, it, position.animated.not())
            }.flatMapObservable<StartAddress> { pin ->
                orderViewModel.selectOptionValue(
                    DEFAULT_START_ALIAS,
                    OptionValueAddress(DEFAULT_START_ALIAS, pin.address!!)
                )

                // startWith(pin) shows the pin before its duration is known; each later count
                // result replaces it with a copy carrying the duration.
                orderViewModel.selectCount().map { productResolution ->
                    pin.copy(duration = if (productResolution is Resource.Error) {
                        -1
                    } else {
                        productResolution.data
                    })
                }.startWith(pin)
            }
            .defaultIfEmpty(StartAddress.Idle)
            .onErrorReturnItem(StartAddress.Idle)
            .startWith(StartAddress.Pin(null, null, position.animated.not()))
            .switchMap<StartAddress> { needle ->
                // Hide the pin while the camera moves away and show it again once the camera is idle.
                mapView.observeCameraPositions().firstOrError()
                    .flatMapObservable<StartAddress> { start ->
                        mapView.observeCameraPositions()
                            .filter { new ->
                                GeoCalculator.INSTANCE.distanceBetween(start.target, new.target) > 0.002 ||
                                    new is CameraPosition2.Current
                            }
                            .distinctUntilChanged { pos: CameraPosition2 -> pos.javaClass }
                            .map { if (it is CameraPosition2.Current) needle else StartAddress.Hidden }
                    }
                    .startWith(needle)
            }
    }

    /**
     * Starts from the current location and then follows each camera idle event. The marker stays
     * Hidden until geocodeCameraPosition emits its first state.
     */
    private fun cameraPositionAddresses(mapView: MapView): Observable<StartAddress> {
        return mapView.observeCameraIdle()
            .startWith(mapView.currentLocation)
            .scan { previous, new ->

                val match = GeoCalculator.INSTANCE.distanceBetween(previous.target, new.target) < 15 / 1000.0

                if (match) previous else new
            }
            .distinctUntilChanged()
            .switchMap { geocodeCameraPosition(it, mapView) }
            .startWith(StartAddress.Hidden)
            .distinctUntilChanged()
    }

    /**
     * Shows the close cabs reported by the `cabPresenter` on the map and keeps their data updated.
     */
    private fun monitorCloseCabs() {
        // Maps each cab update to one marker per vehicle and pushes the list into
        // monitoredCabsSubject for getMapElements.
        cabPresenter.observeCabs()
            .map { (iconUrl, vehicles) ->
                val icon = if (iconUrl != null) {
                    // With an icon URL, the cab pin style is combined with that URL. Without one,
                    // the style itself is used as the icon.
                    MarkerIcon.UrlIcon(iconUrl, CabPinStyleProvider.INSTANCE.cabPinStyle)
                } else {
                    CabPinStyleProvider.INSTANCE.cabPinStyle
                }
                // Marker ids are "car" plus the vehicle id, so each vehicle keeps its own marker.
                // The index is not used.
                vehicles.mapIndexed { _, vehicle ->
                    MarkerMapElement(
                        "car${vehicle.id}",
                        LatLng2(vehicle.latitude, vehicle.longitude),
                        icon
                    )
                }
            }
            .subscribeUntilStop { list ->
                monitoredCabsSubject.accept(list)
            }

        // After an error, the stream waits for the first connectivity emission and then subscribes
        // again. If that completes without emitting, the original error is raised again and the
        // retrying stops.
        orderViewModel.vehicleDataObservable
            .retryWhen { errors ->
                errors.flatMap { error ->
                    internetConnection.connectionAvailable().firstElement()
                        .switchIfEmpty(MaybeSource<Unit> { Maybe.error<Unit>(error).subscribe(it) }).toObservable()
                }
            }
            .subscribeUntilStop {
                @Suppress("UNCHECKED_CAST")
                cabPresenter.setCabs(it as Resource<Pair<String, List<VehicleData>>>)
            }
    }

    /**
     * Receives the branding default location and zoom. blockingGet waits until the map is
     * available. Called by DefaultPositionOnEmptyHandler.
     */
    private fun moveToDefaultPosition() {
        val defaultPosition = brandingData.defaultLocation
        val (latitude, longitude, zoomLevel) = Triple(defaultPosition.lat, defaultPosition.lng, defaultPosition.zoom.toFloat())
        val coordinate = LatLng2(latitude, longitude)

        map.blockingGet().moveCamera(CameraUpdate.Position(coordinate, zoomLevel))
    }

    private fun onAddressSelectionClicked(view: View) {

        // Clicks are ignored unless the fragment is resumed.
        if (isResumed.not()) return

        Analytics.trackEvent(AnalyticsCategory.DESTINATION_SELECTION, "ADDRESS_SELECTION_CLICKED")
        // The branding flag is true for every skip button style except "hidden".
        val isBrandingEnabled = brandingData.skipDestinationButtonStyle != "hidden"

        // Waits up to one second for a pickup address. On a timeout or error, the activity opens
        // with no start address and a fourth argument of true, and the fallback is tracked.
        val singlePickupLocation = pickupAddressSingle()
        val disposable =
            singlePickupLocation
                .map {
                    AddressSelectionActivity.newIntent(
                        requireContext(), it, isBrandingEnabled
                    )
                }.onErrorReturn {
                    Analytics.trackEvent(AnalyticsCategory.DESTINATION_SELECTION, "ADDRESS_SELECTION_FALLBACK")
                    AddressSelectionActivity.newIntent(
                        requireContext(), null, isBrandingEnabled, true
                    )
                }.subscribe({
                    // 0xC49 is the request code that onActivityResult accepts.
                    startActivityForResult(it, 0xC49)
                }, { FirebaseCrashlytics.getInstance().recordException(it) })

        pendingLocation = disposable
    }

    private fun onSkipDestinationClicked(view: View) {
        // Uses only the relay's current value. If there is no address yet, the click does nothing.
        val pickupLocation = pickupAddress.value?.address

        if (pickupLocation != null) {
            val intent = Analytics.trackEvent(AnalyticsCategory.DESTINATION_SELECTION, "SKIP_DESTINATION_CLICKED").let {
                AddressSelectionActivity.newIntent(
                    requireContext(), pickupLocation, true
                )
            }

            launchAddressSelection(intent)
        }
    }


    /**
     * Completes with the first pin that has an address. It fails with a timeout after one second
     * and delivers its result on the main thread.
     */
    private fun pickupAddressSingle(): Single<Address> {
        return pickupAddress
            .filter { it is StartAddress.Pin && it.address != null }
            .firstOrError()
            .map { it.address!! }
            .timeout(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The intent is opened only when no pickup address arrives in time. Otherwise the pickup
     * address and the given destination are applied directly, and the activity is skipped.
     */
    private fun launchAddressSelection(intent: Intent, destination: Address? = null) {

        pickupAddressSingle()
            .subscribeBy(onError = {
                Analytics.trackEvent(AnalyticsCategory.DESTINATION_SELECTION, "ADDRESS_SELECTION_FALLBACK")
                startActivityForResult(intent, 0xC49)
            }, onSuccess = {
                applyAddresses(it, destination)
            })
            .apply { pendingLocation = this }
    }

    private fun applyAddresses(start: Address, dest: Address?) {
        val startLocation = LatLng2(start.latitude, start.longitude)
        // Moves the camera without animation. The idle position that follows is then geocoded like
        // any other camera stop.
        map.blockingGet().moveCamera(CameraUpdate.Position(startLocation, animate = false))

        val addr = start
        orderViewModel.selectOptionValue(
            DEFAULT_START_ALIAS,
            OptionValueAddress(DEFAULT_START_ALIAS, addr)
        )
        // A null destination is passed through as a null option value.
        orderViewModel.selectOptionValue(
            DEFAULT_DESTINATION_ALIAS,
            dest?.let { OptionValueAddress(DEFAULT_DESTINATION_ALIAS, it) }
        )

        // With the start-with-products branding flag, the reload happens at once, without waiting
        // for products.
        if (brandingData.isStartWithProducts) {
            resetOrderViewModel()
            return
        }

        // Reload once the products for the new start address contain an available one (the first
        // answer for it: a Loading would be taken and then dropped, and the wait never end). The
        // pin's geocoding may meanwhile ask for the address found at that place: the same place
        // counts, as the pin's own 100 m rule has it.
        orderViewModel.stateObservable
            .filter { GeoCalculator.INSTANCE.distanceBetween(addressToCoordinates(it.meta.query.address), addressToCoordinates(start)) < 0.1 }
            .map { it.resource }
            .filter { it is Resource.Success<*> || it is Resource.Error<*> }
            .firstElement()
            .toObservable()
            .unwrapSuccess()
            .subscribeUntilDestroyView { availableProducts ->

                val hasAvailable = availableProducts.firstOrNull {
                    it.mode == OrderMode.AVAILABLE
                } != null


                // If no product is AVAILABLE, nothing is reloaded and the order stays on this
                // step.
                if (hasAvailable) {
                    resetOrderViewModel()
                }
            }.let {
                productResolutionDisposable = it
            }
    }

    private fun resetOrderViewModel() {
        orderViewModel.reload()
        // the addresses are set: the order moves on to the product step
        orderViewModel.emitFlag()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and missing data are ignored.
        if (requestCode == 0xC49 && resultCode == Activity.RESULT_OK && data != null) {
            handleAddressResult(data)
        }
    }

    override val layoutResId: Int = R.layout.map_fragment_destination

    fun onBottomOffsetChanged(offset: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending pickup wait, so its fallback cannot start an activity for a view that no
        // longer exists.
        pendingLocation.dispose()
    }

    override fun onStart() {
        super.onStart()
        homeViewModel.setState(false)

        // Reverse-geocode the idle camera position and select it as the address.
        map.flatMapObservable { it.observeCameraIdle() }
            .flatMapMaybe { pos -> geoCodingService.geocodeCached(pos.target) }
            .scan { address, address1 ->
                if (GeoCalculator.INSTANCE.distanceBetween(
                        addressToCoordinates(address),
                        addressToCoordinates(address1)
                    ) < 0.1
                ) address else address1
            }
            .distinctUntilChanged()
            .subscribeUntilStop { item ->
                orderViewModel.setAddress(item)

                // Close cabs are then requested around the newly selected address.
                cabPresenter.setLocation(addressToCoordinates(item))
            }

        // Transform the camera position into addresses on map idle.
        map.flatMapObservable { cameraPositionAddresses(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilStop { item -> pickupAddress.accept(item) }

        // Set the label below the marker.
        pickupAddress
            .subscribeUntilStop { location ->
                destination_marker_view.address = location
                // This uses the same condition that pickupAddressSingle waits for, so the skip
                // button is enabled only when a skip click can act.
                skip_target_address.isEnabled = location is StartAddress.Pin && location.address != null
            }


        //Insets

        map
            .flatMapObservable { it.observeInsets() }
            .subscribeUntilStop {
                destination_marker_view.mapInsets = it
            }


        // Called from onStart, so the cab subscriptions restart on every start and end on every
        // stop.
        monitorCloseCabs()
    }

    override fun onStop() {
        super.onStop()
        Logger.debug("onStop")
    }

    /**
     * setupSkipButton runs first because it inflates the layout that holds skip_target_address,
     * which later code uses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSkipButton()


        // Keep the marker's insets relative to the parent layout up to date.
        (view.parent as ViewGroup).layoutChanges()
            .subscribeUntilDestroyView {
                // Recomputes the marker's bounds within the parent on every parent layout change.
                val parentCoordinates = (view.parent as ViewGroup)
                    .getRelativeBounds(destination_marker_view)
                destination_marker_view.parentInsets = parentCoordinates
            }

        // The listener's argument is the marker's current address. When it is non-null, the
        // activity is also asked to show the start list.
        destination_marker_view.onPinClickedListener = {

            val isBrandingEnabled = brandingData.skipDestinationButtonStyle != "hidden"

            val startIntent = AddressSelectionActivity.newIntent(
                requireContext(),
                it,
                isBrandingEnabled,
                editingStart = true
            ).apply {
                if (it != null) {
                    putExtra("show_list_for_start", true)
                }
            }

            startActivityForResult(startIntent, 0xC49)
        }

        // The picker is shown only for more than one logged-in user. Users whose current data is
        // null are dropped from userData, so dialog indexes refer to userData, and indexes outside
        // it are ignored.
        userManager.loggedInUserIdsObservable
            .subscribeUntilDestroyView { accounts ->
                account_picker.visibility =
                        if (accounts.size > 1) View.VISIBLE else View.GONE

                val userData = accounts.mapNotNull {
                    val account = userManager.getComponent(it).userUpdater.current.data
                    if (account != null) account to it else null
                }

                account_picker.setOnClickListener {
                    val adapter = NavigationHeaderAdapter(account_picker.context)
                    adapter.setUsers(userData.map { it.first })
                    adapter.setShowCreateItem(false)

                    AlertDialog.Builder(requireContext())
                        .setAdapter(adapter) { _, index ->
                            if (index < userData.size) {
                                userManager.switchUser(userData[index].second)
                            }
                        }
                        .show()
                }
            }

        // Only successful resources pass, and their data is assumed to be non-null.
        userRepository.stream.filter { it is Resource.Success<*> }
            .subscribeUntilDestroyView {
                val currentUser = it.data!!

                Glide.with(account_icon).load(currentUser.pictureUrl).into(account_icon)
                account_name.text = currentUser.firstName
                account_number.text = currentUser.email
            }

        // OrderViewModel is shared with the other order parts through the order fragment.
        // MapsViewModel comes from the topmost parent fragment, so this fragment needs at least
        // one parent, or last() throws.
        orderViewModel = ViewModelProviders.of(
            findOrderFragment(this),
            viewModelFactory
        ).get(OrderViewModel::class.java)
        homeViewModel =
            ViewModelProviders.of(
                generateSequence(parentFragment) { it.parentFragment }.last(),
                viewModelFactory
            ).get(MapsViewModel::class.java)



        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            address_search_description, R.drawable.ic_menu_search, 0, 0, 0
        )
        address_search_description.setOnClickListener {
            onAddressSelectionClicked(it)
        }
        skip_target_address.setOnClickListener(this::onSkipDestinationClicked)

        val decoration =
            SpaceItemDecoration(requireContext())

        val controller =

            RecentController({ bookmark ->

                Analytics.trackEvent(AnalyticsCategory.DESTINATION_SELECTION, "BOOKMARK_SELECTED")
                val y4 = StopPoint.destination()

                val d = StopPoint.VariableStop(fromApiAddress(bookmark))


                AddressSelectionActivity.createEditIntent(requireContext(), y4, d, true)
                    .let {
                        launchAddressSelection(it, fromApiAddress(bookmark))
                    }
            }, { addr ->

                Analytics.trackEvent(AnalyticsCategory.DESTINATION_SELECTION, "RECENT_ADDRESS_SELECTED")

                val y4 = StopPoint.destination()


                val d = StopPoint.VariableStop(fromRecentLocation(addr))

                AddressSelectionActivity.createEditIntent(requireContext(), y4, d, true)
                    .let {
                        launchAddressSelection(it, fromRecentLocation(addr))
                    }
            })

        recycle.layoutManager = LinearLayoutManager(requireContext())
        recycle.addItemDecoration(decoration)
        recycle.adapter = controller.adapter

        // startWith(Unit) publishes the overlay's bottom offset once before any layout change
        // happens.
        overlay.layoutChanges()
            .startWith(Unit)
            .map { bottomOffset(overlay, view) }
            .subscribeUntilDestroyView { integer: Int ->
                viewInsetRelay.accept(ViewInset(4, Insets(bottom = integer)))
            }

        ViewModelProviders.of(this, viewModelFactory).get(TargetViewModel::class.java)
            .results
            .subscribeUntilDestroyView { item ->
                controller.setRecents(item)
            }

        locationPresenter
            .inaccurateLocationUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilDestroyView {
                // An inaccurate location shows an Info warning, and an accurate one clears the
                // warning.
                warningRelay.accept(if (it) Warning.Info else Warning.None)
            }

        // Show the call-only card instead of the overlay when the first product can only be ordered by phone.
        orderViewModel.resultObservable
            .unwrapSuccess()
            .subscribeUntilDestroyView {
                // Assumes every successful result has at least one product; first() throws on an
                // empty list.
                val product = it.products.first()
                val isPhoneOrder = product.mode == OrderMode.PHONE_ORDER

                // The call-only card and the overlay are always shown one at a time.
                callOnlyCard.visibility = if (isPhoneOrder) View.VISIBLE else View.GONE
                overlay.visibility = if (isPhoneOrder) View.GONE else View.VISIBLE

                call_only_view.setProduct(
                    if (isPhoneOrder) product else null
                )
            }


        // Every result resource goes to the handler, which can call moveToDefaultPosition.
        val subject = DefaultPositionOnEmptyHandler(brandingData, ::moveToDefaultPosition)
        orderViewModel.resultObservable
            .subscribeUntilDestroyView { subject.handleResource(it) }

        greetingHandler.fetchGreeting()
            .subscribeUntilDestroyView {
                curent_location_name.text = it
            }
    }


    /**
     * The "branding" style inflates the branding button, and every other value inflates the normal
     * one. The divider is shown only for "normal", and the button is hidden only for "hidden".
     */
    private fun setupSkipButton() {
        val brandingType = brandingData.skipDestinationButtonStyle
        val layoutId = when (brandingType) {
            "branding" -> R.layout.view_skip_button_branding
            else -> R.layout.view_skip_button_normal
        }

        LayoutInflater.from(skip_button_container.context)
            .inflate(layoutId, skip_button_container, true)

        skip_target_address_divider.visibility = if (brandingType == "normal") {
            View.VISIBLE
        } else {
            View.GONE
        }

        skip_target_address.visibility = if (brandingType != "hidden") View.VISIBLE else View.GONE

        (recycle).apply {
            if (brandingType != "hidden") {
                // Bottom padding is removed whenever the skip button is visible.
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
        }
    }

    companion object {
        /**
         * Option keys for the start and destination addresses, used by both geocodeCameraPosition
         * and applyAddresses.
         */
        private const val DEFAULT_START_ALIAS = "A-ADR"
        private const val DEFAULT_DESTINATION_ALIAS = "Z-ADR"
    }
}
