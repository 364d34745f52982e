/*
 * Lets the user confirm or edit a trip's start and destination addresses before the order
 * continues, and shows both as markers next to live vehicle markers on the map. Two behavior
 * relays are the shared state: the start relay is fed by the user location source, the destination
 * relay by reverse geocoding of the trip target, and both can be overwritten by saved state or by
 * the address-selection result. onViewCreated sets up the view model and view bindings, so it must
 * run before onStart, whose map and marker subscriptions use that model. The confirm button writes
 * both addresses into the view model as option values and signals it to move on.
 */
package eu.syrelio.features.maps.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import at.austrosoft.t4me.Holl_Inge.R
import camera.CameraTarget
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import app.validation.ConnectivityObserver
import applink.TripLocation
import eu.syrelio.api.model.VehicleData
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionValueAddress
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt
import eu.syrelio.common.extensions.CoordinateExtensionsKt
import eu.syrelio.features.maps.MapsActivity
import eu.syrelio.features.maps.address.AddressSelectionActivity
import app.resource.Resource
import app.resource.wrapResource
import geo.map.LatLng2
import geo.map.LatLngBounds2
import geo.map.Zoom
import app.geocode.CachedGeocoder
import view.inset.observeViewInsets
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import kotlinx.android.synthetic.main.map_fragment_deep_link_resolution.*
import app.map.GeoCalculator
import app.map.MapElement
import app.map.MarkerIcon
import app.map.MarkerMapElement
import app.maps.CabPinStyleProvider
import app.maps.MapMarkers

/**
 * Exposes its markers through getMapElements, and receives edited addresses back through
 * onActivityResult.
 */
class DeepLinkResolutionFragment : OrderPartFragment(), HasMapElements {

    //region Views
    override val layoutResId: Int
        get() = R.layout.map_fragment_deep_link_resolution
    /**
     * Assigned in onViewCreated from the view model scoped to the enclosing order fragment, so
     * onStart and the click handlers depend on that call having run first.
     */
    private lateinit var orderViewModel: OrderViewModel
    //endregion

    //region Injected Services
    lateinit var currentLocationResolver: UserLocationSource

    lateinit var geoCodingService: CachedGeocoder

    lateinit var internetConnection: ConnectivityObserver
    //endregion

    //region Resources
    private var startResolution: Disposable by DisposableDelegateFactoryKt.create()
    /**
     * Disposed in onDestroyView, together with startResolution, because these lookups write to the
     * relays outside the view-scoped disposables.
     */
    private var destinationResolution: Disposable by DisposableDelegateFactoryKt.create()
    //endregion

    //region RxBindings Bridge
    private val startAddressRelay: BehaviorRelay<Resource<Address>> = BehaviorRelay.create()
    /**
     * Holds a Resource rather than a bare Address so that an empty or still-loading state can flow
     * through the same stream as a resolved address.
     */
    private val destinationAddressRelay: BehaviorRelay<Resource<Address>> = BehaviorRelay.create()
    /**
     * A behavior relay, so a map subscribing late still gets the most recent combined marker list
     * at once.
     */
    private val vehicleMarkersRelay: Relay<List<MapElement>> = BehaviorRelay.create()
    //endregion

    //region: Lifecycle Callbacks
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Uses the same request code as both edit intents built in onViewCreated, so a result from
        // either container lands here.
        if (requestCode == 3145 && resultCode == Activity.RESULT_OK && data != null) {
            readDeepLinkIntent(data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        destinationResolution.dispose()
        startResolution.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The stored value may be null; addressFromBundle turns a null or missing entry back into
        // an EmptyResource on restore.
        outState.putSerializable("start", startAddressRelay.value?.data)
        outState.putSerializable("destination", destinationAddressRelay.value?.data)
    }

    override fun onStart() {
        super.onStart()

        // Each time the camera settles, the centre is reverse geocoded. A new address is dropped
        // when it lies within 0.1 of the previous one by GeoCalculator distance, so an address
        // 0.05 away causes no setAddress call.
        stopDisposables += map
                .flatMapObservable { it.observeCameraIdle() }
                .flatMapMaybe { geoCodingService.geocodeCached(it.target) }
                .distinctUntilChanged { a, b -> GeoCalculator.INSTANCE.distanceBetween(CoordinateExtensionsKt.addressToCoordinates(a), CoordinateExtensionsKt.addressToCoordinates(b)) <= 0.1 }
                .subscribe { orderViewModel.setAddress(it) }

        // The filter lets mapToMarkers unwrap data with !! safely. On an error, the stream is
        // retried at the first connectivity emission, and the original error is rethrown if that
        // source completes without emitting.
        val vehicleMarkers = orderViewModel
                .vehicleDataObservable
                .filter { it.data != null }
                .map(::mapToMarkers)
                // Check Connectivity to Internet in case of failure
                .retryWhen { errors ->
                    errors.flatMap { error ->
                        internetConnection.connectionAvailable()
                                .firstElement()
                                .switchIfEmpty(Maybe.error<Unit>(error))
                                .toObservable()
                    }
                }
                .startWith(emptyList<MarkerMapElement>())

        // Starting the vehicle stream with an empty list lets combineLatest emit the start and
        // destination markers before any vehicle data arrives. For example, three vehicles and
        // only a start address give a list of four elements.
        Observables.combineLatest(
                vehicleMarkers,
                Observables.combineLatest(startAddressRelay, destinationAddressRelay) { start, destination ->
                    listOfNotNull(
                            start.data?.let { START_MARKER.copy(position = CoordinateExtensionsKt.addressToCoordinates(it)) },
                            destination.data?.let { DESTINATION_MARKER.copy(position = CoordinateExtensionsKt.addressToCoordinates(it)) }
                    )
                }
        ) { vehicles, addresses -> vehicles + addresses }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { vehicleMarkersRelay.accept(it) }
                .also(stopDisposables::add)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seeds both relays from saved state before any lookup, so the subscriptions below always
        // receive a first value.
        startAddressRelay.accept(savedInstanceState.addressFromBundle("start"))
        destinationAddressRelay.accept(savedInstanceState.addressFromBundle("destination"))

        orderViewModel = ViewModelProviders.of(findOrderFragment(this), viewModelFactory)[OrderViewModel::class.java]
        orderViewModel.routeInfo.current.productId?.let { orderViewModel.selectProduct(it) }

        // Uses the second element of the trip pair as the destination.
        resolveDestination(orderViewModel.routeInfo.current.trip)
        // Every location emission overwrites the start relay, including an address restored from
        // saved state or an earlier pick.
        storeStartResolution(currentLocationResolver.observeUserLocation().subscribe { startAddressRelay.accept(it) })

        destinationAddressRelay
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { destination.setAddress(it) }
                .also(viewDisposables::add)
        startAddressRelay
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    current.setAddress(it)
                    // Confirming is only possible once a start address exists; the destination may
                    // still be empty.
                    ok.isEnabled = it.data != null
                }
                .also(viewDisposables::add)

        // Runs again on every change of either address. It retargets the camera and rebuilds both
        // edit intents and the confirm listener so that they capture the latest pair.
        Observables.combineLatest(startAddressRelay, destinationAddressRelay)
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (startResource, destinationResource) ->
                    val start = startResource.data
                    val dest = destinationResource.data

                    listOfNotNull(start, dest)
                            .let { addresses ->
                                when (addresses.size) {
                                    // No address keeps the default zoom, one address centres on it
                                    // at zoom 14, and two addresses fit the camera to their bounds
                                    // with padding.
                                    0 -> CameraTarget.ZoomUpdate.default
                                    1 -> CameraTarget.Position(CoordinateExtensionsKt.addressToCoordinates(addresses.first()), Zoom.InRange(14f))
                                    else -> {
                                        CameraTarget.Bounds(
                                                addresses.map(CoordinateExtensionsKt::addressToCoordinates).let { LatLngBounds2.fromPoints(it) },
                                                resources.getDimensionPixelSize(R.dimen.map_target_bounds_padding)
                                        )
                                    }
                                }
                            }
                            .let { (requireActivity() as MapsActivity).handleTarget(it) }

                    // Both intents carry the current start and destination. Only the editingStart
                    // flag differs, and it decides which of the two stops the selection screen
                    // edits.
                    AddressSelectionActivity.createEditIntent(
                            requireContext(),
                            StopPoint.VariableStop(start),
                            StopPoint.VariableStop(dest),
                            editingStart = true
                    ).let { intent -> current_container.setOnClickListener { startActivityForResult(intent, 3145) } }

                    AddressSelectionActivity.createEditIntent(
                            requireContext(),
                            StopPoint.VariableStop(start),
                            StopPoint.VariableStop(dest),
                            editingStart = false
                    ).let { intent -> destination_container.setOnClickListener { startActivityForResult(intent, 3145) } }

                    // Clearing the listener matches the button being disabled while no start is
                    // known.
                    if (start != null) {
                        ok.setOnClickListener { applyAddresses(start, destinationResource.data) }
                    } else {
                        ok.setOnClickListener(null)
                    }
                }
                .also(viewDisposables::add)

        viewDisposables += observeViewInsets(4, card).subscribe { viewInsetRelay.accept(it) }
    }
    //endregion

    //region: User Interface Logic
    private fun resolveDestination(resolution: Pair<TripLocation, TripLocation>) {
        // Only coordinates need a lookup; the other cases publish an empty destination at once.
        when (val target = resolution.second) {
            is TripLocation.Coordinates -> {
                // The lookup is repeated on each connectivity change. takeUntil passes the first
                // Success or EmptyResource through to the relay and then completes, so later
                // changes no longer trigger a lookup.
                storeDestinationResolution(
                        geoCodingService.geocodeCached(target.position)
                                .toObservable()
                                .wrapResource()
                                // Retry the lookup whenever connectivity changes
                                .repeatWhen { internetConnection.connectionChanges().filter { true }.toObservable() }
                                .takeUntil { it is Resource.Success || it is Resource.EmptyResource }
                                .subscribe { destinationAddressRelay.accept(it) }
                )
            }
            // A destination given as address parts has no position to show; the user picks it.
            is TripLocation.Address -> destinationAddressRelay.accept(Resource.EmptyResource())
            TripLocation.None -> destinationAddressRelay.accept(Resource.EmptyResource())
        }
    }

    private fun mapToMarkers(it: Resource<Pair<String?, List<VehicleData>>>): List<MarkerMapElement> {
        val (url, vehicles) = it.data!!
        // With an icon URL, every vehicle gets a URL icon styled with the cab pin style; without
        // one, the cab pin style itself is the icon.
        val vehicleIcon = if (url != null) {
            MarkerIcon.UrlIcon(url, CabPinStyleProvider.INSTANCE.cabPinStyle)
        } else {
            CabPinStyleProvider.INSTANCE.cabPinStyle
        }

        // Each uid is built from the vehicle id, so id 42 gives "car42".
        return vehicles.map { vehicleData ->
            MarkerMapElement(
                    uid = "car${vehicleData.id}",
                    position = LatLng2(vehicleData.latitude, vehicleData.longitude),
                    icon = vehicleIcon
            )
        }
    }

    /**
     * Extension on a nullable Bundle, so a null bundle or missing key yields EmptyResource instead
     * of failing.
     */
    private fun Bundle?.addressFromBundle(name: String): Resource<Address> {
        val address = this?.getSerializable(name) as Address?

        return address?.let { Resource.Success(it) }
                ?: Resource.EmptyResource()
    }

    private fun readDeepLinkIntent(data: Intent) {
        // Both addresses are replaced together, so a result that lacks one of them clears that
        // side to empty.
        val start = data.extras.addressFromBundle("start")
        val destination = data.extras.addressFromBundle("destination")

        startAddressRelay.accept(start)
        destinationAddressRelay.accept(destination)
    }

    private fun applyAddresses(start: Address?, dest: Address?) {
        // A null address passes null to selectOptionValue, so the destination option is set to
        // null when no destination exists.
        orderViewModel.selectOptionValue("A-ADR", start?.let { OptionValueAddress("A-ADR", it) })
        orderViewModel.selectOptionValue("Z-ADR", dest?.let { OptionValueAddress("Z-ADR", dest) })
        continueOrder()
    }

    private fun continueOrder() {
        // Advancing the order is left to the view model; this fragment only emits the flag.
        orderViewModel.emitFlag()
    }
    //endregion

    //region: Map Elements
    override fun getMapElements(): Observable<List<MapElement>> = vehicleMarkersRelay
    //endregion

    //region: Resource Accessor Functions
    private fun storeStartResolution(disposable: Disposable) {
        startResolution = disposable
    }

    private fun storeDestinationResolution(destination: Disposable) {
        destinationResolution = destination
    }
    //endregion

    companion object {
        /**
         * Serves as a template: its zero position is replaced with the address coordinates
         * wherever a copy is placed on the map.
         */
        private val PICKUP_MARKER: MarkerMapElement = MarkerMapElement(
                uid = "pickup",
                position = LatLng2.ZERO,
                icon = MarkerIcon.DefaultIcon
        )

        /**
         * The start and destination markers differ from the template only in their icons.
         */
        private val START_MARKER: MarkerMapElement = PICKUP_MARKER.copy(icon = MapMarkers.INSTANCE.carMarker)
        private val DESTINATION_MARKER: MarkerMapElement = PICKUP_MARKER.copy(icon = MapMarkers.INSTANCE.redPinMarker)
    }
}
