/*
 * Reactive state of one order draft, built from RxJava streams. Product state and option values
 * combine into rawDraft, and from it come the draft relay, the selected product, the product
 * colours, the stop points and the trip estimate. The selected product in turn drives vehicle
 * polling. Some derived streams feed back upstream: the pickup address becomes the product query,
 * and the trip points go to product selection. All subscriptions share one CompositeDisposable,
 * which dispose clears.
 */
package app.order2

import android.graphics.Color
import android.net.Uri
import androidx.core.graphics.ColorUtils
import app.api.ApiService
import app.resource.Resource
import app.signing.TypedValue2
import app.theme.ProductColors
import applink.ResolvedUri
import applink.RouteInfo
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import eu.syrelio.api.model.VehicleData
import eu.syrelio.api.model.VehiclesResult
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.DistanceInfo
import eu.syrelio.api.model.order.NewOrder
import eu.syrelio.api.model.order.OptionAddress
import eu.syrelio.api.model.order.OptionStation
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueAddress
import eu.syrelio.api.model.order.OptionValueLocalDateTime
import eu.syrelio.api.model.order.Product
import eu.syrelio.features.maps.order.DraftOrder
import eu.syrelio.features.maps.order.OrderOptionUpdater
import eu.syrelio.features.maps.order.ProductOptionMapper
import eu.syrelio.features.maps.order.ProductQuery
import eu.syrelio.features.maps.order.ProductSelectionViewModel
import eu.syrelio.features.maps.order.ProductState
import eu.syrelio.features.maps.order.ProductsState
import eu.syrelio.features.maps.order.RouteRepository
import eu.syrelio.features.maps.order.StopPoint
import eu.syrelio.features.maps.order.TripInfo
import eu.syrelio.features.maps.order.VehiclesPoller
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber
import java.util.UUID

/**
 * The repository of one order draft (one per draft id in [RepositoryCache]): the chosen product
 * and option values (addresses "A-ADR"/"Z-ADR", stations "A-HST"/"Z-HST", time "A-TERMIN", ...),
 * the products offered at the pickup, the trip with route and price estimate, and the cabs of
 * the chosen product. The draft is placed by app.maps.OrderSubmitter.
 */
class OrderViewModel(
    private val userId: String,
    private val apiService: ApiService,
    private val productSelectionViewModel: ProductSelectionViewModel,
    private val routeRepository: RouteRepository,
    private val orderOptionUpdater: OrderOptionUpdater,
    private val routeInfo: RouteInfo
) {
    /**
     * Holds both the init subscriptions and the upstream connections of the autoConnect streams,
     * so dispose stops them all together.
     */
    private val disposables = CompositeDisposable()

    /** This draft's own id. */
    val orderId: String = UUID.randomUUID().toString()

    /** Resolves the deep link this draft was opened with. */
    val deepLinkResolver: RouteInfo
        get() = routeInfo

    /** The offered products and the selected product id. */
    val mapCenter: Observable<ProductsState> = productSelectionViewModel.productsState

    /** The product query's result (products, selection and query), as loaded. */
    val productSelection: Observable<Resource<ProductState>> = productSelectionViewModel.productsResult

    /** Emits when the products are reloaded on request ([reload]). */
    val reloadEvents: PublishRelay<Unit> = PublishRelay.create()

    /** Emits when the chosen product is no longer offered (a new product list lacks it). */
    val resetEvents: PublishRelay<Unit> = PublishRelay.create()

    /**
     * The last non-empty selected product id, used to notice when that product drops out of the
     * product list; empty means none.
     */
    private var lastSelectedId: String = ""

    /** Products, selected product id and option values, before the product reload they may need. */
    private val rawDraft: Observable<DraftOrder> = Observables.combineLatest(
        mapCenter,
        orderOptionUpdater.optionsStream
    ) { state, selections ->
        DraftOrder(state.resource, state.selectedId, selections.filterValues { it != null })
    }.replay(1).autoConnect(1) { disposables += it }

    /** The current draft; its state follows the products' (and a product reload's) state. */
    val draftOrder: BehaviorRelay<Resource<DraftOrder>> = BehaviorRelay.createDefault(Resource.EmptyResource())

    /** The chosen product (no data while none is chosen). */
    val selectedProduct2: BehaviorRelay<Resource<Product>> = BehaviorRelay.createDefault(Resource.EmptyResource())

    /** The chosen product's colours (the default colours without one). */
    val selectedProductZone: BehaviorRelay<ProductColors> = BehaviorRelay.createDefault(ProductColors.getDefault())

    /** Pickup and destination. */
    val tripPointsStream: Observable<RouteAddresses> = rawDraft
        .map { RouteAddresses(stopOf(it, "A"), stopOf(it, "Z")) }
        .distinctUntilChanged()
        .replay(1).autoConnect(1) { disposables += it }

    /** The trip: stops, times, route and the backend's distance/price estimate. */
    val tripInfoStream: Observable<TripInfo> = rawDraft
        .map { draft ->
            val trip = TripInfo(
                stopOf(draft, "A"),
                stopOf(draft, "Z"),
                (draft.selections["A-TERMIN"] as? OptionValueLocalDateTime)?.value,
                draft.matchedProduct?.minPickupTimeMinutes,
                Resource.Loading()
            )
            // The trip is paired with its draft so the estimate can read the product and the
            // selections. The distinctUntilChanged below compares only trip, product and
            // selections, so unrelated draft changes start no new estimate. When they do change,
            // switchMap drops the estimate still running.
            trip to draft
        }
        .distinctUntilChanged { a, b ->
            a.first == b.first && a.second.selectedProduct == b.second.selectedProduct &&
                a.second.selections == b.second.selections
        }
        .switchMap { (trip, draft) -> withEstimate(trip, draft) }
        .replay(1).autoConnect(1) { disposables += it }

    /** With no product chosen the poller stops and an empty result is handed on. */
    private val vehicles: Observable<Pair<Product?, Resource<VehiclesResult>>> = selectedProduct2
        .distinctUntilChanged { a, b -> a.data?.id == b.data?.id }
        .switchMap<Pair<Product?, Resource<VehiclesResult>>> { selected ->
            val product = selected.data
                ?: return@switchMap Observable.just(null to Resource.EmptyResource<VehiclesResult>())
            // Products that cannot show vehicles get a single empty result and no polling.
            if (product.canShowVehicles) {
                // A new poller for each selected product id, polling every VEHICLE_POLL_SECONDS;
                // switchMap disposes the old poller's stream when the id changes.
                VehiclesPoller(product.id, orderOptionUpdater, apiService)
                    .pollVehicles(VEHICLE_POLL_SECONDS)
                    .map { product to it }
            } else {
                Observable.just(product to Resource.EmptyResource<VehiclesResult>())
            }
        }
        .replay(1).refCount()

    /** The chosen product's cabs nearby, with the product's vehicle icon url. */
    val vehicleList: Observable<Resource<Pair<String?, List<VehicleData>>>> = vehicles
        .map { (product, result) -> result.withData(result.data?.let { product?.mapIcons?.vehicle to it.vehicles }) }

    /** Minutes until the nearest cab of the chosen product could be at the pickup. */
    val vehicleCountStream: Observable<Resource<Int>> = vehicles
        .map { (_, result) -> result.withData(result.data?.timeToArrival) }

    init {
        // Each raw draft passes through mergeProducts; switchMap drops a merge still running when
        // a newer draft arrives, and each result becomes the current draftOrder.
        disposables += rawDraft
            .switchMap { orderOptionUpdater.mergeProducts(it) }
            .subscribe(draftOrder::accept, Timber::e)
        // The matched product keeps the draft's resource state, so a loading draft gives a loading
        // product; equal values are not emitted again.
        disposables += draftOrder
            .map { it.withData(it.data?.matchedProduct) }
            .distinctUntilChanged()
            .subscribe(selectedProduct2::accept, Timber::e)
        // Colours follow the selected product, and the same palette is not pushed twice.
        disposables += selectedProduct2
            .map { colorsOf(it.data) }
            .distinctUntilChanged()
            .subscribe(selectedProductZone::accept, Timber::e)
        // The products filter by the trip, and the products are those offered at the pickup.
        disposables += tripPointsStream
            .subscribe(productSelectionViewModel::setTripInfo, Timber::e)
        // Only a non-null pickup address changes the product query, so clearing the pickup keeps
        // the last query; the filter guarantees that !! cannot throw.
        disposables += tripPointsStream
            .filter { it.start.address != null }
            .map { it.start.address!! }
            .distinctUntilChanged()
            .subscribe(::setAddress, Timber::e)
        // Detects that the remembered product has vanished from a new product list.
        disposables += mapCenter.subscribe({ state ->
            val products = (state.resource as? Resource.Success)?.data
            // Only a successful list can trigger a reset. For example, with lastSelectedId "x" and
            // a new list lacking "x", resetEvents fires once and the id is cleared, so the reset
            // does not fire again.
            if (products != null && lastSelectedId.isNotEmpty() && products.none { it.id == lastSelectedId }) {
                lastSelectedId = ""
                resetEvents.accept(Unit)
            }
            // An empty selection keeps the remembered id rather than clearing it.
            if (state.selectedId.isNotEmpty()) {
                lastSelectedId = state.selectedId
            }
        }, Timber::e)
    }

    /** Loads the products again. */
    fun reload() {
        // The event is emitted before the refresh starts.
        reloadEvents.accept(Unit)
        productSelectionViewModel.refresh()
    }

    /** Drops the product choice and all option values (after an order, or to start over). */
    fun clearOrder() {
        // Cleared first, so the product list that follows is not checked against the old choice.
        lastSelectedId = ""
        orderOptionUpdater.clearOptions()
        productSelectionViewModel.selectProduct("")
    }

    /** Drops the product choice only. */
    fun clearSelection() {
        productSelectionViewModel.selectProduct("")
    }

    fun resolveDeepLink(uri: Uri?, referrer: Uri?): ResolvedUri = routeInfo.resolve(uri, referrer)

    /** Asks for the products offered at [address]. */
    fun setAddress(address: Address) {
        productSelectionViewModel.setQuery(ProductQuery(address, routeInfo.deepLinkData))
    }

    /** A destination given by a link: [description] labels it; [productId] is chosen if given. */
    fun initialize(address: Address, description: String, productId: String?) {
        // A blank description keeps the address's own label; copy leaves the address that was
        // passed in unchanged.
        val destination = if (description.isBlank()) address else address.copy(label = description)
        updateOption("Z-ADR", OptionValueAddress("Z-ADR", destination))
        if (!productId.isNullOrEmpty()) {
            selectProduct(productId)
        }
    }

    /** Restores a saved draft's product and option values. */
    fun onDraftChanged(draft: DraftOrder) {
        // The product is selected before the option values are set.
        selectProduct(draft.selectedProduct)
        orderOptionUpdater.setSelections(draft.selections)
    }

    fun selectProduct(id: String) {
        productSelectionViewModel.selectProduct(id)
    }

    /** Sets option [key] to [value]; null drops it (the product default applies). */
    fun updateOption(key: String, value: OptionValue?) {
        orderOptionUpdater.setOption(key, value)
    }

    /** Drops the value of option [optionId], so the product default applies again. */
    fun selectOption(optionId: String) {
        orderOptionUpdater.setOption(optionId, null)
    }

    /** Saves the chosen product and its option values as the user's order defaults. */
    fun saveAsDefault(): Completable = Completable.defer {
        // Because of defer, the relay's current value is read at subscription time; without a
        // draft or a matched product, this fails with IllegalStateException.
        val draft = draftOrder.value?.data
        val product = draft?.matchedProduct
            ?: return@defer Completable.error(IllegalStateException("No product selected"))
        // Option values are built the same way as for the price estimate: the chosen value, else
        // each option's default.
        apiService.updateOrderSettings(NewOrder(product.id, optionValues(product, draft.selections)))
    }

    fun dispose() {
        disposables.dispose()
    }

    private fun withEstimate(trip: TripInfo, draft: DraftOrder): Observable<TripInfo> {
        // The route is attached to the trip in both branches, even when no estimate is made.
        val route = routeRepository.show(trip.start.address, trip.destination.address)
        val product = draft.matchedProduct
        // No estimate without a product that offers one and without both addresses; in that case
        // the trip keeps its Loading distance info.
        if (product == null || !product.priceEstimateAvailable ||
            trip.start.address == null || trip.destination.address == null
        ) {
            return Observable.just(trip.withRoute(route))
        }
        val order = NewOrder(product.id, optionValues(product, draft.selections))
        // Emits an empty resource first, then a success or an error wrapped as a resource. The
        // stream itself never errors, and the previous estimate is replaced at once.
        return apiService.getDistanceEstimate(product.id, TypedValue2.create(NewOrder::class.java, order))
            .map<Resource<DistanceInfo>> { Resource.Success(it) }
            .onErrorReturn { Resource.Error(null, it) }
            .startWith(Resource.EmptyResource<DistanceInfo>())
            .map { trip.copy(distanceInfo = it).withRoute(route) }
    }

    /**
     * An option with no chosen value falls back to the mapper's default; options for which the
     * mapper yields null are left out.
     */
    private fun optionValues(product: Product, selections: Map<String, OptionValue>): List<OptionValue> =
        product.allOptions
            .mapNotNull { selections[it.id] ?: ProductOptionMapper.instance.toOptionValue(it) }
            .toList()

    private fun stopOf(draft: DraftOrder, prefix: String): StopPoint {
        val product = draft.matchedProduct
        // A station option takes precedence over an address option with the same prefix.
        val station = product?.allOptions?.firstOrNull { it.id == "$prefix-HST" } as? OptionStation
        if (product != null && station != null) {
            // The chosen station address is used, else the product's default station.
            val chosen = (draft.selections["$prefix-HST"] as? OptionValueAddress)?.value ?: station.station
            return StopPoint.StationStop(station, product.id, chosen)
        }
        val option = product?.allOptions?.firstOrNull { it.id == "$prefix-ADR" } as? OptionAddress
        // The chosen address is used, else the option's preset address; null when neither exists.
        val address = (draft.selections["$prefix-ADR"] as? OptionValueAddress)?.value ?: option?.address
        // A read-only address option makes a fixed stop; every other case, including no product,
        // makes a variable one.
        return if (option != null && option.isReadonly) StopPoint.FixedStop(address) else StopPoint.VariableStop(address)
    }

    private fun colorsOf(product: Product?): ProductColors {
        // A missing product and a colour of 0 both lead to the default colours.
        val color = product?.productColor ?: 0
        if (color == 0) {
            return ProductColors.getDefault()
        }
        // The foreground is chosen for contrast: black on light colours (luminance above 0.5) and
        // white on dark ones; pure yellow, for example, is light and gets black.
        val foreground = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE
        return ProductColors(color, foreground)
    }

    private companion object {
        /**
         * Seconds between two vehicle polls.
         */
        const val VEHICLE_POLL_SECONDS = 10L
    }
}
