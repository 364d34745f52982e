/*
 * Runs the confirmation screen for one cached draft order: a map with the trip route, a list of
 * order options, and a button that submits the order. onCreate leaves at once if the draft is no
 * longer cached; otherwise it builds the view model, then the options controller, then the map,
 * and then subscribes to view-model streams that drive the toolbar title, option list, send button
 * and route overlay. Clicking an option opens a picker screen or dialog, and each picker result
 * goes back through viewModel.setOptionValue. Submitting an order or finishing the profile flow
 * ends the activity with a distinct result code, and every subscription is held in
 * destroyDisposables.
 */
package eu.syrelio.features.order.confirmation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import at.austrosoft.t4me.Holl_Inge.R

import eu.syrelio.api.client.taxibackend.RetrofitException
import eu.syrelio.api.model.business.CostCenterSelection
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionCostCenter
import eu.syrelio.api.model.order.OptionDate
import eu.syrelio.api.model.order.OptionHelp
import eu.syrelio.api.model.order.OptionListWithInput
import eu.syrelio.api.model.order.OptionPayment
import eu.syrelio.api.model.order.OptionStationSchedule
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueAddress
import eu.syrelio.api.model.order.OptionValueCostCenter
import eu.syrelio.api.model.order.OptionValueLocalDateTime
import eu.syrelio.api.model.order.OptionValueRefresh
import eu.syrelio.api.model.order.OptionValueSchedule
import eu.syrelio.api.model.order.OptionValueSelectionWithInput
import eu.syrelio.api.model.order.OptionValueString
import eu.syrelio.api.model.order.Order
import eu.syrelio.api.model.order.OrderStatus
import eu.syrelio.api.model.order.PaymentMethod
import eu.syrelio.api.model.order.ProductCondition
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.api.model.order.SelectionWithInput
import eu.syrelio.api.model.order.UserStatus
import eu.syrelio.api.model.signup.UserBasicData
import stations.toCoordinates
import eu.syrelio.features.business.CostCenterSelectionActivity
import eu.syrelio.features.business.SelectedCostCenter
import eu.syrelio.features.login.signin.RegisterSignInActivity
import eu.syrelio.features.maps.ConditionsNotSatisfiedException
import eu.syrelio.features.maps.PhoneNumberNotVerifiedException
import eu.syrelio.features.maps.address.AddressSelectionActivity
import eu.syrelio.features.maps.order.DraftOrder
import eu.syrelio.features.maps.order.SelectOptionIntentFactory
import eu.syrelio.features.maps.order.TripInfo
import eu.syrelio.features.maps.order.product.FormOptionMapper
import eu.syrelio.features.menu.help.HelpActivity
import eu.syrelio.features.menu.history.preorder.PreOrderHeader
import eu.syrelio.features.payment.methodselection.PaymentMethodSelectionActivity
import eu.syrelio.features.profile.confirmphonenumber.ConfirmPhoneNumberActivity
import eu.syrelio.forms.FormItem

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.activity_order_confirmation.*

import app.analytics.Analytics
import app.analytics.AnalyticsCategory
import app.api.ApiService
import app.api.ErrorMapper
import app.activity.BaseActivity
import eu.syrelio.features.order.confirmation.logMaybe
import app.dialogs.AlertDialogs
import app.dialogs.BackendErrorDialog
import geo.map.Insets
import eu.syrelio.features.order.confirmation.sameLocation
import app.order2.DistanceFormatter
import app.order2.RepositoryCache
import app.logging.Logger
import app.order.tracking.RouteOverlayController
import app.map.MapView
import app.resource.Resource
import app.marker.animation.PointsUpdate
import session.HasUserId
import app.theme.ButtonColorizer
import app.ui.timepicker.TimePickerDialogKt.showTimePicker
import app.maps.OrderSubmitter
import app.login.UserSession

class OrderConfirmationActivity : BaseActivity(), HasUserId {

    /**
     * Assigned in onCreate after the draft check; every later blockingFirst call on its streams
     * waits on the calling thread for a first value.
     */
    lateinit var viewModel: ConfirmationViewModel

    /**
     * Throws if the extra is absent; createIntent always sets it.
     */
    override val userId: String get() = intent.getStringExtra(EXTRA_USER_ID)!!

    /**
     * This class never assigns these fields, so they must be set before onCreate runs;
     * draftManager is read at its very start.
     */
    lateinit var apiService: ApiService
    lateinit var orderUseCase: OrderSubmitter
    lateinit var userRepository: UserSession
    lateinit var routeAdapter: RouteOverlayController
    lateinit var draftManager: RepositoryCache

    /**
     * Like userId, this must come from createIntent, or the getter throws.
     */
    val draftId: String get() = intent.getStringExtra(EXTRA_DRAFT_ID)!!

    private lateinit var controller: OrderConfirmationOptionsController

    /**
     * Set just before the payment picker is launched, then read and cleared when REQUEST_PAYMENT
     * returns, so the result knows which option it belongs to.
     */
    private var pendingPaymentOptionId: String? = null
    /**
     * Read once in onCreate and handed to the controller, so later changes to the user's business
     * membership do not reach this screen.
     */
    private var userFlag: Boolean = false
    private val mapReadySubject = BehaviorRelay.create<Unit>()
    /**
     * Carries true while an order request is in flight and false when it ends; the send-button
     * stream starts it with false, because a PublishRelay has no initial value.
     */
    private val sendOrderStatus = PublishRelay.create<Boolean>()

    /** Subscribes for the life of the activity: disposed in onDestroy. */
    private fun <T> Observable<T>.subscribeUntilDestroy(onNext: (T) -> Unit) {
        destroyDisposables += subscribe { onNext(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_confirmation)
        // A missing draft ends the screen before the view model or any subscription is created.
        if (draftManager.getIfPresent(draftId) == null) {
            finish()
            return
        }
        // Defaults to false when there is no current user data.
        userFlag = userRepository.current.data?.hasBusinessMemberID ?: false
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title stays empty until the collapse stream below shows the product title.
        title = null

        viewModel =
            ViewModelProviders.of(this, viewModelFactory)[ConfirmationViewModel::class.java]

        // Must run before observeViewModel and the colors subscription, because both use the
        // lateinit controller.
        setupOptions()
        setupMap()

        run {
            // Emits true while the app bar is fully collapsed
            val collapsedObservable = Observable.create<Boolean> { emitter ->
                val listener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                    emitter.onNext(layout.totalScrollRange + verticalOffset == 0)
                }
                appBar.addOnOffsetChangedListener(listener)
                // Disposing the subscription removes the listener, so the app bar keeps no
                // reference to a dead emitter.
                emitter.setDisposable(Disposables.fromAction { appBar.removeOnOffsetChangedListener(listener) })
            }.distinctUntilChanged()

            // Drafts without a matched product title emit nothing, so the last known title is
            // kept.
            val productTitles = viewModel.observeDrafts().flatMapMaybe(ProductDescriptionLookup).distinctUntilChanged()
            // The formatted text is not used below, but combineLatest still waits for one trip
            // before any title is shown.
            val routeInfos = viewModel.tripStream.map {
                DistanceFormatter.INSTANCE.formatDistance(
                    this,
                    it.distanceInfo.data, it.distanceInfo.data?.amount
                ) ?: ""
            }

            destroyDisposables += Observables.combineLatest(collapsedObservable, productTitles, routeInfos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (collapsed, productTitle, _) ->
                    val actionBar = supportActionBar!!
                    if (collapsed) {
                        actionBar.setTitle(productTitle)
                    } else {
                        actionBar.setTitle(null)
                    }
                }
        }
        observeViewModel()

        // The same completion colors style both the order button and the option rows.
        viewModel.observeCompletion().subscribeUntilDestroy { colors ->
            ButtonColorizer.colorize(action_order, colors)
            controller.setColors(colors)
        }

        // Maps each draft to its matched product id, drops empty ids and repeats, and skips the
        // first one. For example, ids A, "", A, B become A, A, B, then A, B, so only the switch to
        // B ends the screen with result 34.
        viewModel.observeDrafts()
            .map(ProductNameExtractor)
            .filter(NonEmptyIdChecker)
            .distinctUntilChanged()
            .skip(1L)
            .subscribeUntilDestroy {
                setResult(34)
                finish()
            }
    }

    private fun setupOptions() {
        val startClicked = { onStartAddressClicked() }
        val destinationClicked = { onDestinationClicked() }
        // Items that FormOptionMapper cannot turn into a value are ignored rather than stored.
        val optionChanged: ((FormItem) -> Unit) = option@{ item ->
            val newValue = FormOptionMapper.toOptionValue(item) ?: return@option
            viewModel.setOptionValue(newValue.id, newValue)
        }

        // Option clicks reach the view model through emitOption and selectOption, and come back to
        // this activity through observeOptionClicks.
        controller = OrderConfirmationOptionsController(
            userFlag,
            startClicked,
            destinationClicked,
            optionChanged,
            viewModel::emitOption,
            viewModel::selectOption
        )
        optionList.layoutManager = LinearLayoutManager(this)
        optionList.adapter = controller.adapter
        optionList.addItemDecoration(FormItemDecoration(this))

        viewModel.observeOptionClicks().subscribeUntilDestroy { openOptionClick(it) }
    }

    private fun setupMap() {
        // The route controller and configureMap both start from the same displayMap source, the
        // route controller through a cast to MapView.
        destroyDisposables += routeAdapter.initialize(map.displayMap.cast(MapView::class.java))
        destroyDisposables += map.displayMap.subscribeBy(onSuccess = { configureMap(it) })
        // Forwards this activity's lifecycle events to the map view.
        lifecycleHelper.addListener(map.lifecycleListener)
    }

    private fun onStartAddressClicked() {
        // Takes only the current trip; both ends are passed so the address screen can show start
        // and destination together, with true marking the start as the one being edited.
        val trip = viewModel.tripStream.blockingFirst()
        Analytics.trackEvent(AnalyticsCategory.CONFIRMATION, "START_ADDRESS_CLICKED")
        // The chosen addresses come back in onActivityResult under REQUEST_ADDRESS.
        startActivityForResult(
            AddressSelectionActivity.createEditIntent(
                this,
                trip.start,
                trip.destination,
                true
            ), REQUEST_ADDRESS
        )
    }

    private fun onDestinationClicked() {
        val trip = viewModel.tripStream.blockingFirst()
        Analytics.trackEvent(AnalyticsCategory.CONFIRMATION, "DESTINATION_ADDRESS_CLICKED")
        startActivityForResult(
            AddressSelectionActivity.createEditIntent(
                this,
                trip.start,
                trip.destination,
                false
            ), REQUEST_ADDRESS
        )
    }

    private fun configureMap(map: MapView) {
        // The padding is refitted on every layout change of the collapsing toolbar as well as once
        // right away, because the toolbar position changes as it collapses.
        collapsingToolbar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> map.fitMapPadding() }
        map.fitMapPadding()
        map.settings.apply {
            setTrafficEnabled(false)
            setZoomEnabled(false)
            setCompassEnabled(false)
        }
    }

    private fun observeViewModel() {
        // After any error the stream is logged and replaced by one that never emits, so the list
        // keeps its last state instead of crashing the activity.
        Observables.combineLatest(viewModel.observeHeader(), viewModel.observeFormItems())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(ErrorLogger)
            .onErrorResumeNext(Observable.never())
            .subscribeUntilDestroy { (header, options) ->
                controller.header = (
                    PreOrderHeader(
                        header.trip.start,
                        header.trip.destination,
                        header.trip.distanceInfo.data,
                        header.info
                    )
                )
                controller.setOptions(options)
            }

        // Updates the send button whenever the draft or the sending flag changes.
        Observables.combineLatest(
            viewModel.observeDrafts(),
            sendOrderStatus.startWith(false)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilDestroy { (draft, isSendingOrder) ->
                updateSendButton(draft, isSendingOrder)
            }

        viewModel.observeTrips()
            .switchMapMaybe(TripRouteLookup)
            // Keeps the previous route points while the new route of the same trip is still empty
            .scan { t1: Pair<PointsUpdate, TripInfo>, t2: Pair<PointsUpdate, TripInfo> ->
                val updated = t2.first.points.isEmpty() && t1.first.points.isNotEmpty()

                if (!updated) {
                    t2
                } else {
                    val currentStart = t2.second.start.address?.toCoordinates()
                    val previousStart = t1.second.start.address?.toCoordinates()

                    if (!currentStart.sameLocation(previousStart)) {
                        t2
                    } else {
                        val currentDest = t2.second.destination.address?.toCoordinates()
                        val previousDest = t1.second.destination.address?.toCoordinates()
                        if (!currentDest.sameLocation(previousDest)) {
                            t2
                        } else {
                            // Keeps the new TripInfo, so showRoute stays current, but reuses the
                            // previous points.
                            t2.copy(first = t1.first)
                        }
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .logMaybe("Trip", formatter = RouteSummaryFormatter)
            .subscribeUntilDestroy {
                val (update, note) = it
                // With no route points, the markers fall back to the address coordinates, which
                // may themselves be null.
                val start =
                    update.points.firstOrNull() ?: note.start.address?.toCoordinates()
                val end =
                    update.points.lastOrNull() ?: note.destination.address?.toCoordinates()
                routeAdapter.setPoints(
                    start,
                    end,
                    note.showRoute
                )
            }
    }

    private fun updateSendButton(draft: Resource<DraftOrder>, isSendingOrder: Boolean) {
        // The spinner shows while the draft is loading or an order is being sent.
        action_order.setLoading(draft is Resource.Loading || isSendingOrder)
        val product: DraftOrder? = draft.data
        action_order.isEnabled = product != null
        // Finds a mandatory payment option that has no active non-prepay method. For example,
        // methods [active prepay, inactive card] match, so the button asks the user to add a
        // payment method.
        val payment = product?.matchedProduct?.allOptions?.firstOrNull { option ->
            option is OptionPayment && option.isMandatory &&
                option.paymentMethodList.none { it.isActive && !it.isPrepay }
        } as OptionPayment?
        if (payment != null) {
            action_order.setText(R.string.order_action_add_payment_method)
            action_order.setOnClickListener {
                choosePaymentMethod(payment)
            }
            // Returning here skips the order caption and order listener below.
            return
        }
        // The caption prefers the product's own button text, then the product title in a template,
        // then the generic order string.
        val buttonTitle = product?.matchedProduct?.buttonCaptions?.more
            ?: product?.matchedProduct?.title?.let {
                getString(
                    R.string.confirm_start_action_order_product,
                    it
                )
            }
        action_order.setText(buttonTitle
            ?: getString(R.string.action_button_order))
        // With no draft data the button is disabled and gets no new listener.
        if (product != null) {
            action_order.setOnClickListener {
                sendOrder(product)
            }
        }
    }

    /**
     * Sends each clickable option type to its picker. The current value is cast to the type that
     * picker expects, and becomes null if it has any other type.
     */
    fun openOptionClick(data: Pair<ProductOption<*>, OptionValue?>) {
        val (option, value) = data
        when (option) {
            is OptionPayment -> selectPaymentMethod(option, value.cast())
            is OptionDate -> openCustomDateSelector(option, value.cast())
            is OptionStationSchedule -> openStationSchedule(option, value.cast())
            is OptionCostCenter -> pickCostCenter(option, value.cast())
            is OptionListWithInput -> showListWithInput(option)
            is OptionHelp -> openHelp(option)
            else -> IllegalArgumentException("Tried to click " + option.javaClass)
                .also { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }

    /**
     * A safe cast that yields null instead of throwing when the value is of another type.
     */
    private inline fun <reified T : OptionValue> OptionValue?.cast() = this as? T?

    private fun openCustomDateSelector(option: OptionDate, currentValue: OptionValueLocalDateTime?) {
        // The time picker is styled with the current completion colors.
        val colors = viewModel.observeCompletion().blockingFirst()
        showTimePicker(this, colors, option, currentValue) { selectedValue ->
            viewModel.setOptionValue(
                selectedValue.id,
                selectedValue
            )
        }
    }

    private fun openStationSchedule(
        option: OptionStationSchedule,
        currentValue: OptionValueSchedule?
    ) {
        // Needs draft data to be present, or the !! throws; the chosen schedule is stored under
        // the option's id.
        ScheduleDialog(apiService).showScheduleDialog(
            this,
            option,
            currentValue,
            viewModel.observeDrafts().blockingFirst().data!!.selectedProduct,
            viewModel.tripStream.blockingFirst()
        ) { viewModel.setOptionValue(option.id, it) }
    }

    private fun pickCostCenter(
        optionCostCenter: OptionCostCenter,
        previousValue: OptionValueCostCenter?
    ) {
        // The result arrives through resultOf's stream. Anything other than RESULT_OK is ignored,
        // and an OK result without the extra passes a null value to setOptionValue.
        destroyDisposables += resultOf(
            CostCenterSelectionActivity.createIntent(this),
            REQUEST_COST_CENTER_SELECTION
        )
            .subscribe { result ->
                if (result.resultCode != RESULT_OK) return@subscribe
                val selection = result.data?.getParcelableExtra<SelectedCostCenter>("cost_center")
                val value = selection?.let {
                    OptionValueCostCenter(
                        optionCostCenter.id,
                        CostCenterSelection(it.id, it.name)
                    )
                }
                viewModel.setOptionValue(optionCostCenter.id, value)
            }
    }

    private fun showListWithInput(input: OptionListWithInput) {
        // An OK result must carry an "id" extra or the !! throws; the "message" text may be null.
        destroyDisposables += resultOf(SelectOptionIntentFactory.toIntent(input, this), REQUEST_LIST_WITH_INPUT)
            .subscribe { result ->
                if (result.resultCode != RESULT_OK) return@subscribe
                val itemData = result.data
                val itemId = itemData!!.getStringExtra("id")!!
                val itemText = itemData.getStringExtra("message")
                val optionId = input.id
                viewModel.setOptionValue(
                    optionId,
                    OptionValueSelectionWithInput(optionId, input.type, SelectionWithInput(itemId, itemText))
                )
            }
    }

    private fun openHelp(option: OptionHelp) {
        startActivity(HelpActivity.createIntentForFilter(this, option.filter))
    }

    /**
     * The current selection is passed as a list holding the methods whose id matches, which is
     * empty when there is no value or no match.
     */
    private fun selectPaymentMethod(option: OptionPayment, value: OptionValueString?) {
        pendingPaymentOptionId = option.id
        val currentPaymentMethodId = value?.value
        val productId = viewModel.observeDrafts().blockingFirst().data?.matchedProduct?.id
        val allPaymentMethods = option.paymentMethodList
        val currentPaymentMethod: List<PaymentMethod> = option.paymentMethodList.filter { it.id == currentPaymentMethodId }
        startActivityForResult(
            PaymentMethodSelectionActivity.createIntent(
                this,
                allPaymentMethods,
                currentPaymentMethod,
                false,
                productId
            ),
            REQUEST_PAYMENT
        )
    }

    /**
     * Users without login credentials are sent to registration with COMPLETE_PROFILE instead of
     * the payment picker.
     */
    private fun choosePaymentMethod(option: OptionPayment) {
        val user = userRepository.current.data
        if (user == null || !user.hasLoginCredentials) {
            registerOrSignIn(UserStatus.COMPLETE_PROFILE)
            return
        }
        val productId = viewModel.observeDrafts().blockingFirst().data?.matchedProduct?.id
        // The id is stored only after the credential check, so a redirected user leaves no pending
        // payment option.
        pendingPaymentOptionId = option.id
        startActivityForResult(
            PaymentMethodSelectionActivity.createIntent(
                this,
                option.paymentMethodList,
                null,
                false,
                productId
            ),
            REQUEST_PAYMENT
        )
    }

    /**
     * The top inset is the toolbar's top minus the map's top, plus 64dp. For example, with 24
     * minus 0 and a density of 2, the inset is 24 + 128 = 152 px.
     */
    private fun MapView.fitMapPadding() {
        val y = toolbar.top - map.top
        val extraPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            64f,
            resources.displayMetrics
        ).toInt()
        setInsets(Insets(0, y + extraPadding, 0, 0))
        mapReadySubject.accept(Unit)
    }

    private fun sendOrder(draft: DraftOrder) {
        // A draft without a matched product sends nothing.
        val product = draft.matchedProduct ?: return
        orderUseCase.placeOrder(OrderSubmitter.OrderData(product, draft.selections))
            .onErrorReturn(ErrorToResultMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { sendOrderStatus.accept(true) }
            .doFinally { sendOrderStatus.accept(false) }
            .subscribeUntilDestroy {
                when (it) {
                    is Resource.Success -> onOrderSent(it.data)
                    is Resource.Error -> {
                        val exception = it.throwable
                        // Exception types not listed here produce no dialog.
                        when (exception) {
                            is PhoneNumberNotVerifiedException -> onPhoneNotVerified(exception.condition)
                            is ConditionsNotSatisfiedException -> registerOrSignIn(exception.conditions)
                            is RetrofitException -> {
                                // A backend error that can be mapped shows its own dialog;
                                // otherwise a generic connection error is shown.
                                val error = ErrorMapper.fromThrowable(exception)
                                if (error != null) {
                                    BackendErrorDialog.showError(this, error)
                                } else {
                                    AlertDialogs.showConnectionError(this)
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
    }

    private fun onOrderSent(order: Order) {
        val resultIntent = Intent().putExtra(EXTRA_ORDER_ID, order.id)
        if (order.orderStatus == OrderStatus.PRE_ORDERED) {
            // requireNotNull throws if a pre-order arrives without showPrepay.
            resultIntent.putExtra("requires_payment", requireNotNull(order.showPrepay))
            setResult(35, resultIntent)
        } else {
            setResult(36, resultIntent)
        }
        // Disposing every subscription first stops any later stream, such as the draft-change
        // subscription that sets result 34, from overwriting this result. Disposables added to the
        // composite after this are disposed at once.
        destroyDisposables.dispose()
        finish()
    }

    private fun onPhoneNotVerified(condition: ProductCondition) {
        // The dialog has an empty title and shows the condition's text; its button opens profile
        // completion or phone confirmation, depending on the required status.
        AlertDialogs.create(
            this,
            "",
            condition.text
        ) { _, _ ->
            startActivity(
                if (condition.requiredStatus == UserStatus.COMPLETE_PROFILE) {
                    RegisterSignInActivity.createCompleteUserDataIntent(this)
                } else {
                    ConfirmPhoneNumberActivity.createIntent(this)
                }
            )
        }
    }

    private fun registerOrSignIn(status: UserStatus) {
        // Waits for the first user value and pre-fills the registration form with it; if there is
        // no user, the fields stay null.
        val user = userRepository.stream.blockingFirst().data
        val data = UserBasicData()
        data.email = user?.email
        data.firstName = user?.firstName
        data.lastName = user?.lastName
        data.condition = status
        // Request code 3146 is matched in onActivityResult, where RESULT_OK leads to
        // onProfileCompleted.
        startActivityForResult(
            RegisterSignInActivity.createUserDataIntent(this, data),
            3146
        )
    }

    private fun onProfileCompleted() {
        setResult(33)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3146 -> if (resultCode == RESULT_OK) {
                onProfileCompleted()
            }
            // No returned id yields a refresh value and a returned id yields the selected method.
            // The pending id is cleared whatever the outcome, so a stale id is never reused.
            REQUEST_PAYMENT -> {
                val optionId = pendingPaymentOptionId
                if (resultCode == RESULT_OK && optionId != null) {
                    Analytics.trackEvent(AnalyticsCategory.ORDER, "PAYMENT_METHOD_CHANGED")
                    val paymentMethodId = data?.getStringExtra("id")
                    val value = if (paymentMethodId == null) {
                        OptionValueRefresh(optionId, "Payment")
                    } else {
                        OptionValueString(optionId, "Payment", paymentMethodId)
                    }
                    viewModel.setOptionValue(optionId, value)
                } else if (resultCode == 5) {
                    FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Unknown option id"))
                }
                pendingPaymentOptionId = null
            }
            // Both ends are applied from one result; a missing extra gives that option a null
            // value.
            REQUEST_ADDRESS -> if (resultCode == RESULT_OK) {
                applyAddressResult(data, "start", "A-ADR")
                applyAddressResult(data, "destination", "Z-ADR")
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation finishes the screen without setting a result.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun applyAddressResult(intent: Intent?, key: String, optionId: String) {
        // The cast accepts null but throws if the extra is some other Serializable type.
        val address = intent?.getSerializableExtra(key) as Address?
        val value = address?.let { OptionValueAddress(optionId, it) }
        viewModel.setOptionValue(optionId, value)
    }

    /**
     * Pairs every route update with the trip it came from. An empty route becomes
     * PointsUpdate.EMPTY, so each trip still produces one value for the scan above.
     */
    private object TripRouteLookup : (TripInfo) -> MaybeSource<Pair<PointsUpdate, TripInfo>> {
        class RouteTripPairer(private val trip: TripInfo) : (PointsUpdate) -> Pair<PointsUpdate, TripInfo> {
            override fun invoke(it: PointsUpdate) = it to trip
        }

        override operator fun invoke(it: TripInfo): MaybeSource<Pair<PointsUpdate, TripInfo>> =
            it.route.defaultIfEmpty(PointsUpdate.EMPTY).map(RouteTripPairer(it))
    }

    /**
     * Yields the matched product's title, or nothing when the draft has no data, no product or no
     * title.
     */
    private object ProductDescriptionLookup : (Resource<DraftOrder>) -> MaybeSource<String> {
        override operator fun invoke(it: Resource<DraftOrder>): MaybeSource<String> = it.data?.matchedProduct?.title?.let {
            Maybe.just(
                it
            )
        } ?: Maybe.empty()
    }

    companion object {
        private const val EXTRA_DRAFT_ID = "draft_id"
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_ORDER_ID = "order_id"
        /**
         * These request codes tell apart the results handled in onActivityResult and through
         * resultOf.
         */
        private const val REQUEST_PAYMENT = 23411
        private const val REQUEST_ADDRESS = 23412
        private const val REQUEST_LIST_WITH_INPUT = 23413
        private const val REQUEST_COST_CENTER_SELECTION = 2144

        /**
         * Sets both extras that the draftId and userId getters require.
         */
        fun createIntent(context: Context, userId: String, draftId: String): Intent {
            return Intent(context, OrderConfirmationActivity::class.java).putExtra(EXTRA_DRAFT_ID, draftId).putExtra(EXTRA_USER_ID, userId)
        }
    }

    /**
     * Returns the matched product id, or an empty string when the draft has no data, no product or
     * no id, so that NonEmptyIdChecker can drop it.
     */
    private object ProductNameExtractor : (Resource<DraftOrder>) -> String {

        override fun invoke(it: Resource<DraftOrder>): String {
            val id = it.data?.matchedProduct?.id
            return id ?: ""
        }
    }

    private object NonEmptyIdChecker : (String) -> Boolean {

        override fun invoke(data: String): Boolean {
            return data.isNotEmpty()
        }
    }

    /**
     * Wraps a failure as an error resource with no data, so sendOrder handles failures as values
     * in its when block.
     */
    private object ErrorToResultMapper : (Throwable) -> Resource<Order> {
        override fun invoke(data: Throwable): Resource<Order> {
            return Resource.Error(null, data)
        }
    }

    /**
     * Logs header or option stream errors before that stream is replaced by one that never emits.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger.errorWithThrowable(error, "error1")
        }
    }

    /**
     * Builds the "Trip" log line, for example "12 points, <start> - <destination>"; missing
     * addresses print as null.
     */
    private object RouteSummaryFormatter : (Pair<PointsUpdate, TripInfo>) -> String {
        override fun invoke(route: Pair<PointsUpdate, TripInfo>): String {
            return route.first.points.size.toString() + " points, " + route.second.start.address?.toCoordinates() + " - " + route.second.destination.address?.toCoordinates()
        }
    }
}
