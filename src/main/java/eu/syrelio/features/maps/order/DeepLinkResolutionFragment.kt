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
import deeplink.DeepLinkTarget
import eu.syrelio.api.model.VehicleData
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionValueAddress
import eu.syrelio.common.extensions.resource
import eu.syrelio.common.extensions.toCoordinates
import eu.syrelio.features.maps.MapsActivity
import eu.syrelio.features.maps.address.AddressSelectionActivity
import app.resource.Resource
import eu.syrelio.repository.asResource
import geo.map.LatLng2
import geo.map.LatLngBounds2
import geo.map.Zoom
import app.geocode.CachedGeocoder
import gestures.clickEvents
import io.reactivex.Flowable
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import kotlinx.android.synthetic.main.map_fragment_deep_link_resolution.*
import map.GeoDistance
import app.map.MapElement
import app.map.MarkerIcon
import app.map.MarkerMapElement
import app.maps.CabPinStyleProvider
import app.maps.MapMarkers

class DeepLinkResolutionFragment : OrderPartFragment(), HasMapElements {

    //region Views
    override val layoutId: Int
        get() = R.layout.map_fragment_deep_link_resolution
    /**
     * Assigned in onViewCreated, which runs before onStart reads it.
     */
    private lateinit var orderViewModel: OrderViewModel
    //endregion

    //region Injected Services
    lateinit var currentLocationResolver: UserLocationSource

    lateinit var geoCodingService: CachedGeocoder

    lateinit var internetConnection: ConnectivityObserver
    //endregion

    //region Resources
    private var startResolution: Disposable by resource()
    private var destinationResolution: Disposable by resource()
    //endregion

    //region RxBindings Bridge
    private val startAddressRelay: BehaviorRelay<Resource<Address>> = BehaviorRelay.create()
    private val destinationAddressRelay: BehaviorRelay<Resource<Address>> = BehaviorRelay.create()
    private val vehicleMarkersRelay: Relay<List<MapElement>> = BehaviorRelay.create()
    //endregion

    //region: Lifecycle Callbacks
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are ignored, so the current addresses stay as they are.
        if (requestCode == 3145 && resultCode == Activity.RESULT_OK && data != null) {
            readDeepLinkIntent(data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the pending reverse-geocode and location streams along with the view. The relays
        // keep their last values for onSaveInstanceState.
        destinationResolution.dispose()
        startResolution.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores null when the relay holds no data. addressFromBundle then turns that back into
        // Empty.
        outState.putSerializable("start", startAddressRelay.value?.data)
        outState.putSerializable("destination", destinationAddressRelay.value?.data)
    }

    override fun onStart() {
        super.onStart()

        disposeOnStop += mapReadySingle()
                .flatMapObservable { it.elements() }
                .flatMapMaybe { geoCodingService.reverse(it.center).toMaybe() }
                .distinctUntilChanged { a, b -> GeoDistance.between(a.toCoordinates(), b.toCoordinates()) > 0.1 }
                .subscribe { orderViewModel.setCurrentAddress(it) }

        // When vehicle data fails, the error is held until connectivity emits once, and then the
        // stream resubscribes. If the connectivity stream completes without emitting, the original
        // error is passed on instead.
        val vehicleMarkers = orderViewModel
                .vehicleDataObservable()
                .filter { it.data != null }
                .map(::mapToMarkers)
                // Check Connectivity to Internet in case of failure
                .retryWhen { errors ->
                    errors.flatMap { error ->
                        internetConnection.observeConnectivity()
                                .firstElement()
                                .switchIfEmpty(MaybeSource<Unit> { Flowable.error<Unit>(error) })
                                .toObservable()
                    }
                }
                .startWith(emptyList<MarkerMapElement>())

        // Vehicle markers start with an empty list so that the start and destination pins appear
        // before any vehicle data arrives. combineLatest emits nothing until every source has
        // emitted at least once.
        Observables.combineLatest(
                vehicleMarkers,
                Observables.combineLatest(startAddressRelay, destinationAddressRelay) { start, destination ->
                    listOfNotNull(
                            start.data?.let { START_MARKER.copy(coordinates = it.toCoordinates()) },
                            destination.data?.let { DESTINATION_MARKER.copy(coordinates = it.toCoordinates()) }
                    )
                }
        ) { vehicles, addresses -> vehicles + addresses }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { vehicleMarkersRelay.accept(it) }
                .also(disposeOnStop::add)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved addresses are pushed into the relays before any subscriber is attached. Because
        // BehaviorRelay replays its latest value, the views and camera below pick them up on
        // subscribe. A missing bundle gives Empty, which still counts as an emission for
        // combineLatest.
        startAddressRelay.accept(savedInstanceState.addressFromBundle("start"))
        destinationAddressRelay.accept(savedInstanceState.addressFromBundle("destination"))

        orderViewModel = ViewModelProviders.of(viewModelOwner(), viewModelFactory)[OrderViewModel::class.java]
        orderViewModel.mapAction.value?.let { orderViewModel.selectProduct(it) }

        resolveDestination(orderViewModel.mapAction.resolution)
        // The device location overwrites the start address on every fix, and this includes a start
        // that was just restored from the saved state.
        storeStartResolution(currentLocationResolver.observeUserLocation().subscribe { startAddressRelay.accept(it) })

        destinationAddressRelay
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { destination.setAddress(it) }
                .also(disposeOnDestroyView::add)
        startAddressRelay
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    current.setAddress(it)
                    ok.isEnabled = it.data != null
                }
                .also(disposeOnDestroyView::add)

        Observables.combineLatest(startAddressRelay, destinationAddressRelay)
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (startResource, destinationResource) ->
                    val start = startResource.data
                    val dest = destinationResource.data

                    listOfNotNull(start, dest)
                            .let { addresses ->
                                when (addresses.size) {
                                    0 -> CameraTarget.DefaultTarget.create()
                                    1 -> CameraTarget.PointTarget(addresses.first().toCoordinates(), Zoom.InRange(14f))
                                    else -> {
                                        CameraTarget.RegionTarget(
                                                addresses.map { it.toCoordinates() }.let { LatLngBounds2.fromPoints(it) },
                                                resources.getDimensionPixelSize(R.dimen.map_target_bounds_padding)
                                        )
                                    }
                                }
                            }
                            .let { (requireActivity() as MapsActivity).handleTarget(it) }

                    // Both edit intents use request code 3145 and return both addresses together.
                    // onActivityResult therefore replaces start and destination at once.
                    AddressSelectionActivity.IntentFactory.createEditIntent(
                            requireContext(),
                            StopPoint.VariableStop(start),
                            StopPoint.VariableStop(dest),
                            isStartAddress = true
                    ).let { intent -> current_container.setOnClickListener { startActivityForResult(intent, 3145) } }

                    AddressSelectionActivity.IntentFactory.createEditIntent(
                            requireContext(),
                            StopPoint.VariableStop(start),
                            StopPoint.VariableStop(dest),
                            isStartAddress = false
                    ).let { intent -> destination_container.setOnClickListener { startActivityForResult(intent, 3145) } }

                    // Ordering needs a start address, which matches the enabled state of the
                    // button set above. The destination is optional and read at click time from
                    // the same emission.
                    if (start != null) {
                        ok.setOnClickListener { applyAddresses(start, destinationResource.data) }
                    } else {
                        ok.setOnClickListener(null)
                    }
                }
                .also(disposeOnDestroyView::add)

        disposeOnDestroyView += clickEvents(4, card).subscribe { viewModelProxy.accept(it) }
    }
    //endregion

    //region: User Interface Logic
    private fun resolveDestination(resolution: Pair<DeepLinkTarget?, DeepLinkTarget?>) {
        // Only the second element of the pair, the destination, is resolved here. The first
        // element is never read.
        when (val target = resolution.second) {
            is DeepLinkTarget.Coordinates -> {
                storeDestinationResolution(
                        geoCodingService.reverse(target.position)
                                .toObservable()
                                .asResource()
                                // Retry the lookup whenever connectivity changes
                                .repeatWhen { internetConnection.connectionState().filter { true }.toObservable() }
                                .takeUntil { it is Resource.Success || it is Resource.EmptyResource }
                                .subscribe { destinationAddressRelay.accept(it) }
                )
            }
            is DeepLinkTarget.Resolved -> destinationAddressRelay.accept(Resource.Success(target.address))
            // A link without a destination still pushes Empty so that combineLatest on both relays
            // can emit.
            null -> destinationAddressRelay.accept(Resource.EmptyResource())
        }
    }

    private fun mapToMarkers(it: Resource<Pair<String?, List<VehicleData>>>): List<MarkerMapElement> {
        // The filter in onStart passes only resources with data, so the non-null assertion holds
        // on every value that reaches this mapper.
        val (url, vehicles) = it.data!!
        val vehicleIcon = if (url != null) {
            MarkerIcon.UrlIcon(url, CabPinStyleProvider.cabPinStyle)
        } else {
            CabPinStyleProvider.cabPinStyle
        }

        return vehicles.map { vehicleData ->
            MarkerMapElement(
                    id = "car${vehicleData.id}",
                    coordinates = LatLng2(vehicleData.longitude, vehicleData.latitude),
                    markerIcon = vehicleIcon
            )
        }
    }

    /**
     * Returns Empty when the bundle is null, the key is absent or the stored value is null.
     */
    private fun Bundle?.addressFromBundle(name: String): Resource<Address> {
        val address = this?.getSerializable(name) as Address?

        return address?.let { Resource.Success(it) }
                ?: Resource.EmptyResource()
    }

    private fun readDeepLinkIntent(data: Intent) {
        // Uses the same keys as onSaveInstanceState, so a result intent and a saved state are read
        // the same way.
        val start = data.extras.addressFromBundle("start")
        val destination = data.extras.addressFromBundle("destination")

        startAddressRelay.accept(start)
        destinationAddressRelay.accept(destination)
    }

    private fun applyAddresses(start: Address?, dest: Address?) {
        // The start and destination are written under option keys that match their own address
        // wrappers, and only then is the order continued.
        orderViewModel.putOptionValue("A-ADR", OptionValueAddress("A-ADR", start))
        orderViewModel.putOptionValue("Z-ADR", dest?.let { OptionValueAddress("Z-ADR", dest) })
        continueOrder()
    }

    private fun continueOrder() {
        orderViewModel.emitFlag()
    }
    //endregion

    //region: Map Elements
    override val mapElements: Observable<List<MapElement>>
        get() = vehicleMarkersRelay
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
         * This is a template only. Its zero coordinates are always replaced via copy before the
         * marker is shown.
         */
        private val PICKUP_MARKER: MarkerMapElement = MarkerMapElement(
                id = "pickup",
                coordinates = LatLng2.ZERO,
                markerIcon = MarkerIcon.DefaultIcon
        )

        private val START_MARKER: MarkerMapElement = PICKUP_MARKER.copy(markerIcon = MapMarkers.carMarker())
        private val DESTINATION_MARKER: MarkerMapElement = PICKUP_MARKER.copy(markerIcon = MapMarkers.redPinMarker())
    }
}
