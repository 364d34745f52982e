/*
 * Drives the screen for an order in progress. It watches the view model's order state, switches
 * between the loading, error and content views, and binds the addresses, the driver notice and the
 * option list. It also pushes markers and camera moves to the host map. Each state passes through
 * applyOrderState, which may hand off to another screen through handleOrderNavigation and
 * otherwise calls bindOrder; bindOrder keeps lastStatus so the work tied to one status (map
 * settings, processing header, transition animation) runs only when the status changes.
 * onViewCreated builds the view models, the option list and the bottom sheet, and must run before
 * onStart, which subscribes the order, click, dialog, map and tutorial streams until stop and
 * sizes the sheet's peek height. Map content is the list from markersSubject followed by the list
 * from overlaysSubject, and the sheet's full-screen status reaches the map through
 * fullScreenRelay.
 */
package eu.syrelio.features.maps.active

import app.dialogs.AlertDialogs
import app.analytics.Analytics
import app.analytics.AnalyticsCategory
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import at.austrosoft.t4me.Holl_Inge.R
import geo.map.CameraUpdate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.jakewharton.rxbinding3.view.globalLayouts
import com.jakewharton.rxbinding3.view.layoutChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import app.dialog.DialogActionHandler
import app.dialog.FavoriteDriverDialogs
import eu.syrelio.customviews.order.driverinfo.DriverInfo
import eu.syrelio.api.model.dialog.DialogData
import eu.syrelio.api.model.order.FavoriteDriverData
import eu.syrelio.api.model.order.OptionAppRating
import eu.syrelio.api.model.order.OptionContact
import eu.syrelio.api.model.order.OptionCostCenter
import eu.syrelio.api.model.order.OptionFavoriteDriver
import eu.syrelio.api.model.order.OptionHelp
import eu.syrelio.api.model.order.OptionListWithInput
import eu.syrelio.api.model.order.OptionPayNow
import eu.syrelio.api.model.order.OptionPayment
import eu.syrelio.api.model.order.OptionShare
import eu.syrelio.api.model.order.OptionStorno
import eu.syrelio.api.model.order.Order
import eu.syrelio.api.model.order.OrderStatus
import eu.syrelio.api.model.order.OrderUpdate
import eu.syrelio.api.model.order.PaymentMethod
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.api.model.order.SelectedStornoReason
import eu.syrelio.api.model.order.Value
import eu.syrelio.api.model.user.User
import eu.syrelio.common.PeekingLinearLayoutManager
import eu.syrelio.common.extensions.CoordinateExtensionsKt.addressToCoordinates
import eu.syrelio.data.activeorder.OrderNotFoundException
import eu.syrelio.features.business.CostCenterSelectionActivity
import eu.syrelio.features.business.SelectedCostCenter
import eu.syrelio.features.dialogs.TaxiDialogFragment
import eu.syrelio.features.main.order.CancelOrderDialog
import eu.syrelio.features.maps.MapBaseFragment
import eu.syrelio.features.maps.MapsActivity
import eu.syrelio.features.maps.order.HasMapElements
import eu.syrelio.features.maps.order.RouteRepository
import eu.syrelio.features.maps.order.SelectOptionIntentFactory
import eu.syrelio.features.maps.order.product.LockableBottomSheetBehavior
import eu.syrelio.features.maps.order.product.ProductSheetCallback
import eu.syrelio.features.maps.order.product.ProductOptionFormMapper
import eu.syrelio.features.maps.order.product.TutorialBounceAnimator
import eu.syrelio.features.menu.help.HelpActivity
import eu.syrelio.features.menu.history.detail.HistoryDetailActivity
import eu.syrelio.features.menu.history.preorder.PreOrderDetailActivity
import eu.syrelio.features.payment.methodselection.PaymentMethodSelectionActivity
import eu.syrelio.features.payment.paying.PayingActivity
import eu.syrelio.forms.FormItem
import geo.map.Insets
import geo.map.LatLng2
import geo.map.Zoom
import view.inset.ViewInset
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.fragment_active_order.*
import app.map.MapElement
import app.map.MapView
import app.map.MarkerMapElement
import home.BackPressHandler
import app.maps.FullScreenStatus
import app.maps.OrderEvent
import app.maps.LocationVisibilityController
import app.maps.LocationVisibilityState
import app.maps.MapOverlayAnimator
import app.maps.MapUiSettings
import app.maps.MapsViewModel
import app.maps.MapMarkers
import app.maps.OrderMapViewModel
import app.maps.ViewFadeAnimator
import app.maps.Warning
import app.marker.animation.AnimationArgs
import app.marker.animation.GpsMarkerTracker
import app.marker.animation.MarkerAnimationController
import app.marker.animation.MovableMarker
import app.validation.ConnectivityObserver
import app.common.Text
import destination.MapOverlayDelegate
import app.payment.process.PaymentInfo
import prefs.AppPreferences
import app.resource.Resource
import app.resource.unwrapSuccess
import app.support.SupportId
import androidx.core.view.ViewCompat
import android.content.res.ColorStateList
import app.theme.ProductColors
import timber.log.Timber
import app.common.ScrollPositionObservables
import com.bumptech.glide.Glide
import app.login.UserSession
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max

/**
 * The host map screen reads this fragment's map elements, UI settings, location visibility and
 * full-screen status through these interfaces. The fragment also takes the cancel dialog's result
 * and back presses.
 */
class ActiveOrderFragment : MapBaseFragment(), LocationVisibilityState, HasMapElements,
    CancelOrderDialog.CancelOrderListener, BackPressHandler, MapOverlayAnimator.StatusProvider,
    LocationVisibilityController.SettingsSource {

    /**
     * Turns order options into form rows, both for the option list and for the separate payment
     * and pay-now rows set on the controller.
     */
    @Inject
    lateinit var optionMapper: ProductOptionFormMapper

    /**
     * Read once in onViewCreated to decide whether the start address shows its description.
     */
    @Inject
    lateinit var userRepository: UserSession

    /**
     * Supplies the map elements while the status is EN_ROUTE; animateCabMarker passes it the map,
     * a tracker and every later order update.
     */
    @Inject
    lateinit var enRouteAnimator: ActiveOrderMap

    /**
     * Whenever connectionChanges reports no connection, ConnectionLostWarning replaces any other
     * warning.
     */
    @Inject
    lateinit var connection: ConnectivityObserver

    /**
     * onStart and onStop install it as the adapter of the activity's mapOverlayLayout.
     */
    @Inject
    lateinit var overlayAdapter: MapOverlayDelegate

    /**
     * Holds the persisted flag that tells setupDragTutorial to return straight away.
     */
    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Set in onViewCreated from the user's hasBusinessMemberID; false when no user data is loaded.
     */
    private var showDescription: Boolean = false

    /**
     * Filled from ARG_ORDER_ID in onViewCreated, with an empty string when the argument is
     * missing. Used for driver actions, pay-now and the marker animation arguments.
     */
    lateinit var orderId: String

    private lateinit var viewModel: ActiveOrderViewModel

    /**
     * Scoped to the topmost parent fragment, so setCurrentScreen and refreshOrders act on the
     * screen state shared with the rest of the order flow.
     */
    private lateinit var homeViewModel: OrderMapViewModel

    private lateinit var errorView: ErrorViewController

    /**
     * Built in setupOptionsList. applyOrderState and bindOrder set its options, payment rows,
     * driver info and contact callback on every state.
     */
    private lateinit var controller: OrderOptionsController

    private lateinit var peekingLayoutManager: PeekingLinearLayoutManager

    /**
     * Created in setupBottomSheet and registered as the sheet callback. applyOrderState updates
     * its currentColor and targetColor from the product colors.
     */
    private lateinit var animator: ProductSheetCallback

    /**
     * Lockable sheet: interaction is switched off while the order is PROCESSING and switched on
     * again for the other statuses.
     */
    private lateinit var bottomSheetBehavior: LockableBottomSheetBehavior<LinearLayout>

    /**
     * Non-null only while the status is APPROACHING or AT_PICKUP and a car position was known.
     * updateCarAnimation creates it once and then only feeds it positions.
     */
    private var approachingAnimator: MarkerAnimationController? = null

    /**
     * Removed when the status leaves APPROACHING and AT_PICKUP, and again in onDestroyView.
     */
    internal var mapMarker: MovableMarker? = null

    /**
     * Starts empty so combineLatest in getMapElements can emit before any marker exists.
     */
    private val markersSubject = BehaviorSubject.createDefault<List<MapElement>>(emptyList())

    /**
     * Receives every list emitted by animateCabMarker, subscribed in onStart.
     */
    private val overlaysSubject = BehaviorSubject.createDefault<List<MapElement>>(emptyList())

    /**
     * Holds the status bound last. It is null until the first bind, so the first order always
     * counts as a status change in bindOrder.
     */
    private var lastStatus: OrderStatus? = null

    @Inject
    lateinit var orderTracker: RouteRepository

    /**
     * When we were stopped
     */
    private var stoppedAt: Long = 0

    /**
     * Set in-memory by the tutorial's doFinally, so later onStart calls on this instance skip the
     * tutorial even if the persisted flag was not written.
     */
    private var tutorialShown: Boolean = false

    /**
     * True only until the first handleOrderNavigation call. It decides between opening a detail
     * screen and returning to the products screen.
     */
    private var firstOpen = true

    /**
     * Starts with the default settings; bindOrder pushes MapUiSettings(false) for EN_ROUTE and the
     * defaults for every other status.
     */
    private val mapUiSettingsRelay = BehaviorRelay.createDefault(MapUiSettings.getDefault())

    /**
     * Has no initial value. ProductSheetCallback writes the sheet's status into it; observeStatus
     * and the card overlay read it.
     */
    private val fullScreenRelay = BehaviorRelay.create<FullScreenStatus>()

    /**
     * Starts true and becomes false while the order is PROCESSING; exposed as
     * observeLocationVisible.
     */
    private val cardVisibleRelay = BehaviorRelay.createDefault(true)

    /**
     * Replaces only the top padding and keeps the other three. It does nothing while the synthetic
     * view is null.
     */
    override fun applyTopInset(top: Int) {
        top_container?.let { layout ->
            layout.setPadding(layout.paddingLeft, top, layout.paddingRight, layout.paddingBottom)
        }
    }

    /**
     * Attached to the view in onViewCreated. It switches the header between the processing
     * animation and the driver card.
     */
    private val processingController = ProcessingHeaderController()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    // Transitions between two statuses that need their own animation instead of the default binding
    private val statusTransitions: HashMap<Pair<OrderStatus?, OrderStatus>, (Order) -> Unit> =
        hashMapOf(
            Pair(Pair(OrderStatus.PROCESSING, OrderStatus.APPROACHING), { order: Order ->
                val info = this.buildDriverInfo(order)
                // Runs in place of the default binding when the status goes from PROCESSING to
                // APPROACHING. It reveals the driver inside the already visible header, then
                // unlocks the sheet that PROCESSING had locked.
                processing_header.isVisible = true
                this.processingController.revealDriver(info)
                val layout = this.processingController.driverInfoLayout()

                // Without a contact option the driver card gets a null callback, so it has no call
                // or message actions.
                val contact = order.options.firstOrNull { it is OptionContact } as OptionContact?

                val callback =
                    if (contact != null) {

                        // A support id that createOrNull rejects is recorded as a non-fatal
                        // exception, and the actions are still built, with a null id.
                        val support = SupportId.createOrNull(order.supportId)
                        if (support == null) {
                            Firebase.crashlytics
                                .recordException(IllegalStateException("Backend sent a blank support ID! Dealing with it, but this shouldn't happen!"))
                        }
                        DriverInfoActions(
                            requireContext(),
                            orderId,
                            support?.string,
                            childFragmentManager,
                            contact)
                    } else null

                layout.setCallback(callback)
                // Reverses the PROCESSING layout: hides the title, shows the drag indicator and
                // the addresses, and enables dragging.
                card_title.isVisible = false
                drag_indicator.isVisible = true
                address_layout.isVisible = true
                bottomSheetBehavior.setInteractionEnabled(true)
            }))

    /**
     * Sets up the option list
     */
    private fun setupOptionsList() {
        // Option taps go to viewModel.selectOption and come back through observeOptionClicks in
        // onStart. Adding a favorite driver calls viewModel.emitDriverId.
        controller = OrderOptionsController({ }, viewModel::selectOption, onAddFavoriteDriverClicked = viewModel::emitDriverId)
        // setupBottomSheetPadding measures this layout manager's scroll positions to size the peek
        // height.
        peekingLayoutManager = PaymentPeekingLinearLayoutManager(requireContext())

        options_list
            .apply {
                layoutManager = peekingLayoutManager
                adapter = controller.adapter
                // Adds a 16 dp margin around the option items.
                val margin = ProductMargin(requireContext(), Spacing.Dp(16))
                addItemDecoration(margin)
            }
    }

    /**
     * startForResult emits the result of the cost-center screen. Only RESULT_OK patches the
     * option, using the selected center's id, or null when the extra is missing; any other result
     * completes without a patch.
     */
    private fun showCostCenterSelection(option: OptionCostCenter) {
        this.startForResult(CostCenterSelectionActivity.createIntent(requireContext()), REQUEST_COST_CENTER)
            .flatMapCompletable { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val costCenter =
                        result.data?.getParcelableExtra<SelectedCostCenter>("cost_center")

                    // The analytics event is sent before the patch is made, so it is recorded even
                    // if the patch fails.
                    this.trackOptionChanged(option.id)

                    this.viewModel.patchOrder(
                        OrderUpdate(
                            listOf(
                                Value(
                                    option.id,
                                    costCenter?.id,
                                    null)),
                            String::class.java)
                    )
                } else {
                    Completable.complete()
                }
            }
            .subscribe({ }) { Timber.e(it) }
    }

    /**
     * A dialog flagged showDialog is shown as a fragment at most once; otherwise
     * DialogActionHandler carries out the action directly.
     */
    private fun showDialog(data: DialogData) {
        if (data.showDialog) {
            TaxiDialogFragment.showOnce(childFragmentManager, data)
        } else {
            DialogActionHandler(requireContext()).handleDialog(data)
        }
    }

    private fun loadImage(view: ImageView, url: String?) {
        // Hides the view for a null or empty url; otherwise Glide loads the image cropped to a
        // circle.
        view.isVisible = !url.isNullOrEmpty()
        if (url.isNullOrEmpty()) {
            return
        }
        Glide.with(view).load(url).circleCrop()
            .into(view)
    }

    private fun showListWithInput(input: OptionListWithInput) {
        val intent = SelectOptionIntentFactory.toIntent(input, requireContext())
        // Added to the view disposables, so a result arriving after the view is destroyed is
        // dropped. On RESULT_OK the chosen string under PAYMENT_KEY is patched into the option, or
        // null if it is missing.
        getViewDisposables() += startForResult(intent, REQUEST_LIST_WITH_INPUT)
            .subscribe { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val selected = result.data?.getStringExtra(PAYMENT_KEY)
                    trackOptionChanged(input.id)
                    viewModel.patchOrder(
                        OrderUpdate(
                            listOf(Value(input.id, selected, null)),
                            String::class.java))
                        .subscribe({ }) { Timber.e(it) }
                }
            }
    }

    override fun getMapElements(): Observable<List<MapElement>> {
        // Emits markers followed by overlays each time either subject changes. Both subjects start
        // empty, so the first emission is immediate.
        return Observables.combineLatest(markersSubject, overlaysSubject) { t1, t2 ->
            (t1 + t2)
        }
    }

    private fun applyOrderState(state: TimedOrder) {
        val resource = state.order

        val order = resource.data
        // The spinner shows only while loading with no data. Loading with cached data keeps the
        // content visible; for example Loading carrying an order shows content and hides both the
        // spinner and state_layouts.
        progress.isVisible = resource is Resource.Loading && order == null
        val inOrderMode = resource is Resource.Success || (resource is Resource.Loading && order != null)
        content.isVisible = inOrderMode
        state_layouts.isVisible = !inOrderMode

        // Falls back to colorAccent when the order has no product color.
        animator.currentColor = (order?.productColor ?: ContextCompat.getColor(requireContext(), R.color.colorAccent))
        animator.targetColor = (order?.productTextColor ?: 0xFFFFFF)

        // When the order no longer exists, control returns to the products screen and nothing else
        // is bound. Any other error goes to errorView.
        if (resource is Resource.Error) {
            if (resource.throwable is OrderNotFoundException) {
                homeViewModel.setCurrentScreen(OrderEvent.Products())
                return
            }
        }

        errorView.setError(resource is Resource.Error)
        // The cancel action is enabled whenever an order exists, but it and its divider are
        // visible only when the order has a storno option.
        action_cancel.isEnabled = (order != null)
        val storno = order?.options?.firstOrNull { it == null || it is OptionStorno } as OptionStorno?
        action_cancel.isVisible = (storno != null)
        action_cancel_divider.isVisible = (storno != null)

        // A true result means another screen takes over, so the order is not bound.
        if (order != null) {
            if (handleOrderNavigation(order)) {
                return
            }

            // An ActiveOrder event with active set opens the cancel dialog once. Clearing the flag
            // stops later states from opening it again.
            val event = homeViewModel.currentScreen as? OrderEvent.ActiveOrder
            if (event?.active == true) {
                showStornoDialog(order)
                event.active = false
            }
            // Re-bound on every state so the click uses the latest order.
            action_cancel.setOnClickListener {
                showStornoDialog(order)
            }

            bindOrder(order)
        }
        // True when there is no data as well, since null is not PROCESSING.
        cardVisibleRelay.accept(state.order.data?.orderStatus != OrderStatus.PROCESSING)

        // Payment and pay-now options are left out of the main list because they are shown in
        // their own rows below. With no order the list is empty.
        val list = order?.options?.let { options ->
            this.optionMapper.mapOptions(
                options.asSequence()
                    .filter { option -> option !is OptionPayment && option !is OptionPayNow },
                emptyMap()) ?: emptyList()
        } ?: emptyList()

        // The first OptionPayment becomes a line row; null when the order has none.
        controller.paymentInfo = (
            order?.options?.let { options ->
                options.firstOrNull { it is OptionPayment }?.let { option ->
                    this.optionMapper.createField(
                        option,
                        null) as FormItem.Line
                }
            }
        )
        // Same as paymentInfo, for the first pay-now option.
        controller.payNow = (
            (order?.options?.firstOrNull { it == null || it is OptionPayNow } as OptionPayNow?)?.let { option ->
                this.optionMapper.createField(
                    option,
                    null)
            }
        )
        // Always wrapped as Success, even while the order is loading.
        controller.setOptions(Resource.Success(list))
    }

    /**
     * One tracker serves every EN_ROUTE stream. distinctUntilChanged on the status means a new
     * inner stream starts only when the status changes, and switchMap drops the previous one.
     */
    private fun animateCabMarker(map: MapView): Observable<List<MapElement>> {
        val tracker = GpsMarkerTracker()

        return viewModel.orderState
            .filter { it.order.data != null }
            .distinctUntilChanged { it -> it.order.data?.orderStatus }
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { orderState ->
                val order = orderState.order.data!!
                // PROCESSING emits a single start pin. EN_ROUTE emits whatever the route animator
                // produces from the later order updates. Other statuses emit nothing, so
                // overlaysSubject keeps the last list it received.
                when (orderState.order.data?.orderStatus) {
                    OrderStatus.PROCESSING -> {
                        Observable.just(this.buildCarProvider(order, shouldEmitFirst = true))
                    }
                    OrderStatus.EN_ROUTE -> {
                        val orderUpdates = viewModel.orderState
                            .filter { it.order.data != null }
                            .map { it.order.data!! }
                        this.enRouteAnimator
                            .showActiveOrder(map, tracker, order, orderUpdates)
                            .toObservable<List<MapElement>>()
                    }
                    else -> Observable.empty<List<MapElement>>()
                }
            }
    }

    private fun showPaymentMethods(payment: OptionPayment) {
        // selectedMethod is the list of methods whose id matches the current one; it is empty when
        // none matches. The result comes back in onActivityResult under REQUEST_PAYMENT_METHODS.
        val selected = payment.value.paymentMethodID
        val selectedMethod = payment.paymentMethodList.filter { it.id == selected }

        PaymentMethodSelectionActivity
            .createIntent(requireContext(),
                payment.paymentMethodList,
                selectedMethod,
                forMembership = false,
                orderId = orderId)
            .let { startActivityForResult(it, REQUEST_PAYMENT_METHODS) }
    }

    private fun buildCarProvider(order: Order, shouldEmitFirst: Boolean): List<MapElement> {
        // Places a green pin on the start address and moves the camera there at zoom 14. The host
        // activity must be a MapsActivity for the cast to succeed.
        val position = addressToCoordinates(order.startAddress)
        val marker = MarkerMapElement("start", position, MapMarkers.INSTANCE.greenPinMarker)
        val zoom = Zoom.Exact(14f)
        val command = CameraUpdate.Position(position, zoom, shouldEmitFirst)
        (activity as MapsActivity).moveCamera(command)
        return listOf(marker)
    }

    /**
     * Bind the current order to the display
     */
    private fun bindOrder(order: Order) {
        // status is the previously bound status and status1 the new one; they are compared below.
        val status = lastStatus
        val status1 = order.orderStatus
        // Called on every state, not only on status changes, so new car positions reach the
        // running marker animation.
        updateCarAnimation(status1, order)

        // The start address row is hidden during EN_ROUTE.
        val showAddress = status1 != OrderStatus.EN_ROUTE
        start_address.isVisible = showAddress
        start_icon.isVisible = showAddress
        start_address.setAddress(Resource.Success(order.startAddress))
        start_address.setShowDescription(showDescription)

        val address = order.destinationAddress

        // During EN_ROUTE the destination row shows even without an address, and then receives an
        // EmptyResource.
        val isDestination = address != null || status1 == OrderStatus.EN_ROUTE
        destination_address.isVisible = isDestination
        destination_icon.isVisible = isDestination

        // The separator and dots appear only when both address rows are visible.
        separator.isVisible = isDestination && showAddress
        dots.isVisible = isDestination && showAddress

        if (address != null) {
            destination_address.setAddress(Resource.Success(address))
        } else {
            destination_address.setAddress(Resource.EmptyResource())
        }

        bindRoute(order)

        val driverInfo = this.buildDriverInfo(order)

        // The driver card sits in the option list only during EN_ROUTE; before that it is shown in
        // the processing header.
        val contact = order.options.firstOrNull { it is OptionContact } as OptionContact?
        controller.driverInfo = driverInfo.takeIf { status1 == OrderStatus.EN_ROUTE }

        val callback =
            if (contact != null) {
                val supportId = SupportId.createOrNull(order.supportId)
                if (supportId == null) {
                    Firebase.crashlytics
                        .recordException(IllegalStateException("Backend sent a blank support ID! Dealing with it, but this shouldn't happen!"))
                }
                DriverInfoActions(
                    requireContext(),
                    orderId,
                    supportId?.string,
                    childFragmentManager,
                    contact)
            } else null

        controller.contactCallback = callback

        card_title.text = order.orderName

        Timber.e("Was $status, now $status1, updating ${status != status1}")
        // Everything below runs only when the status differs from the last bound one.
        if (status == status1) {
            return
        }

        lastStatus = status1

        // EN_ROUTE pushes MapUiSettings(false); every other status restores the defaults.
        val settings = if (status1 == OrderStatus.EN_ROUTE) {
            MapUiSettings(false)
        } else MapUiSettings.getDefault()

        mapUiSettingsRelay.accept(settings)

        // The lookup is keyed by (previous, new) status. Every pair without an entry uses the
        // default block; for example null to PROCESSING shows the title, hides the drag indicator,
        // locks the sheet and starts the processing animation with animationStyle, or an empty
        // string when it is missing.
        statusTransitions[Pair(status, status1)]?.invoke(order) ?: run {

            val inProcessing = status1 == OrderStatus.PROCESSING
            card_title.isVisible = inProcessing
            drag_indicator.isVisible = !inProcessing
            bottomSheetBehavior.setInteractionEnabled(!inProcessing)

            if (inProcessing) {
                processingController.showProcessing(order.animationStyle ?: "")
            } else {
                processingController.showDriver(
                    driverInfo)
            }

            // The header is hidden during EN_ROUTE, when the driver card lives in the option list
            // instead.
            processing_header.isVisible =
                status1 != OrderStatus.EN_ROUTE
            processingController.driverInfoLayout().setCallback(callback)
        }
    }

    private fun trackOptionChanged(optionId: String) {
        // blockingFirst holds the calling thread until orderState emits. The method returns
        // silently when there is no order or when no option in allOptions has the id.
        val order = viewModel.orderState.blockingFirst().order.data ?: return
        val option = order.allOptions.firstOrNull { it.id == optionId } ?: return

        Analytics.trackEventWithParams(AnalyticsCategory.ORDER,
            "ACTIVE_ORDER_OPTION_CHANGED",
            optionId) { it.putString("id", optionId); it.putString("type", option.javaClass.simpleName) }

        // The "A-TEXT" option also sends its own message-to-driver event.
        when (optionId) {
            "A-TEXT" -> {
                Analytics.trackEvent(AnalyticsCategory.ORDER,
                    "ORDER_OPTION_MESSAGE_TO_DRIVER_CHANGED")
            }
        }
    }

    private fun showStornoDialog(order: Order) {
        // Returns without a dialog when the order has no storno option; the chosen reason comes
        // back through onCancelOrder.
        val storno = order.options.firstOrNull { it == null || it is OptionStorno } as OptionStorno? ?: return

        CancelOrderDialog.newInstance(storno.id, storno.reasons)
            .show(childFragmentManager, null)
    }

    /**
     * Outside APPROACHING and AT_PICKUP it stops and drops the animator and removes the marker.
     * Inside them, with no car position it leaves everything as it is.
     */
    private fun updateCarAnimation(status: OrderStatus, order: Order) {
        if (status != OrderStatus.APPROACHING && status != OrderStatus.AT_PICKUP) {
            approachingAnimator?.stop()
            approachingAnimator = null
            mapMarker?.remove()
            return
        }

        val position = order.carPosition ?: return
        val carPosition = LatLng2(position.latitude, position.longitude)

        // Once an animator exists, later states only pass the new position and its live flag.
        val runningAnimator = approachingAnimator
        if (runningAnimator != null) {
            runningAnimator.updatePosition(carPosition, position.isLive)
            return
        }

        val pickup = LatLng2(order.startAddress.latitude, order.startAddress.longitude)
        val args = AnimationArgs(carPosition, pickup, orderId)
        val mapsActivity = activity as MapsActivity
        // Camera updates are forwarded only while the fragment is added, because the callback can
        // fire after it is detached.
        val approachingAnimator = MarkerAnimationController(args) { update ->
            if (isAdded) {
                mapsActivity.moveCamera(update)
            }
        }
        // Registering stop in the view disposables ends the animation when the view is destroyed.
        getViewDisposables() += Disposables.fromAction { approachingAnimator.stop() }
        this.approachingAnimator = approachingAnimator

        // Each new animator subscribes once to the map to place its route markers.
        getViewDisposables() += this.map.subscribe { map ->
            RouteMarkersUpdater(order, pickup, approachingAnimator, this).updateMarkers(map)
        }
    }

    private fun bindRoute(order: Order) {
        // The notice shows for APPROACHING and AT_PICKUP, and for EN_ROUTE only when an arrival
        // time exists and journeyTimeMinutes is above 0. For example, EN_ROUTE with
        // journeyTimeMinutes 0 hides it and publishes Text.Empty.
        val status = order.orderStatus
        val showNotification = status == OrderStatus.APPROACHING || status == OrderStatus.AT_PICKUP ||
            (status == OrderStatus.EN_ROUTE && order.timeOfArrival != null && order.journeyTimeMinutes > 0)
        notification_layout.isVisible = showNotification
        if (!showNotification) {
            textRelay.accept(Text.Empty)
            return
        }

        // Empty urls are filtered out first, so image1 always gets the first usable image. With
        // only a driver image, image1 shows the driver and image2 is hidden.
        val images = listOf(order.carImage, order.driverImage).filter { !it.isNullOrEmpty() }
        loadImage(image1, images.getOrNull(0))
        loadImage(image2, images.getOrNull(1))

        val hasImages = images.isNotEmpty()
        // The favorite badge needs at least one image and an active favorite-driver option.
        favorite_icon.isVisible = hasImages &&
            ((order.options.firstOrNull { it is OptionFavoriteDriver } as OptionFavoriteDriver?)
                ?.favoriteDriver?.isActive ?: false)
        overlap.isVisible = hasImages

        // Null fields are dropped, and the rest are joined with single spaces.
        val carDescription = listOfNotNull(order.carColor, order.makeModel, order.licensePlate).joinToString(" ")
        val message = when (status) {
            OrderStatus.APPROACHING -> {
                val position = order.carPosition
                // The disconnected text is used only when a position exists and is not live; a
                // live position or no position uses the normal text. The minutes serve both as the
                // plural count and as a format argument.
                val pluralRes = if (position != null && !position.isLive) {
                    R.plurals.active_order_notification_cab_approaching_disconnected
                } else {
                    R.plurals.active_order_notification_cab_approaching
                }
                Text.Plurals(pluralRes, order.timeToArrivalMinutes, order.timeToArrivalMinutes, carDescription)
            }
            OrderStatus.AT_PICKUP ->
                Text.Resource(R.string.active_order_notification_cab_waiting, carDescription)
            OrderStatus.EN_ROUTE -> {
                // The layout is hidden again here, but the arrival text is still built and
                // published. timeOfArrival is non-null because showNotification required it for
                // EN_ROUTE.
                notification_layout.isVisible = false
                val arrival = order.timeOfArrival!!
                    .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
                Text.Resource(R.string.active_order_notification_cab_en_route, arrival)
            }
            else -> Text.Empty
        }

        // The product colors tint the bubble and its text only when the order provides them.
        order.productColor?.let { ViewCompat.setBackgroundTintList(notification_message, ColorStateList.valueOf(it)) }
        order.productTextColor?.let { notification_message.setTextColor(it) }
        notification_message.text = message.resolve(requireContext())
        // The same Text is also published through textRelay, not only drawn here.
        textRelay.accept(message)
    }

    private fun buildDriverInfo(order: Order): DriverInfo {
        val favoriteDriver =
            order.options.firstOrNull { it == null || it is OptionFavoriteDriver } as OptionFavoriteDriver?
        val isFavorite = favoriteDriver?.favoriteDriver?.isActive ?: false

        val contact = order.options.firstOrNull { it == null || it is OptionContact } as OptionContact?
        val canContact = contact?.isMessageAvailable ?: false
        // Calling is possible when either the driver or the headquarter phone is non-empty. Both
        // flags default to false without a contact option.
        val canCall = !contact?.phoneDriver.isNullOrEmpty() || !contact?.phoneHeadquarter.isNullOrEmpty()

        return DriverInfo(
            order.driverImage,
            order.driverName,
            order.licensePlate,
            order.makeModel,
            order.carColor,
            isFavorite,
            canCall,
            canContact)
    }

    override fun onCancelOrder(cancelId: String, selectedReason: SelectedStornoReason) {
        // The cancel option is patched with the chosen reason. Only on success are the orders
        // refreshed and the products screen shown; errors are only logged.
        val update = OrderUpdate(
            listOf(Value(cancelId, selectedReason, null)),
            SelectedStornoReason::class.java)
        getViewDisposables() +=
            viewModel.patchOrder(update)
                .subscribe({
                    homeViewModel.refreshOrders()
                    homeViewModel.setCurrentScreen(OrderEvent.Products())
                }) {
                    Timber.e(it)
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only payment-method results are handled here; every other request code goes to the
        // superclass.
        when (requestCode) {
            REQUEST_PAYMENT_METHODS -> {
                if (resultCode == Activity.RESULT_OK) {
                    onPaymentMethodSelected(data)
                }
            }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onPaymentMethodSelected(data: Intent?) {

        // The event is sent before any check, so it is recorded even when no order or payment
        // option is found.
        Analytics.trackEvent(AnalyticsCategory.ACTIVE_ORDER,
            "PAYMENT_METHOD_CHANGED")

        // Blocks until orderState emits, then takes its order. The method returns when there is no
        // order or no payment option.
        val order = viewModel.orderState.blockingFirst().order.data
            ?: return

        val options = order.options ?: return
        val payment = options.firstOrNull { it is OptionPayment } ?: return

        // The payment screen returns the chosen method as "result" (and its id as "id").
        val paymentId = (data?.getSerializableExtra(PAYMENT_KEY) as? PaymentMethod)?.id
        // The payment option is patched with the chosen method's id, or with null when the extra
        // is missing or is not a PaymentMethod.
        trackOptionChanged(payment.id)

        viewModel
            .patchOrder(
                OrderUpdate(
                    listOf(
                        Value(
                            payment.id,
                            paymentId,
                            null)),
                    String::class.java))
            .subscribe({ }) {
                Timber.e(it)
            }
    }

    private fun handleOptionClick(option: ProductOption<*>) {
        // Each option type opens its own screen or flow. Any other type is recorded as a non-fatal
        // exception instead of crashing.
        when (option) {
            is OptionAppRating -> {
                Analytics.trackEvent(AnalyticsCategory.ACTIVE_ORDER, "RATE_APP_SHOWED")
                startActivity(StoreIntents.rateAppIntent(requireContext()))
            }
            is OptionShare -> {
                // The link is passed both as the intent data and as EXTRA_TEXT, and the chooser is
                // titled with the option's title.
                val intent = Intent(Intent.ACTION_SEND, Uri.parse(option.link))
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, option.link)
                startActivity(Intent.createChooser(intent, option.title))
            }
            is OptionHelp -> startActivity(HelpActivity.createIntentForFilter(requireContext(), option.filter))
            is OptionPayment -> showPaymentMethods(option)
            is OptionCostCenter -> showCostCenterSelection(option)
            is OptionListWithInput -> showListWithInput(option)
            is OptionPayNow -> {
                val paymentInfo = PaymentInfo(orderId)
                startActivity(PayingActivity.createIntent(requireContext(), paymentInfo))
            }
            else -> {
                val exception = IllegalArgumentException("Tried to click ${option.javaClass}")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    private fun showFavoriteDriverDialog(currentLabel: String) {
        // The label typed into the dialog is saved as the favorite-driver label.
        FavoriteDriverDialogs.showAddDialog(requireContext(), currentLabel) { label ->
            viewModel.saveFavoriteDriver(FavoriteDriverData(label))
        }
    }

    /**
     * Distance from the top of [container] to the bottom of [view]
     */
    private fun offsetHeight(view: View, container: View): Int {
        // Adds the view's height to the top of the view and of each ancestor below container. For
        // example, height 40, top 20 and a parent at top 100 whose own parent is container give
        // 160. If container is not an ancestor, the tops are summed up to the root.
        return view.height +
            generateSequence(view) { current -> (current.parent as? View)?.takeIf { it != container } }
                .map { it.top }
                .sum()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes the driver marker from the map when the view goes away.
        mapMarker?.remove()
    }

    override fun onStart() {
        super.onStart()
        val activity = requireActivity() as MapsActivity
        // The overlay adapter must be installed before the map overlay is shown.
        activity.mapOverlayLayout
            .adapter = overlayAdapter

        val view = requireView()
        setupBottomSheetPadding(view)

        // The refresh is requested before the subscriptions below start.
        viewModel.refresh()

        // EmptyResource states are filtered out, so applyOrderState never sees them.
        viewModel.orderState
            .filter { it.order !is Resource.EmptyResource }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilStop { orderState -> this.applyOrderState(orderState) }

        // throttleFirst on 100 ms drops repeated taps, such as a double tap opening two screens.
        viewModel.observeOptionClicks()
            .throttleFirst(100, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilStop { option -> this.handleOptionClick(option) }

        viewModel.onShowDialog()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilStop { dialogAction -> this.showDialog(dialogAction) }

        // The map is awaited first, then each cab-marker list replaces the overlay list.
        map
            .flatMapObservable { map -> animateCabMarker(map) }
            .subscribeUntilStop { animated -> overlaysSubject.onNext(animated) }

        setupDragTutorial()

        // A stoppedAt above 0 means this instance was stopped before. Stopped 12 s: the animator
        // is dropped and a refresh is flagged. Stopped 7 s: only the refresh is flagged. Stopped 3
        // s: neither.
        if (stoppedAt > 0) {
            val stoppedInMillis = SystemClock.elapsedRealtime() - stoppedAt

            if (stoppedInMillis > TimeUnit.SECONDS.toMillis(10)) {
                // Dropping the animator makes the next APPROACHING or AT_PICKUP bind build a new
                // one from the current position.
                approachingAnimator?.stop()
                approachingAnimator = null
            }

            if (stoppedInMillis > TimeUnit.SECONDS.toMillis(5)) {
                ViewModelProviders.of(requireActivity(), getViewModelFactory())
                    .get(MapsViewModel::class.java)
                    .setRefreshRequired(true)
            }
        }

        vibrateOnStatusChange()
    }

    override fun onStop() {
        super.onStop()
        val activity = requireActivity() as MapsActivity
        activity.mapOverlayLayout
            .adapter = overlayAdapter
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the
        // stopped-time check in onStart.
        stoppedAt = SystemClock.elapsedRealtime()
    }

    /**
     * Gives haptic feedback whenever the order status changes
     */
    private fun vibrateOnStatusChange() {
        // skip(1) ignores the status present at subscription, so only later status changes
        // vibrate. FLAG_IGNORE_VIEW_SETTING makes the view vibrate even when its own haptic
        // setting is off.
        viewModel.orderState
            .filter { it.order.data != null }
            .map { it.order.data!!.orderStatus }
            .distinctUntilChanged()
            .skip(1)
            .subscribeUntilStop {
                requireView().performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
            }
    }

    /**
     * Open different screens depending on status and
     * whether the activity was already open or not.
     */
    private fun handleOrderNavigation(order: Order): Boolean {

        // firstOpen is used up on every call, even when the method returns false. The checks run
        // in order: pre-order, checkout, rating, cancelled, finished. For example, a first state
        // of CANCELLED shows products and opens the history detail, while a later change to
        // CANCELLED shows products and an alert with the order name.
        val wasFirstOpen = firstOpen
        firstOpen = false

        if (order.orderStatus == OrderStatus.PRE_ORDERED) {

            if (wasFirstOpen) {
                startActivity(
                    PreOrderDetailActivity.createIntent(requireContext(), order.id))
            } else {
                homeViewModel.setCurrentScreen(OrderEvent.Products())
            }
        } else if (order.showCheckout) {
            startActivity(
                PayingActivity.createIntent(
                    requireContext(), PaymentInfo.fromApiOrder(order)))
        } else if (order.showRating) {
            homeViewModel.setCurrentScreen(OrderEvent.Rating(order.id))

        } else if (order.orderStatus == OrderStatus.CANCELLED) {

            homeViewModel.setCurrentScreen(OrderEvent.Products())

            if (wasFirstOpen) {
                startActivity(
                    HistoryDetailActivity.createIntent(requireContext(), order.id))
            } else {
                AlertDialogs.show(requireContext(),
                    getString(R.string.drive_storno_title),
                    order.orderName,
                    null)
            }
        } else if (order.orderStatus == OrderStatus.FINISHED) {
            homeViewModel.setCurrentScreen(OrderEvent.Products())

            if (wasFirstOpen) {
                startActivity(
                    HistoryDetailActivity.createIntent(requireContext(), order.id))
            }
        } else {
            return false
        }

        return true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        processingController.attach(view)
        // Without a loaded user, addresses show no description.
        showDescription = (userRepository.current.data as User?)?.hasBusinessMemberID ?: false
        this.orderId = arguments?.getString(ARG_ORDER_ID) ?: ""

        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(ActiveOrderViewModel::class.java)
        // The fragment must be nested in at least one parent fragment; with none the sequence is
        // empty and last() throws.
        val rootFragment: Fragment = generateSequence(parentFragment) { it.parentFragment }.last()
        homeViewModel = ViewModelProviders.of(rootFragment, getViewModelFactory()).get(OrderMapViewModel::class.java)
        // The error view's retry action does nothing.
        errorView = ErrorViewController(error_layout) { }

        setupOptionsList()

        setupBottomSheet()

        viewModel.dialogEvents
            .subscribeUntilDestroyView {
                // The event's value is used as the current label, or an empty string when it is
                // null.
                showFavoriteDriverDialog((it.value as String?) ?: "")
            }

        val orderTimeout = viewModel.orderState
            .filter { it.order is Resource.Success<*> }
            .switchMap { Observable.just<Warning>(Warning.None) }
            .startWith(Warning.None)
            .distinctUntilChanged()

        // While offline the warning is always ConnectionLostWarning; once the connection returns,
        // the order warning is restored.
        Observables.combineLatest(orderTimeout, connection.connectionChanges().toObservable())
            .subscribeUntilDestroyView { (warning, connected) ->
                warningRelay.accept(if (!connected) {
                    Warning.ConnectionLostWarning
                } else {
                    warning
                })
            }

        viewModel.orderState
            .filter { it.order.data != null }
            .take(1)
            .subscribeUntilDestroyView { }
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)

        // Applies the restored sheet state to the animator, so the header matches it: 1 when
        // expanded, 0 otherwise.
        val offset = (if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) 1f else 0f)
        animator.onSlide(bottom_sheet, offset)
    }

    override fun onBackPressed(): Boolean =
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        } else {
            false
        }

    private fun setupBottomSheet() {
        bottomSheetBehavior = LockableBottomSheetBehavior.from(bottom_sheet)

        // The dots and separator fade while the sheet slides.
        val fadeCallback = FadeBottomSheetCallback(arrayOf(dots, separator))
        animator = ProductSheetCallback(
            fullScreenRelay,
            bottom_sheet,
            header,
            true,
            card_actions,
            fadeCallback)

        bottomSheetBehavior.addBottomSheetCallback(animator)

        // An expansion listener is added to the sheet callback.
        animator.onStateListener.add { state ->
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                viewModel.orderState
                    .take(1)
                    .onErrorResumeNext(Observable.empty())
                    .subscribeUntilStop { }
            }
        }

        observeStatus()
            .subscribeUntilDestroyView { status ->
                val progress = status.progress
                val statusColor = status.statusColor
                // The overlay alpha follows the slide progress. A status color equal to 0xFFFFFF
                // is replaced by background_card_secondary.
                card_overlay.setBackgroundAlpha(progress)
                card_overlay.setColorBackground(
                    if (statusColor == 0xFFFFFF) {
                        ContextCompat.getColor(requireContext(), R.color.background_card_secondary)
                    } else {
                        statusColor
                    })
            }
    }

    /**
     * Shows the tutorial if needed
     */
    private fun setupDragTutorial() {

        // Skipped when the tutorial already ran on this instance or the persisted flag is set.
        if (tutorialShown || appPreferences.isDragTutorialShown) {
            return
        }

        viewModel.orderState
            .map { it.order }
            .unwrapSuccess()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilDestroyView {
                // The hint uses the product colors of each successful order state.
                val color = it.productColor ?: 0xFFFFFF
                val textColor = it.productTextColor ?: 0xFFFFFF

                drag_hint.setBackgroundColor(color)
                drag_hint.setTextColor(textColor)
            }

        // The notice starts invisible and fades to 0.3 while the tutorial runs.
        notification_layout.alpha = 0.0f
        ViewFadeAnimator.INSTANCE.animateAlpha(notification_layout, 0.3f)

        val bounceAnimator = TutorialBounceAnimator(bottom_sheet)

        drag_hint.setText(R.string.drag_tutorial_hint)
        drag_hint.alpha = 0f

        // Wraps the header's stateListener as a stream of states. Disposing the stream clears the
        // listener, so at most one listener is attached.
        val processingAnimation = Observable.create<Int> { emitter ->
            processing_header.stateListener = { state -> emitter.onNext(state) }
            emitter.setDisposable(Disposables.fromAction { processing_header.stateListener = null })
        }
            .distinctUntilChanged()

        // The delayed hint is posted on a main-thread Handler, so removeCallbacks can cancel it.
        val showHint = Runnable { ViewFadeAnimator.INSTANCE.setVisibilityAnimated(drag_hint, true) }
        val handler = Handler()

        val statusChanges = viewModel.orderState
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.order.data != null }
            .map { it.order.data!!.orderStatus }
            .distinctUntilChanged()

        // Waits for the first layout of the sheet, a status and a header state, then follows the
        // sheet's state events. It completes once the sheet is expanded. Because it is held by the
        // stop disposables, stopping also ends it.
        getStopDisposables() += Observables
            .combineLatest(
                bottom_sheet.layoutChanges().take(1),
                statusChanges,
                processingAnimation)
            .switchMap { (_, status, processingState) ->
                bottomSheetBehavior.stateEvents
                    .map { sheetState -> Triple(sheetState, status, processingState) }
            }
            .takeUntil { (sheetState, _, _) -> sheetState == BottomSheetBehavior.STATE_EXPANDED }
            .timeout { Observable.never<Unit>() }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on completion, on error and on disposal. It restores the notice, hides the
                // hint, stops the bounce and sets tutorialShown, so a stop also ends the tutorial
                // for this instance.
                bounceAnimator.reset()
                handler.removeCallbacks(showHint)
                ViewFadeAnimator.INSTANCE.setVisibilityAnimated(drag_hint, false)
                ViewFadeAnimator.INSTANCE.setVisibilityAnimated(notification_layout, true)
                tutorialShown = true
            }
            .subscribeBy(
                onError = {
                    // The tutorial was cut short, remember it once the card gets expanded
                    getStopDisposables() += bottomSheetBehavior.stateEvents
                        .filter { state -> state == BottomSheetBehavior.STATE_EXPANDED }
                        .firstElement()
                        .subscribe { appPreferences.isDragTutorialShown = true }
                },
                onComplete = {
                    appPreferences.isDragTutorialShown = true
                },
                onNext = { (sheetState, orderStatus, processingState) ->
                    val collapsed = sheetState == BottomSheetBehavior.STATE_COLLAPSED
                    val notProcessing = orderStatus != null && orderStatus != OrderStatus.PROCESSING

                    if (collapsed && notProcessing) {
                        // Applies only while the sheet is collapsed and the order is past
                        // PROCESSING. A header state of 2 dims the notice, shows the hint after
                        // 500 ms and bounces the sheet; any other state undoes all three.
                        if (processingState != 2) {
                            ViewFadeAnimator.INSTANCE.setVisibilityAnimated(notification_layout, true)
                            handler.removeCallbacks(showHint)
                            bounceAnimator.reset()
                        } else {
                            ViewFadeAnimator.INSTANCE.animateAlpha(notification_layout, 0.3f)
                            handler.postDelayed(showHint, 500L)
                            bounceAnimator.startBounce()
                        }
                    } else {
                        ViewFadeAnimator.INSTANCE.setVisibilityAnimated(drag_hint, false)
                        handler.removeCallbacks(showHint)
                        bounceAnimator.reset()
                    }
                })
    }

    override val layoutResId: Int
        get() = R.layout.fragment_active_order

    /**
     * Repeated settings are not re-emitted.
     */
    override fun observeSettings(): Observable<MapUiSettings> = mapUiSettingsRelay.distinctUntilChanged()

    override fun observeLocationVisible(): Observable<Boolean> {
        return cardVisibleRelay
    }

    /**
     * Location is always reported as enabled.
     */
    override fun observeLocationEnabled(): Observable<Boolean> = Observable.just(true)

    override fun observeStatus(): Observable<FullScreenStatus> {
        return fullScreenRelay
    }

    companion object {

        /**
         * The same "id" key that newInstance writes and onViewCreated reads.
         */
        const val ARG_ORDER_ID = "id"

        /**
         * The three request codes must stay distinct, because results are matched by code.
         */
        private const val REQUEST_PAYMENT_METHODS = 1532
        private const val REQUEST_COST_CENTER = 1533
        private const val REQUEST_LIST_WITH_INPUT = 1534

        /**
         * The same key carries the string from the list screen and the PaymentMethod from the
         * payment screen.
         */
        private const val PAYMENT_KEY = "result"

        fun newInstance(orderId: String): Fragment {
            val fragment: Fragment = ActiveOrderFragment()
            var arguments: Bundle? = fragment.arguments
            // A new fragment normally has no arguments, so a bundle is created before the id is
            // stored.
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            arguments.putString("id", orderId)

            return fragment
        }
    }

    /**
     * Sets up the card padding based on the order preview size
     */
    private fun setupBottomSheetPadding(root: View) {

        // The peek height is the distance from the top of the sheet to the bottom of the first
        // visible address row, plus the peeked list height unless the order is PROCESSING.
        val scrollPositions =
            ScrollPositionObservables
                .scrollPositions(peekingLayoutManager)

        val addressHeight = bottom_sheet
            .globalLayouts()
            .map {
                // Each layout pass resets the translation set by the subscriber below, so it
                // offsets only the frame before the new peek height takes effect.
                bottom_sheet.translationY = 0f

                if (start_address.isVisible) {
                    offsetHeight(start_address, bottom_sheet)
                } else {
                    offsetHeight(address_layout, bottom_sheet)
                }
            }
            .startWith(-1)
            .distinctUntilChanged()

        val status = viewModel.orderState
            .filter { it.order.data != null }
            .map { it.order.data!!.orderStatus }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())

        // startWith(-1) lets the chain emit before the first layout; max clamps that -1 to a
        // padding of 0.
        Observables.combineLatest(scrollPositions, addressHeight, status) { peekHeight, height, orderStatus ->
            if (orderStatus == OrderStatus.PROCESSING) height else height + peekHeight
        }
            .subscribeUntilStop { item ->
                val padding = max(0, item)
                // The sheet is moved right away by the difference between the old and the new peek
                // height. For example, going from 300 to 360 gives a translation of -60 until the
                // next layout.
                val translation = bottomSheetBehavior.peekHeight - padding
                bottomSheetBehavior.setPeekHeight(padding)

                bottom_sheet.translationY = translation.toFloat()

                notification_layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = padding
                }
                // The inset below the map is the root's height, minus the bottom of content within
                // the root, plus the padding.
                val overlay =
                    root.height - offsetHeight(content, root) + padding

                viewInsetRelay.accept(ViewInset(4, Insets(bottom = overlay)))
            }
    }
}
