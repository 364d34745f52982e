/*
 * Drives the map-based ordering screen: it builds an order step by step through
 * OrderStepCoordinator, mirrors the trip onto the map camera and overlay, and then sends the draft
 * or hands it to the confirmation screen. OrderViewModel holds the draft and the trip, the
 * coordinator emits the current DestinationChoice step, and onStart combines the two to move the
 * camera and feed the overlay adapter. Address and station pickers, confirmation, login and
 * payment come back through onActivityResult or the payment launcher, and their results are
 * written into the view model under option ids. After an order is placed or cancelled, control
 * goes to the OrderMapViewModel of the topmost parent fragment. onViewCreated must create
 * viewModel and stepHandler before any other method here runs, because both are lateinit.
 */
package eu.syrelio.features.maps.order

import app.analytics.AnalyticsCategory
import app.analytics.Analytics.trackEvent
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat.getReferrer
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import animation.clearAnimations
import app.api.ErrorMapper
import at.austrosoft.t4me.Holl_Inge.R
import camera.CameraTarget
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.BrandingData
import app.config.BrandingRepository
import app.dialogs.AlertDialogs
import app.dialogs.BackendErrorDialog
import eu.syrelio.api.client.taxibackend.RetrofitException
import eu.syrelio.api.model.Station
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionValueAddress
import eu.syrelio.api.model.order.Order
import eu.syrelio.api.model.order.OrderStatus
import eu.syrelio.api.model.order.ProductCondition
import eu.syrelio.api.model.order.UserStatus
import eu.syrelio.api.model.signup.UserBasicData
import eu.syrelio.common.extensions.CoordinateExtensionsKt
import eu.syrelio.features.login.signin.RegisterSignInActivity
import eu.syrelio.features.maps.ConditionsNotSatisfiedException
import eu.syrelio.features.maps.MapsActivity
import eu.syrelio.features.maps.PhoneNumberNotVerifiedException
import eu.syrelio.features.maps.address.AddressSelectionActivity
import eu.syrelio.features.order.confirmation.OrderConfirmationActivity
import eu.syrelio.features.profile.confirmphonenumber.ConfirmPhoneNumberActivity
import eu.syrelio.features.stationselection.StationSelectionActivity
import geo.map.CameraUpdate
import geo.map.LatLng2
import geo.map.LatLngBounds2
import geo.map.Zoom
import app.geocode.CachedGeocoder
import view.inset.ViewInset
import view.inset.observeViewInsets
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.android.synthetic.main.fragment_order.*
import app.maps.FragmentTracker
import app.maps.FullScreenStatus
import app.maps.LocationVisibilityState
import app.maps.MapFragmentInsets
import app.maps.MapOverlayAnimator
import app.maps.MapsViewModel
import app.maps.OrderEvent
import app.maps.OrderMapViewModel
import app.maps.OrderSubmitter
import app.maps.OverlayStatus
import app.maps.OverlayStatusTracker
import app.maps.Warning
import trip.overlay.TripAddressOverlay
import app.payment.process.PaymentInfo
import app.resource.Resource
import app.resource.filterNotLoading
import app.resource.unwrapSuccess
import app.order2.RouteAddresses
import timber.log.Timber
import app.login.UserSession

/**
 * Also a LocationVisibilityState, so the map can ask whether the user location should be visible
 * or enabled while ordering.
 */
class OrderFragment
    : OrderPartFragment(),
    LocationVisibilityState {

    // These lateinit properties are set from outside the fragment and must be assigned before
    // onViewCreated and onStart run; reading one earlier throws
    // UninitializedPropertyAccessException.
    lateinit var userId: String
    lateinit var geoCoder: CachedGeocoder
    lateinit var orderUseCase: OrderSubmitter
    lateinit var userRepository: UserSession
    lateinit var overlayListener: OverlayStatusTracker
    lateinit var orderMapAdapter: TripAddressOverlay
    lateinit var shareOrderHolder: OrderStepHolder
    lateinit var startLocationResolver: Provider<StartAddressResolver>

    // Registered as a field initializer because AndroidX only allows registerForActivityResult
    // before the fragment reaches STARTED; the payment result is routed to handlePaymentResult.
    private val resultLauncher = registerForActivityResult(PayingContract()) { result ->
        handlePaymentResult(this, result)
    }

    // Throws if the "order_id" argument is missing; create always sets it to a fresh random UUID,
    // and handlePaymentResult falls back to this id.
    val orderId get(): String = requireArguments().getString("order_id")!!

    // Built in onViewCreated; the step flow, the map-camera streams and sendOrder all go through
    // it.
    private lateinit var stepHandler: OrderStepCoordinator
    lateinit var viewModel: OrderViewModel
    // Copied from the branding config in onViewCreated; sendOrderInternal uses it to route every
    // order through the confirmation screen.
    private var hasBranding = false

    // FragmentTracker follows the child fragments that are StatusProviders. switchMap replaces the
    // merged status stream whenever that set changes, and an empty set yields
    // FullScreenStatus.default.
    private fun observeFullScreenStatus() {
        FragmentTracker(MapOverlayAnimator.StatusProvider::class.java).also {
            childFragmentManager.registerFragmentLifecycleCallbacks(it, true)
        }.fragments
            .map { all -> all.map { it.observeStatus() } }
            .switchMap { Observable.merge(it).defaultIfEmpty(FullScreenStatus.default) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // mutate() gives this background its own drawable state, so the alpha change does
                // not reach other views sharing the same drawable resource.
                val drawable = nested_content
                    .background
                    .mutate()

                // Scales progress into the 0..255 alpha range, for example progress 0.5 gives 127
                // (127.5 truncated).
                drawable.alpha = (OPAQUE * it.progress).toInt()
            }.also(viewDisposables::add)
    }

    // A single point cannot form bounds, so it centres at zoom 16. Two or more points are fitted
    // inside bounds with a 32dp margin. Callers filter out empty lists, because first() would
    // throw on one.
    private fun buildMapContent(it: List<LatLng2>): CameraUpdate {
        return if (it.size == 1) {
            CameraUpdate.Position(it.first(), Zoom.Exact(DEFAULT_ZOOM))
        } else {
            val padding = getDimension()

            CameraUpdate.Bounds(
                LatLngBounds2.fromPoints(it),
                padding
            )
        }
    }

    // Converts 32dp to pixels for the current density, for example 64 px at density 2.0.
    private fun getDimension(): Int {
        val metrics = resources.displayMetrics

        return TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, metrics)
            .toInt()
    }

    // defer reads the trip's points only when something subscribes. distinctUntilChanged drops a
    // camera update equal to the previous one, so the map is not re-animated for the same points.
    private fun createTripCardUpdates(trip: TripInfo): Observable<CameraTarget.CenterableUpdate> {
        val startAddress = trip.start.address

        return Observable.defer { trip.getFriendlyPoints(startAddress) }
            .filter { it.isNotEmpty() }
            .map { buildMapContent(it) }
            .distinctUntilChanged()
            .map { update ->
                when (update) {
                    is CameraUpdate.Position -> CameraTarget.Position(update.latLng, update.zoom)
                    is CameraUpdate.Bounds -> CameraTarget.Bounds(update.latLngBounds, update.padding)
                    // buildMapContent only returns Position or Bounds, so this branch cannot be
                    // reached from this chain.
                    CameraUpdate.Stop -> error("not a target")
                }
            }
    }

    // Emits only the start and destination coordinates at once, then the route's points plus those
    // coordinates once the route arrives. For example, two endpoints first give bounds over 2
    // points, and a 10-point route then gives 12 points. A null address is left out, so with only
    // a start the list has one point.
    private fun TripInfo.getFriendlyPoints(startAddress: Address?): ObservableSource<List<LatLng2>> {
        val points = listOfNotNull(
            startAddress?.let(CoordinateExtensionsKt::addressToCoordinates),
            destination.address?.let(CoordinateExtensionsKt::addressToCoordinates)
        )

        return route
            .map { it.points + points }
            .toObservable()
            .startWith(points)
    }

    // The confirmation screen answers through onActivityResult with CONFIRM_ORDER,
    // PRODUCT_CHANGED, ORDER_PLACED or ORDER_CANCELLED.
    private fun showFinalSteps() {
        OrderConfirmationActivity
            .createIntent(requireContext(), userId, orderId)
            .let { startActivityForResult(it, CONFIRM_ORDER_REQUEST_CODE) }
    }

    // Only a PRE_ORDERED order goes to the payment or product path, and showPrepay must then be
    // non-null. Every other status is shown as an active order.
    private fun handleOrder(order: Order) {
        if (order.orderStatus == OrderStatus.PRE_ORDERED) {
            navigateAfterOrder(order.id, order.showPrepay!!)
        } else {
            finishOrder(order.id)
        }
    }

    // With prepayment, the flow goes on in handlePaymentResult once the payment screen returns.
    private fun navigateAfterOrder(orderId: String, showPrepay: Boolean) {
        if (showPrepay) {
            resultLauncher
                .launch(PaymentInfo(orderId, orderPending = true))
        } else {
            // Clears the step flow and restarts it without a deep link, so the next order starts
            // from the first step.
            popStep()

            // Walks up to the outermost parent fragment, so this gets the same OrderMapViewModel
            // instance as that fragment. It needs at least one parent fragment, because last()
            // throws on an empty sequence.
            val navigator = generateSequence(parentFragment) { it.parentFragment }
                .last()
                .let { ViewModelProviders.of(it, viewModelFactory) }
                .get(OrderMapViewModel::class.java)

            clearAnimations(requireActivity().findViewById(R.id.content))
            viewModel.resetOrder()

            navigator.setCurrentScreen(OrderEvent.Products(lastOrderId = orderId))
        }
    }

    // The dialog only informs the user; resetStartAddress runs at once, without waiting for OK.
    private fun showProductChanged() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.product_info_changed_notification_title)
            .setMessage(R.string.product_info_changed_notification_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()

        resetStartAddress()
    }

    // Confirming sends a user who still needs to complete the profile to sign-in, and any other
    // required status to phone-number confirmation.
    private fun showConditionDialog(condition: ProductCondition) {
        AlertDialogs.create(activity, "", condition.text) { _, _ ->
            val intent = if (condition.requiredStatus == UserStatus.COMPLETE_PROFILE) {
                RegisterSignInActivity.createSignInIntent(requireContext())
            } else {
                ConfirmPhoneNumberActivity.createIntent(requireContext())
            }

            startActivity(intent)
        }
    }

    // The flow starts visible when there is no link, or when the link resolves to a departure
    // point. A link without one starts it with false. Only a link with a departure point fills the
    // start address and moves to the next step.
    private fun applyUri(uri: Uri?) {
        val activity = requireActivity()
        val referrer = getReferrer(activity)
        val result = viewModel.resolveDeepLinkWithUris(uri, referrer)
        val pair = result.departurePoint
        val shouldShow = uri == null || pair != null

        stepHandler.start(shouldShow)

        if (uri != null && pair != null) {
            setAddressFromLocation(pair, result.productId)
        }
    }

    // Same parent-chain lookup as navigateAfterOrder; the order list is refreshed before the
    // active-order screen shows the given id.
    private fun finishOrder(orderId: String) {
        val navigator = generateSequence(parentFragment) { it.parentFragment }
            .last()
            .let { ViewModelProviders.of(it, viewModelFactory) }
            .get(OrderMapViewModel::class.java)

        viewModel.resetOrder()
        navigator.refreshOrders()
        navigator.setCurrentScreen(OrderEvent.ActiveOrder(orderId))
    }

    // A null intent or a missing extra passes null for the option, so this option id gets no
    // address.
    private fun applyAddressExtra(
        intent: Intent?,
        extra: String,
        optionId: String
    ) {
        val address = intent
            ?.getSerializableExtra(extra) as Address?

        val option = address?.let { OptionValueAddress(optionId, it) }

        viewModel.selectOptionValue(optionId, option)
    }

    // A "station" extra takes precedence and is wrapped as an address tagged "Station". Otherwise
    // the intent must carry an "address" extra, because the cast to a non-null Address fails
    // without it.
    private fun applyStationOrAddress(
        intent: Intent,
        optionId: String
    ) {
        val option = (intent.getSerializableExtra("station") as Station?)
            ?.let { OptionValueAddress(optionId, Address(it), "Station") }
            ?: (intent.getSerializableExtra("address") as Address).let {
                OptionValueAddress(optionId, it)
            }

        viewModel.selectOptionValue(option)
    }

    // Errors are turned into dialogs only for the three exception types checked below. Any other
    // throwable, as well as Loading and EmptyResource, leaves the screen unchanged.
    private fun handleOrderResource(resource: Resource<Order>) {
        when (resource) {
            is Resource.Success -> {
                handleOrder(resource.data)
            }

            is Resource.Error -> {
                val error = resource.throwable

                if (error is PhoneNumberNotVerifiedException) {
                    showConditionDialog(error.condition)
                } else if (error is ConditionsNotSatisfiedException) {
                    openRegistration(error.conditions)
                } else if (error is RetrofitException) {
                    // When the mapper gives no backend error for the exception, the generic
                    // connection-error dialog is shown instead.
                    ErrorMapper
                        .fromThrowable(error)
                        ?.also { BackendErrorDialog.showError(requireContext(), it) }
                        ?: AlertDialogs.showConnectionError(requireContext())
                }
            }

            is Resource.Loading, is Resource.EmptyResource -> Unit
        }
    }

    // The address gets only coordinates, on top of Address.EMPTY. The link's description and
    // product id go to the view model separately before the step moves on.
    private fun setAddressFromLocation(pair: Pair<LatLng2, String>,
                                       productId: String?) {
        val (location, description) = pair

        val address = Address.EMPTY.copy(latitude = location.latitude,
                                                     longitude = location.longitude)

        viewModel.setOrderStatus(address, description, productId)

        stepHandler.proceed(false)
    }

    // Reads the branding config on the calling thread. A geocoding error completes the stream
    // without a value, so no start address is set in that case.
    private fun loadDefaultStartLocation() {
        val position = BrandingRepository.getInstance().blockingConfig().defaultLocation
        val location = LatLng2(position.lat, position.lng)

        Timber.d("Move to default location!")

        geoCoder
            .geocodeCached(location)
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // "A-ADR" is the option id that applyStartResult and resetStartAddress also use
                // for the start address.
                val option = OptionValueAddress("A-ADR", it)
                viewModel.selectOptionValue("A-ADR", option)
            }.also(viewDisposables::add)
    }

    private fun loadInitialLocation(brandingData: BrandingData) {
        // replay(1).refCount() lets both subscriptions below, and the completion check inside
        // delay, share one resolution. A later subscriber still gets the last resolved address.
        val resolvedLocation = startLocationResolver.get()
            .resolve2(brandingData, requireActivity() as MapsActivity)
            .replay(1)
            .refCount()

        val disposable1 = resolvedLocation
            .map { if (it is QualifiedAddress.DefaultAddress) Warning.FallbackLocation else Warning.None }
            // the fallback warning shows after five seconds unless resolving finishes first
            .delay { warning ->
                if (warning is Warning.FallbackLocation) {
                    // The delay ends at whichever comes first: the five-second timer or completion
                    // of the shared resolution. take(1) then ends the delay stream.
                    Observable.timer(5L, TimeUnit.SECONDS)
                        .mergeWith(resolvedLocation.ignoreElements().andThen(Observable.just(0L)))
                        .take(1L)
                } else {
                    // Any other warning is emitted without delay.
                    Observable.just(0L)
                }
            }
            .subscribe(
                warningRelay::accept,
                Timber::e
            )

        viewDisposables += disposable1

        // Every resolved address, fallback or not, becomes the start option.
        val disposable2 = resolvedLocation
            .subscribe(
                {
                    val option = OptionValueAddress("A-ADR", it.address)
                    viewModel.selectOptionValue("A-ADR", option)
                },
                Timber::e
            )

        viewDisposables += disposable2
    }

    // Consumes the pending state once, so the steps saved by restoreSteps before leaving the
    // screen are replayed a single time. Without pending state, nothing changes.
    private fun restoreStepState() {
        val pending = shareOrderHolder.consumePending() ?: return
        val draft = pending.draft
        viewModel.saveOrder(draft)
        stepHandler.restoreSteps(draft.selectedProduct, pending.steps, pending.isConfirmation)
    }

    // Stores the current steps and draft in shareOrderHolder so restoreStepState can rebuild them
    // when the view is created again. Nothing is stored while the draft has no data.
    private fun restoreSteps(terminOnly: Boolean) {
        val order = viewModel
            .draftObservable
            .value
            ?.data
            ?: return

        shareOrderHolder
            .setPendingSteps(stepHandler.stepList, order, terminOnly)
    }

    // Re-selects the trip's current start address, or null when it has none, before going back to
    // the product step.
    private fun resetStartAddress() {
        val trip = viewModel.tripInfoNow
        val address = trip.start.address
        val value = address?.let { OptionValueAddress("A-ADR", it) }

        viewModel.selectOptionValue("A-ADR", value)
        stepHandler.returnToProductStep()
    }

    override fun observeLocationVisible(): Observable<Boolean> = LocationVisibilityState.DefaultImpls.observeLocationVisible(this)

    // True while a destination step is shown, or, with branding, while no destination choice is
    // active.
    override fun observeLocationEnabled(): Observable<Boolean> {
        return BrandingRepository
            .getInstance()
            .firstConfig()
            .flatMapObservable { data ->
                val visible = data.hasBranding

                stepHandler
                    .steps
                    .map {
                        it is DestinationChoice.Destination || visible && it is DestinationChoice.None
                    }
            }
    }

    // Each request code matches a startActivityForResult call in this class: the confirmation
    // screen, registration, the address editor and the two station pickers.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A result code not listed here is ignored.
            CONFIRM_ORDER_REQUEST_CODE -> when (resultCode) {
                CONFIRM_ORDER -> restoreSteps(true)
                PRODUCT_CHANGED -> showProductChanged()

                ORDER_PLACED -> {
                    val orderId = data?.getStringExtra("order_id")
                    // An ORDER_PLACED result must carry data and an "order_id" extra, or the !!
                    // calls throw. A missing "requires_payment" extra counts as false.
                    val showPayment = data!!.getBooleanExtra("requires_payment", false)

                    navigateAfterOrder(orderId!!, showPayment)
                }

                ORDER_CANCELLED -> {
                    val orderId = data?.getStringExtra("order_id")
                    finishOrder(orderId!!)
                }
            }

            LOGIN_REQUEST_CODE -> if (resultCode == RESULT_OK) {
                restoreSteps(false)
            }

            // The address editor can return both ends, so the start and the destination extras are
            // both applied before the camera is refreshed.
            49591 -> if (resultCode == RESULT_OK) {
                applyStartResult(data)
                applyDestinationResult(data)
                ViewModelProviders.of(requireActivity(), viewModelFactory).get(MapsViewModel::class.java).updateCamera()
            }

            // Station picker opened from startAddress.
            49592 -> if (resultCode == RESULT_OK) {
                applyStationOrAddress(data!!, "A-HST")
                ViewModelProviders.of(requireActivity(), viewModelFactory).get(MapsViewModel::class.java).updateCamera()
            }

            // Station picker opened from destinationAddress.
            49593 -> if (resultCode == RESULT_OK) {
                applyStationOrAddress(data!!, "Z-HST")
                ViewModelProviders.of(requireActivity(), viewModelFactory).get(MapsViewModel::class.java).updateCamera()
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // The overlay adapter is attached here and detached in onStop, so it only gets trip data while
    // the fragment is started.
    override fun onStart() {
        super.onStart()

        (requireActivity() as MapsActivity)
            .mapOverlayLayout
            .adapter = orderMapAdapter

        val trips = Observables.combineLatest(
            viewModel.tripInfoObservable,
            stepHandler.steps
        )

        // switchMap drops the previous camera stream whenever the trip or the step changes. The
        // variable-stop addresses travel with each target for the scan below.
        trips
            .switchMap { (trip, steps) ->
                val addresses = listOf(trip.start, trip.destination)
                    .filterIsInstance<StopPoint.VariableStop>()
                    .mapNotNull { it.address }

                if (steps is DestinationChoice.Destination) {
                    // While a destination step is resolving, the camera stays where it is.
                    // Otherwise it gets the default zoom update.
                    if (steps.resolution) {
                        Observable.never<CameraTarget>()
                    } else {
                        Observable.just<CameraTarget>(CameraTarget.ZoomUpdate.default)
                    }
                } else {
                    createTripCardUpdates(trip)
                }.map { it to addresses }
            }
            .distinctUntilChanged()
            .scan { (_, previous), latest ->
                val (first, second) = latest
                // When the address list differs from the previous one, the target is forced to
                // centre, for example after a destination is added to a known start. The first
                // pair passes through scan unchanged.
                if (second.isNotEmpty() && first is CameraTarget.CenterableUpdate && previous != second) {
                    first.withForceCenter() to second
                } else {
                    latest
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val target = it.first
                (requireActivity() as MapsActivity).handleTarget(target)
            }
            .also(stopDisposables::add)

        Observables.combineLatest(viewModel.tripInfoObservable, stepHandler.steps)
            .observeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // During a destination step the overlay gets an empty trip, so the trip card is
                // hidden while the user picks a destination.
                orderMapAdapter.order = if (it.second is DestinationChoice.Destination) TripInfo.empty() else it.first
            }
            .also(stopDisposables::add)

        // Shows and hides the content-blocking overlay; only VISIBLE_BLOCKING also blocks touches.
        viewDisposables += overlayListener
            .statuses
            .subscribe {
                content_blocking_overlay.setVisible(it.isVisible)
                content_blocking_overlay.setBlocking(it == OverlayStatus.VISIBLE_BLOCKING)
            }
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as MapsActivity)
            .mapOverlayLayout
            .adapter = null
    }

    // The steps below run in order: the view model first, then branding, then the coordinator,
    // before any stream that uses them is subscribed.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = findOrderFragment(this)
            .let { ViewModelProviders.of(it, viewModelFactory) }
            .get(OrderViewModel::class.java)

        // Blocks until the first branding config is available, because the coordinator and the
        // branded start location both need it now.
        val brandingData = BrandingRepository
            .getInstance()
            .firstConfig()
            .blockingGet()

        hasBranding = brandingData.hasBranding

        val manager = childFragmentManager

        stepHandler = OrderStepCoordinator(
            manager,
            viewModel,
            hasBranding,
            ::showFinalSteps,
            ::onStepPopped,
            ::sendOrder
        )

        // Only branded apps resolve a start location at once, and they fall back to the default
        // location when the result handler reports no data.
        if (hasBranding) {
            loadInitialLocation(brandingData)

            val networkListener = DefaultPositionOnEmptyHandler(brandingData, ::loadDefaultStartLocation)
            val disposable = viewModel.resultObservable.subscribe(networkListener::handleResource)

            viewDisposables += disposable
        }

        ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(MapsViewModel::class.java)
            .setState(true)

        // The coordinator is disposed together with the view's subscriptions.
        viewDisposables.add(Disposables.fromAction {
            stepHandler.dispose()
        })

        val uri = arguments?.getParcelable<Uri>("uri")

        applyUri(uri)

        val insetFragmentListener = MapFragmentInsets()
        // Sums the content view's inset with the insets reported by child fragments, and publishes
        // the total to viewInsetRelay.
        val disposable1 = Observables.combineLatest(
            observeViewInsets(6, nested_content),
            insetFragmentListener.insets.map { ViewInset(30, it) }
        ) { t1, t2 -> ViewInset(30, t1.inset.plus(t2.inset)) }
            .subscribe { viewInsetRelay.accept(it) }

        viewDisposables += disposable1
        childFragmentManager.registerFragmentLifecycleCallbacks(insetFragmentListener, true)

        val disposable2 = viewModel
            .flagObservable
            .subscribe(stepHandler::proceed)

        viewDisposables += disposable2

        val disposable3 = viewModel
            .preOrderRequests
            .subscribe { stepHandler.continueFlow() }

        viewDisposables += disposable3

        // Click handlers are installed on the overlay only after pricing has emitted. Each
        // emission reinstalls them, and the inner it is the clicked RouteAddresses.
        val disposable4 = viewModel
            .pricingObservable
            .subscribe {
                orderMapAdapter.onStartClick = { startAddress(it) }
                orderMapAdapter.onDestinationClick = { destinationAddress(it) }
            }

        viewDisposables += disposable4

        viewModel
            .onResetRequested()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resetStartAddress() }
            .also(viewDisposables::add)

        observeFullScreenStatus()
        // Runs after applyUri, so any pending steps are restored on top of the freshly started
        // flow.
        restoreStepState()

        viewModel
            .productObservable
            .unwrapSuccess()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(stepHandler::setProduct)
            .also(viewDisposables::add)
    }

    override val layoutResId: Int = R.layout.fragment_order

    fun onOffsetChanged(offset: Int) {}

    // A station start opens the station picker and needs the start address to have coordinates,
    // because of the !!. Any other start opens the address editor with the flag true, where
    // destinationAddress passes false.
    private fun startAddress(it: RouteAddresses) {
        if (it.start is StopPoint.StationStop) {

            trackEvent(AnalyticsCategory.ORDER, "START_STATION_CLICKED")

            val start = it.start as StopPoint.StationStop

            StationSelectionActivity
                .createIntent(
                    requireContext(),
                    viewModel.productObservable.value?.data?.mapIcons,
                    start.station, start.address?.let(CoordinateExtensionsKt::addressToCoordinates)!!,
                    it.start.address,
                    it.destination.address, start.productId
                )
                .apply { startActivityForResult(this, 49592) }
        } else {
            trackEvent(AnalyticsCategory.ORDER, "START_ADDRESS_CLICKED")

            AddressSelectionActivity
                .createEditIntent(
                    requireContext(),
                    it.start,
                    it.destination,
                    true
                )
                .apply { startActivityForResult(this, 49591) }
        }
    }

    // Mirrors startAddress for the destination, using the destination station picker or the
    // address editor.
    private fun destinationAddress(data: RouteAddresses) {
        if (data.destination is StopPoint.StationStop) {

            trackEvent(AnalyticsCategory.ORDER, "DESTINATION_STATION_CLICKED")

            val destination = data.destination as StopPoint.StationStop

            StationSelectionActivity
                .createIntent(
                    requireContext(),
                    viewModel.productObservable.value?.data?.mapIcons,
                    destination.station,
                    destination.address?.let(CoordinateExtensionsKt::addressToCoordinates)!!,
                    data.start.address,
                    data.destination.address, destination.productId
                )
                .apply { startActivityForResult(this, 49593) }
        } else {
            trackEvent(AnalyticsCategory.ORDER, "DESTINATION_ADDRESS_CLICKED")

            AddressSelectionActivity
                .createEditIntent(
                    requireContext(),
                    data.start,
                    data.destination, false
                )
                .apply { startActivityForResult(this, 49591) }
        }
    }

    // Called by the coordinator when a step is popped. Popping the first step resets the whole
    // order, and popping a mandatory step clears its option. The coordinator must never pop a
    // destination step, because that throws.
    private fun onStepPopped(choice: DestinationChoice) {
        when (choice) {
            is DestinationChoice.None -> {
                viewModel.resetOrder()
                popStep()
            }
            is DestinationChoice.Mandatory -> viewModel.deselectOptionId(choice.id)
            is DestinationChoice.Destination -> error("can't pop")
        }
    }

    // The payment screen's order id is used when present. Otherwise the missing id is recorded to
    // Crashlytics and this fragment's own order_id argument is used.
    private fun handlePaymentResult(fragment: OrderFragment, result: PaymentInfo?) {
        val result = result?.orderId

        if (result != null) {
            fragment.finishOrder(result)
        } else {
            val error = IllegalStateException("Order id not available?")
            FirebaseCrashlytics.getInstance().recordException(error)
            fragment.finishOrder(fragment.orderId)
        }
    }

    // applyUri(null) restarts the cleared flow with the first step visible.
    private fun popStep() {
        stepHandler.clearFlow()
        applyUri(null)
    }

    private fun applyStartResult(data: Intent?) = applyAddressExtra(data, "start", "A-ADR")

    private fun applyDestinationResult(data: Intent?) {
        applyAddressExtra(data, "destination", "Z-ADR")
    }

    // Termin orders, and every order in branded apps, go to the confirmation screen. Otherwise the
    // order is only placed directly when terminOnly is true.
    private fun sendOrderInternal(draft: DraftOrder, terminOnly: Boolean) {
        if (draft.isTerminOrder() || hasBranding) {
            showFinalSteps()
        } else if (terminOnly) {
            val product = draft.matchedProduct ?: error("Expected an active product")
            val stops = OrderSubmitter.OrderData(product, draft.selections)

            // onErrorReturn turns a failure into Resource.Error, so handleOrderResource shows its
            // dialog. The loading flag is set on subscribe and cleared on the main thread when the
            // stream ends.
            orderUseCase
                .placeOrder(stops)
                .onErrorReturn { Resource.Error(null, it) }
                .doOnSubscribe { viewModel.loadingSubject.accept(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingSubject.accept(false) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleOrderResource)
                .also(viewDisposables::add)
        }
    }

    // Waits for the first draft that is not loading. A draft without data makes the !! throw, and
    // that error is only logged to Crashlytics.
    private fun sendOrder(terminOnly: Boolean) {
        viewModel
            .draftObservable
            .filterNotLoading()
            .firstOrError()
            .map { it.data!! }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { sendOrderInternal(it, terminOnly) },
                {
                    FirebaseCrashlytics.getInstance().log("Failed loading order")
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            )
            .let { viewDisposables.add(it) }
    }

    // The steps are stored before registration, so the LOGIN_REQUEST_CODE result can bring them
    // back. When no user is signed in, the prefilled fields stay null.
    fun openRegistration(conditionsType: UserStatus) {
        restoreSteps(false)

        val user = userRepository
            .current
            .data

        val data = UserBasicData()
        data.email = user?.email
        data.firstName = user?.firstName
        data.lastName = user?.lastName
        data.condition = conditionsType

        val intent = RegisterSignInActivity
            .createRegisterIntent(requireContext(), data)

        startActivityForResult(intent, LOGIN_REQUEST_CODE)
    }

    companion object Factory {

        /**
         * Maximum alpha value, matched to the 0..1 full-screen progress.
         */
        private const val OPAQUE = 255
        private const val DEFAULT_ZOOM = 16f

        private const val CONFIRM_ORDER_REQUEST_CODE = 48511
        private const val LOGIN_REQUEST_CODE = 3146

        /**
         * Result codes returned by the confirmation screen for CONFIRM_ORDER_REQUEST_CODE.
         */
        private const val CONFIRM_ORDER = 33
        private const val PRODUCT_CHANGED = 34
        private const val ORDER_PLACED = 35
        private const val ORDER_CANCELLED = 36

        fun create(uri: Uri?): Fragment {
            return OrderFragment().apply {
                // A new fragment has no arguments, so a bundle is created and attached before the
                // link and a random order id are stored in it.
                val arguments = arguments  ?: Bundle().also { arguments = it }

                arguments.putParcelable("uri", uri)
                arguments.putString("order_id", UUID.randomUUID().toString())
            }
        }
    }
}
