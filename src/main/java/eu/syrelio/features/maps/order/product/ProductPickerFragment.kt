package eu.syrelio.features.maps.order.product

import app.analytics.AnalyticsCategory
import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import app.core.AppConfig
import config.FeatureSet
import datetime.selectDateTime
import eu.syrelio.api.model.Station
import eu.syrelio.api.model.business.CostCenterSelection
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionAddress
import eu.syrelio.api.model.order.OptionCostCenter
import eu.syrelio.api.model.order.OptionDate
import eu.syrelio.api.model.order.OptionHelp
import eu.syrelio.api.model.order.OptionInfoBox
import eu.syrelio.api.model.order.OptionListWithInput
import eu.syrelio.api.model.order.OptionPayment
import eu.syrelio.api.model.order.OptionStation
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueAddress
import eu.syrelio.api.model.order.OptionValueCostCenter
import eu.syrelio.api.model.order.OptionValueLocalDateTime
import eu.syrelio.api.model.order.OptionValueRefresh
import eu.syrelio.api.model.order.OptionValueString
import eu.syrelio.api.model.order.OrderMode
import eu.syrelio.api.model.order.PaymentMethod
import eu.syrelio.api.model.order.Product
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.api.model.order.UserStatus
import eu.syrelio.api.model.user.User
import eu.syrelio.common.PeekingLinearLayoutManager
import eu.syrelio.common.extensions.AdapterDelegate
import eu.syrelio.common.extensions.DisposableDelegateFactory
import eu.syrelio.common.extensions.toCoordinates
import eu.syrelio.features.business.CostCenterSelectionActivity
import eu.syrelio.features.business.SelectedCostCenter
import eu.syrelio.features.login.signin.RegisterSignInActivity
import eu.syrelio.features.main.order.dialogs.PhoneNumberSelectionDialogFragment
import eu.syrelio.features.maps.address.AddressSelectionActivity
import eu.syrelio.features.maps.order.DraftOrder
import eu.syrelio.features.maps.order.HasMapElements
import eu.syrelio.features.maps.order.OrderPartFragment
import eu.syrelio.features.maps.order.OrderViewModel
import eu.syrelio.features.maps.order.StopPoint
import eu.syrelio.features.maps.order.createSelectionIntent
import eu.syrelio.features.maps.order.target.CabsRepository
import eu.syrelio.features.menu.help.HelpActivity
import eu.syrelio.features.payment.methodselection.PaymentMethodSelectionActivity
import eu.syrelio.features.stationselection.StationSelectionActivity
import eu.syrelio.forms.Dimension
import geo.MapPadding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.android.synthetic.main.map_fragment_product_picker.*
import app.map.MapElement
import mapscreen.BackNavigation
import app.maps.FullScreenStatus
import mapscreen.FullScreenStatusProvider
import app.maps.MapsViewModel
import network.InternetConnection
import phone.PhoneNumberItem
import app.resource.Resource
import resource.mapData
import sheet.SheetInsets
import text.TextValue
import text.setTextValue
import theming.ColorApplier
import timber.log.Timber
import app.login.UserSession
import app.common.PhoneNumber
import widgets.ViewStubController
import widgets.immediateScrollChanges

class ProductPickerFragment : OrderPartFragment(), BackNavigation.Handler, HasMapElements, FullScreenStatusProvider {
    @Inject
    lateinit var mapper: ProductOptionsMapper
    @Inject
    lateinit var tutorialHelper: TutorialHelper
    @Inject
    lateinit var userRepository: UserSession
    @Inject
    lateinit var cabPresenter: CabsRepository
    @Inject
    lateinit var internetConnection: InternetConnection
    lateinit var viewModel: OrderViewModel

    private val fullScreenStatusRelay: fe.b_2<FullScreenStatus> = fe.b_2.Z1()

    private var controller: ProductOptionsController by AdapterDelegate<ProductOptionsController>()
    private var saveDefaults: Disposable by DisposableDelegateFactory.create()
    private var bottomSheetBehavior: LockableBottomSheetBehavior<LinearLayout>? = null
    private var cardHeight = 0
    private var peekHeight = 0
    private var productOrderingEnabled = false
    private var sheetPresenter: ProductSheetCallback? = null
    private var progressBarCallback: ViewStubController? = null
    private lateinit var progressSubject: BehaviorSubject<Float>
    private val mapElementsRelay: fe.d_2<List<MapElement>> = fe.b_2.Z1()
    private var pendingPaymentId: String? = null
    private var pendingIntent: Intent? = null

    /**
     * Back collapses an expanded sheet and reports it as handled; any other state, or no sheet,
     * lets back navigation continue.
     */
    override fun onBackPressed() = bottomSheetBehavior?.let {
        if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
            it.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        } else {
            false
        }
    } ?: false

    override fun fullScreenStatus(): Observable<FullScreenStatus> = fullScreenStatusRelay

    override fun mapElements(): Observable<List<MapElement>> = mapElementsRelay

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Both heights are saved so a recreated view can restore the sheet peek before it is
        // measured again.
        outState.putInt(ARG_PEEK_HEIGHT, peekHeight)
        outState.putInt(ARG_CARD_HEIGHT, cardHeight)
    }

    override fun onStart() {
        super.onStart()
        // Cab monitoring and trip info subscriptions live only between start and stop.
        monitorCloseCabs()

        viewModel.tripInfo
                .subscribeUntilStop { product_picker.setTripInfo(it) }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Read once per view creation; it decides the wording of the continue button in
        // bindProductSelection.
        productOrderingEnabled = (AppConfig.instance().featureSet.value as FeatureSet).productOrderingEnabled

        // A fresh subject per view, because onDestroyView completes the previous one.
        progressSubject = BehaviorSubject.create()

        // Shared with the owner fragment so every order part sees the same order state.
        viewModel = ViewModelProviders.of(ownerFragment(), injectViewModelFactory())[OrderViewModel::class.java]

        progressBarCallback = ViewStubController(error_layout) { layout ->
            layout.findViewById<View>(R.id.action_reload).setOnClickListener { viewModel.reload() }
        }

        val decoration = OptionsItemDecoration(requireContext(), Dimension.Dp(16))

        controller = ProductOptionsController(
                { formValue -> formValue.toOptionValue()?.let { viewModel.setOptionValue(it.key, it) } },
                viewModel::clickOption,
                viewModel::clearOption,
                {
                    // Assigning to the delegate property handles the previous save subscription,
                    // and onDestroyView disposes the current one.
                    saveDefaults = viewModel.saveAsDefaultConfig()
                            .I(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        AnalyticsLogger.logClick(AnalyticsCategory.ORDER, "ORDER_DEFAULTS_SAVED")
                                        Toast.makeText(requireContext(), R.string.message_saved_successful, Toast.LENGTH_SHORT).show()
                                    },
                                    Timber::e
                            )
                },
                { option, selectionId -> selectPaymentMethod(option, selectionId) },
                decoration::setHeaderCount,
                progressSubject
        )

        // Forwards sheet expansion progress to the options controller.
        fullScreenStatusRelay.subscribeUntilDestroyView { progressSubject.onNext(it.progress) }

        val layoutManager = PeekingLinearLayoutManager(requireContext())
        product_options.layoutManager = layoutManager
        product_options.adapter = controller.adapter
        product_options.addItemDecoration(decoration)

        // Kept as a field so back handling and view state restore can reach it; cleared in
        // onDestroyView.
        bottomSheetBehavior = LockableBottomSheetBehavior.from(bottom_sheet)
        val behavior = bottomSheetBehavior!!
        behavior.u0(false)
        setupBottomSheet()

        // Option rows only count toward the peek while the option list is shown; the false start
        // value lets the combination emit before the first layout pass.
        val itemsPeekHeight = Observables.combineLatest(
                layoutManager.immediateScrollChanges(),
                de.a_2.d(bottom_sheet).map { product_options.isShown }.startWith(false)
        ) { itemsHeight, optionsShown -> if (optionsShown) itemsHeight else 0 }

        // Height of the visible header part plus the peeking option rows
        val headerHeights = de.a_2.d(peek).map { if (peek.isVisible) peek.height else -1 }
                .N0(de.a_2.d(state_layouts).map { if (state_layouts.isVisible) state_layouts.height else -1 })
                .filter { it >= 0 }
        // distinctUntilChanged keeps identical header and item sums from resetting the peek height
        // and map padding again.
        val sheetPeek = Observables.combineLatest(headerHeights, itemsPeekHeight)
                .distinctUntilChanged()
                .map { (headerHeight, itemsHeight) -> headerHeight + itemsHeight }

        // Both heights default to zero when absent, which skips the restore step below.
        if (bundle != null) {
            peekHeight = bundle.getInt(ARG_PEEK_HEIGHT, 0)
            cardHeight = bundle.getInt(ARG_CARD_HEIGHT, 0)
        }

        // A restored peek height is applied at once so the sheet and map padding are right before
        // the layout observables emit again.
        if (peekHeight > 0) {
            behavior.peekHeight = peekHeight
            sheetStates().accept(SheetInsets(BottomSheetBehavior.STATE_COLLAPSED, MapPadding(bottom = cardHeight)))
        }
        // Starts at -1 so the combined stream emits before the call-only card is laid out;
        // negative heights fall through to the normal sheet branch.
        val callOnlyHeights = de.a_2.d(callOnlyCard)
                .map { callOnlyCard.height }
                .startWith(-1)
        // While the sheet is fully expanded (progress 1) no peek values are emitted, so the peek
        // height stays at its last collapsed value.
        val visiblePeek = fullScreenStatusRelay
                .map { it.progress < 1f }
                .x1 { if (it) sheetPeek else Observable.empty() }

        // Recomputes the collapsed inset whenever the call-only card height or the visible peek
        // changes.
        Observables.combineLatest(callOnlyHeights, visiblePeek)
                .distinctUntilChanged()
                .subscribeUntilDestroyView { (callOnlyHeight, height) ->
                    if (callOnlyHeight >= 0 && callOnlyCard.visibility != View.GONE) {
                        // The call-only card takes over the bottom inset: space below the card
                        // plus its measured height, so the map padding clears the whole card.
                        val callOnlyCardHeight = view.height - callOnlyCard.bottom + callOnlyHeight
                        sheetStates().accept(
                                SheetInsets(BottomSheetBehavior.STATE_COLLAPSED, MapPadding(bottom = callOnlyCardHeight))
                        )
                    } else {
                        // Keeping peekHeight in a field lets onSaveInstanceState store the last
                        // measured value for restoration.
                        peekHeight = height
                        behavior.peekHeight = height
                        // Map padding covers everything from the bottom of the peek area down to
                        // the fragment bottom, plus the peeking height, so the map is not hidden
                        // by the collapsed sheet.
                        cardHeight = productSelection.height - peek_container.bottom + height
                        sheetStates().accept(
                                SheetInsets(BottomSheetBehavior.STATE_COLLAPSED, MapPadding(bottom = cardHeight))
                        )
                    }
                }

        // Selecting the same product again expands the sheet instead of changing the selection.
        product_picker.setSelectionChangedListener { id -> viewModel.selectProduct(id) }
        product_picker.setProductReSelectedListener { behavior.state = BottomSheetBehavior.STATE_EXPANDED }

        viewModel.products
                .subscribeUntilDestroyView { products ->
                    setProducts(products.withData(products.data?.products), products.data?.selectedId)
                }

        action_pre_order.setOnClickListener {
            // An empty id is logged when no product is selected yet.
            val productId = viewModel.selectedProduct.value?.data?.id ?: ""
            AnalyticsLogger.logClick(AnalyticsCategory.ORDER, "PREORDER_CLICKED", productId)
            viewModel.preOrder()
        }

        Observables.combineLatest(
                viewModel.draft.mapData { mapper.map(it) },
                viewModel.colors
        )
                .subscribeUntilDestroyView { (options, colors) ->
                    controller.setColors(colors)
                    controller.setHelpHeaders(options.withData(options.data?.helpHeaders))
                    controller.setOptions(options.withData(options.data?.options))
                    // Only scrolls while the sheet is collapsed, so an expanded list is not moved
                    // under the user.
                    scrollOptionsToTop()
                }

        viewModel.currentLocation
                .subscribeUntilDestroyView { controller.setCurrentCity(it.pickup.address?.city) }

        viewModel.colors.subscribeUntilDestroyView { colors ->
            ColorApplier.tintBackground(card_actions, colors.background)
            ColorApplier.tintButton(action_continue, colors.accent)
            ColorApplier.tintImageButton(action_pre_order, colors.accent)
            product_picker.applyColors(colors)
        }
        // Drafts without data are skipped, so bindDraft always gets a non-null order.
        viewModel.draft
                .filter { it.data != null }
                .map { it.data!! }
                .subscribeUntilDestroyView { bindDraft(it) }
        viewModel.optionClicks
                .subscribeUntilDestroyView { handleOptionClick(it) }
        titles().accept(TextValue.Resource(R.string.pick_product_header))
        showPickProductTutorial(behavior)
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)

        // Restores the sheet presenter visuals from the restored state: expanded counts as full
        // slide, every other state as none.
        bottomSheetBehavior?.let { sheet ->
            val value = when (sheet.state) {
                BottomSheetBehavior.STATE_EXPANDED -> 1f
                else -> 0f
            }
            sheetPresenter?.onSlide(bottom_sheet, value)
            sheetPresenter?.hideShowPeek(sheet.state)
        }
    }

    /**
     * Only date, cost center, help and list-with-input options open a picker; other clicked types
     * are recorded to Crashlytics and otherwise ignored.
     */
    fun handleOptionClick(data: Pair<ProductOption<*>, OptionValue?>) {
        val (formItem, formValue) = data
        when (formItem) {
            is OptionDate -> {
                val colors = viewModel.colors.value
                requireContext().selectDateTime(colors, formItem, formValue as? OptionValueLocalDateTime) { selectedValue ->
                    viewModel.setOptionValue(selectedValue.key, selectedValue)
                }
            }
            is OptionCostCenter -> showCostCenterSelection(
                formItem,
                formValue as? OptionValueCostCenter
            )
            is OptionHelp -> startActivity(HelpActivity.newIntent(requireContext(), formItem.topic))
            is OptionListWithInput -> showListWithInput(formItem)
            else -> {
                val exception = IllegalArgumentException("Tried to click ${formItem.javaClass}")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    /**
     * Shows the drag hint only while the sheet is collapsed and the current tutorial step is not
     * NONE; expanding the sheet marks the step as done.
     */
    private fun showPickProductTutorial(behavior: LockableBottomSheetBehavior<LinearLayout>) {
        viewModel.colors.subscribeUntilDestroyView { drag_hint.applyColors(it) }

        val sheetOverlay = SheetBouncer(bottom_sheet)

        // The sheet state stream starts only after the sheet has been laid out once.
        disposeOnDestroy += Observables.combineLatest(
                de.a_2.d(bottom_sheet).s0().flatMapObservable { behavior.stateObservable },
                tutorialHelper.tutorialSteps(viewModel.selectedProduct)
        )
                .b0 {
                    // Animations stop on disposal as well as on completion, so no bounce runs
                    // after the view is gone.
                    sheetOverlay.stop()
                    drag_hint.stopAnimation()
                }
                .subscribeBy(
                        onComplete = { drag_hint.hide() },
                        onNext = { (state, step) ->
                            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                                step.onExpanded()
                            }
                            if (state != BottomSheetBehavior.STATE_COLLAPSED || step == TutorialStep.NONE) {
                                sheetOverlay.stop()
                                drag_hint.hide()
                            } else {
                                drag_hint.setTextValue(step.text)
                                sheetOverlay.start()
                                drag_hint.show()
                            }
                        }
                )
    }

    private fun setupBottomSheet() {
        val presenter = ProductSheetCallback(fullScreenStatusRelay, bottom_sheet, peek, false, card_actions) {
            // The callback resets the option list scroll to the top.
            product_options.t1(0)
        }
        sheetPresenter = presenter
        bottomSheetBehavior?.o0(presenter)
    }

    private fun monitorCloseCabs() {
        viewModel.tripInfo
                .map { it.pickup.location }
                .distinctUntilChanged()
                .subscribeUntilStop(cabPresenter::setPickupLocation)

        cabPresenter.monitorCloseCabs()
                .map { cabs -> cabs.map { it.mapElement } }
                .subscribeUntilStop { mapElementsRelay.accept(it) }

        // Errors while loading cabs wait for a connection and then retry, so the subscription
        // survives offline periods.
        viewModel.cabs
                .retryWhen { errors -> errors.u0 { internetConnection.awaitConnection() } }
                .subscribeUntilStop { cabPresenter.updateCabs(it) }
    }

    private fun scrollOptionsToTop() {
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            return
        }
        // Posted so the scroll runs after the adapter has applied the new items; the safe call
        // covers a view already destroyed.
        Handler().post { product_options?.l1(0) }
    }

    private fun showListWithInput(listWithInput: OptionListWithInput) {
        val intent = listWithInput.createSelectionIntent(requireContext())

        disposeOnDestroy += startForResult(intent, SELECT_OPTION_REQUEST)
                .subscribe { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        viewModel.setOptionValue(listWithInput.key, listWithInput.valueFrom(result.data))
                    }
                }
    }

    /**
     * Progress shows for loading and initial states; the state layouts show for everything but
     * success, and the error layout only for errors.
     */
    private fun setProducts(products: Resource<List<Product>>, selected: String?) {
        product_picker.setSelectedId(selected ?: "")
        product_picker.setProducts(products)

        progress.isVisible = products is Resource.Loading || products is Resource.EmptyResource
        val loaded = products is Resource.Success
        content.isVisible = loaded
        state_layouts.isVisible = !loaded
        progressBarCallback?.showProgress(products is Resource.Error)
    }

    private fun bindDraft(draftOrder: DraftOrder) {
        val selectedProduct = draftOrder.product

        // The check against the nullable type also matches a null entry, which the cast turns into
        // a null option.
        val paymentFormOption = selectedProduct?.options?.find { it is OptionPayment? } as OptionPayment?
        val selectedPaymentValue = paymentFormOption?.key?.let { draftOrder.values[it] as? OptionValueString }

        val infoBoxOption = selectedProduct?.options?.find { it.type == OPTION_TYPE_INFO_BOX } as OptionInfoBox?

        controller.setHeader(
                ProductHeader(
                        paymentFormOption,
                        selectedPaymentValue,
                        infoBoxOption,
                        selectedProduct?.features,
                        selectedProduct?.description
                )
        )

        scrollOptionsToTop()

        val productMode = selectedProduct?.orderMode
        // The sheet can only be dragged for products in AVAILABLE mode; the drag indicator hides
        // otherwise.
        val infoModePresented = productMode != OrderMode.AVAILABLE

        bottomSheetBehavior?.isLocked = !infoModePresented
        drag_indicator.isInvisible = infoModePresented

        // A null product or a mode outside orderableModes disables both action buttons.
        val orderEnabled = selectedProduct != null && selectedProduct.orderMode in OrderMode.orderableModes()

        action_continue.isEnabled = orderEnabled
        action_pre_order.isEnabled = orderEnabled

        if (selectedProduct == null) {
            action_continue.setText(R.string.products_choose_product)
            action_continue.setOnClickListener(null)
            action_pre_order.isVisible = false
            return
        }

        val canOrder = bindProductSelection(selectedProduct, draftOrder)
        // Pre-ordering is offered only when the product can be ordered and has an optional
        // A-TERMIN option.
        val preorderVisible = canOrder && selectedProduct.options.any { it.key == "A-TERMIN" && !it.required }
        action_pre_order.isVisible = preorderVisible
    }

    /**
     * Returns true only when the product can be ordered right away; each false branch instead
     * points the continue button at the missing step: destination, station, payment change or new
     * payment method.
     */
    private fun bindProductSelection(selectedProduct: Product, draftOrder: DraftOrder): Boolean {
        val productId = selectedProduct.id
        when (selectedProduct.orderMode) {
            OrderMode.PHONE_ORDER -> {
                productSelection.isVisible = false
                callOnlyCard.isVisible = true

                call_only_view.setProduct(selectedProduct)

                action_continue.setText(getString(R.string.products_action_order_by_phone))
                action_continue.setOnClickListener { orderByPhone(productId, selectedProduct) }
                return false
            }
            OrderMode.INFORMATION, OrderMode.NOT_AVAILABLE -> {
                productSelection.isVisible = true
                callOnlyCard.isVisible = false

                action_continue.setText(getString(R.string.product_info_action_no_service))
                val infoBoxOption = selectedProduct.options.find { it is OptionInfoBox } as OptionInfoBox?
                val helpText = infoBoxOption?.text ?: getString(R.string.product_info_no_service)

                // The help text goes into the hint with the text cleared, so the message shows in
                // hint style.
                error_info_message.text = null
                error_info_message.hint = helpText
                product_picker.isVisible = false
                product_options.isVisible = false
                error_info_message.isVisible = true
                return false
            }
            else -> {
                productSelection.isVisible = true
                callOnlyCard.isVisible = false
                product_picker.isVisible = true
                product_options.isVisible = true
                error_info_message.isVisible = false

                val destinationOptions = selectedProduct.options.find { it.key == ADDRESS_KEY } as OptionAddress?
                if (destinationOptions != null && destinationOptions.required) {
                    val destinationForm = draftOrder.values[destinationOptions.key] as? OptionValueAddress
                    if (destinationForm?.address == null) {
                        action_continue.setText(getString(R.string.products_choose_destination))
                        action_continue.setOnClickListener { pickDestinationAddress() }
                        return false
                    }
                }

                val stationForm = selectedProduct.options.find { it.key == STATION_KEY } as OptionStation?
                if (stationForm != null && stationForm.required) {
                    val stationOptions = draftOrder.values[stationForm.key] as? OptionValueAddress
                    if (stationOptions?.address == null) {
                        action_continue.setText(getString(R.string.products_choose_destination))
                        action_continue.setOnClickListener { pickStation(stationForm, selectedProduct) }
                        return false
                    }
                }

                val paymentOption = draftOrder.product?.options?.find { it is OptionPayment? } as OptionPayment?
                val selectedPayment = paymentOption?.paymentMethods?.find { it.id == paymentOption.selection.id }
                // A payment option whose selected method is missing or unusable blocks ordering
                // until it is changed.
                if (paymentOption != null && selectedPayment?.isUsable != true) {
                    action_continue.setText(R.string.order_action_change_payment_method)
                    action_continue.setOnClickListener { changePaymentMethod(paymentOption, selectedPayment) }
                    return false
                }

                // A required payment option with no usable, non-placeholder method asks the user
                // to add one.
                val addOption = draftOrder.product?.options?.find {
                    it is OptionPayment && it.required && it.paymentMethods.none { method -> method.isUsable && !method.isPlaceholder }
                }

                if (addOption != null) {
                    action_continue.setText(R.string.order_action_add_payment_method)
                    action_continue.setOnClickListener { bookPayment(addOption) }
                    return false
                }

                val hasOtherOptions = selectedProduct.editableOptions.any { it !is OptionAddress }

                action_continue.setText(
                        if (!hasOtherOptions && !productOrderingEnabled) {
                            getString(R.string.products_order_product_with_name, selectedProduct.name)
                        } else {
                            getString(R.string.products_choose_product_with_name, selectedProduct.name)
                        }
                )
                action_continue.setOnClickListener { orderProduct(productId) }

                // This subscription is added again on every draft that reaches this branch.
                viewModel.ordering
                        .subscribeUntilDestroyView { action_continue.setLoading(it) }
                return true
            }
        }
    }

    private fun bookPayment(paymentOption: ProductOption<*>?) {
        startPaymentSelection(paymentOption as OptionPayment)
    }

    private fun pickDestinationAddress() {
        val tripInfo = viewModel.currentTripInfo
        startActivityForResult(
                AddressSelectionActivity.createIntent(
                        requireContext(),
                        tripInfo.pickup,
                        tripInfo.destination,
                        false,
                        false
                ),
                ADDRESS_SELECT_REQUEST
        )
    }

    private fun pickStation(stationOption: OptionStation, selectedProduct: Product) {
        val tripInfo = viewModel.currentTripInfo
        val hstStop = tripInfo.destination as? StopPoint.StationStop
        val mapIcons = viewModel.selectedProduct.value.data?.mapIcons
        val station = hstStop?.station ?: stationOption
        val location = hstStop?.station?.address?.toCoordinates()
                ?: (tripInfo.pickup as? StopPoint.StationStop)?.station?.address?.toCoordinates()
        startActivityForResult(
                StationSelectionActivity.createIntent(
                        requireContext(),
                        mapIcons,
                        station,
                        location,
                        tripInfo.pickup.address,
                        hstStop?.address,
                        selectedProduct.id
                ),
                STATION_SELECT_REQUEST
        )
    }

    private fun startPaymentSelection(option: OptionPayment) {
        // Payment selection needs a complete profile; otherwise the order fragment shows the
        // complete-profile status.
        val user = userRepository.user.data as User?
        if (user == null || !user.isProfileComplete) {
            requireOrderFragment().showUserStatus(UserStatus.COMPLETE_PROFILE)
            return
        }
        val productId = viewModel.selectedProduct.value.data?.id
        // The option key is kept so the activity result can be written back to the right option.
        pendingPaymentId = option.key
        startActivityForResult(
                PaymentMethodSelectionActivity.createIntent(
                        requireContext(),
                        option.paymentMethods,
                        null,
                        false,
                        productId
                ),
                PAYMENT_SELECTION_REQUEST
        )
    }

    private fun changePaymentMethod(paymentOption: OptionPayment, selectedPayment: PaymentMethod?) {
        selectPaymentMethod(paymentOption, selectedPayment?.id ?: "")
    }

    private fun selectPaymentMethod(paymentFormOption: OptionPayment, methodId: String) {
        val user = userRepository.user.data as User?

        val userIsValid = user?.isProfileComplete ?: true

        pendingPaymentId = paymentFormOption.key
        pendingIntent = null

        val productId = viewModel.selectedProduct.value.data?.id

        val intent = PaymentMethodSelectionActivity.createIntent(
            requireContext(),
            paymentFormOption.paymentMethods,
            paymentFormOption.paymentMethods.filter { it.id == methodId },
            false,
            productId,
            regionId = viewModel.regionId
        )

        if (!userIsValid) {
            // The payment intent waits until registration returns, and then starts from
            // onActivityResult.
            pendingIntent = intent
            startActivityForResult(
                RegisterSignInActivity.createIntent(requireContext()),
                REGISTRATION_REQUEST
            )
        } else {
            startActivityForResult(intent, PAYMENT_SELECTION_REQUEST)
        }
    }

    private fun orderProduct(productId: String) {
        AnalyticsLogger.logClick(AnalyticsCategory.ORDER, "ORDER_CLICKED", productId)
        viewModel.order()
    }

    private fun orderByPhone(productId: String, product: Product) {
        AnalyticsLogger.logClick(AnalyticsCategory.ORDER, "ORDER_CLICKED", productId)
        // Numbers that fail normalization are dropped and recorded instead of being shown.
        val phoneNumbers = product.phoneNumbers.mapNotNull { phoneData ->
            val number = PhoneNumber.normalize(phoneData.number)
            if (number == null) {
                Firebase.crashlytics.recordException(
                        IllegalStateException("Backend sent a blank phone number! Ignoring it, but this shouldn't happen!")
                )
                null
            } else {
                PhoneNumberItem(TextValue.Raw(phoneData.label), number, null)
            }
        }
        PhoneNumberSelectionDialogFragment.show(
                TextValue.Resource(R.string.order_button_phone_only),
                phoneNumbers,
                { },
                childFragmentManager,
                "dialog_phone_numbers"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PAYMENT_SELECTION_REQUEST -> {
                val pendingId = pendingPaymentId
                if (resultCode == Activity.RESULT_OK && pendingId != null) {
                    AnalyticsLogger.logClick(AnalyticsCategory.ORDER, "PAYMENT_METHOD_CHANGED")
                    // Without an id in the result the option gets a refresh value, so the view
                    // model reloads it.
                    val paymentId = data?.getStringExtra("id")
                    val value = paymentId?.let { OptionValueString(pendingId, "Payment", it) }
                            ?: OptionValueRefresh(pendingId, "Payment")
                    viewModel.setOptionValue(pendingId, value)
                } else if (resultCode == 5) {
                    viewModel.reload()
                }
                // Cleared on every payment result so a stale key cannot receive a later result.
                pendingPaymentId = null
            }
            // Anything but cancel resumes the payment selection stored before registration.
            REGISTRATION_REQUEST -> if (resultCode != Activity.RESULT_CANCELED) {
                pendingIntent?.let { startActivityForResult(it, PAYMENT_SELECTION_REQUEST) }
                pendingIntent = null
            }
            ADDRESS_SELECT_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                // A missing start or destination in the result clears that option, because a null
                // value is set.
                setupStartAddress(data, "start", "A-ADR")
                setupStartAddress(data, "destination", "Z-ADR")
                ViewModelProviders.of(requireActivity(), injectViewModelFactory())
                        .get(MapsViewModel::class.java)
                        .updateCamera()
                reloadProducts()
            }
            STATION_SELECT_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                // A chosen station is stored with the Station label; otherwise the result must
                // carry a plain address.
                val station = data!!.getSerializableExtra("station") as Station?
                val stationOption = if (station != null) {
                    OptionValueAddress(STATION_KEY, Address(station), "Station")
                } else {
                    OptionValueAddress(STATION_KEY, data.getSerializableExtra("address") as Address)
                }
                viewModel.setStation(stationOption)
                ViewModelProviders.of(requireActivity(), injectViewModelFactory())
                        .get(MapsViewModel::class.java)
                        .updateCamera()
                reloadProducts()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun reloadProducts() {
        viewModel.refresh(false)
    }

    private fun setupStartAddress(result: Intent?, name: String, key: String) {
        val address = result?.getSerializableExtra(name) as Address?
        val value = address?.let { addr -> OptionValueAddress(key, addr) }
        viewModel.setOptionValue(key, value)
    }

    private fun showCostCenterSelection(
            costCenterFormField: OptionCostCenter,
            value: OptionValueCostCenter?
    ) {
        disposeOnDestroy += startForResult(CostCenterSelectionActivity.createIntent(requireContext()), COST_CENTER_REQUEST)
                .subscribe { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val newValue = result.data?.getParcelableExtra<SelectedCostCenter>("cost_center")
                        viewModel.setOptionValue(
                                costCenterFormField.key,
                                newValue?.let {
                                    OptionValueCostCenter(costCenterFormField.key, CostCenterSelection(it.id, it.name))
                                }
                        )
                    }
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sheetPresenter = null
        bottomSheetBehavior = null
        progressBarCallback = null
        // Completing the subject ends the controller's progress stream for this view.
        progressSubject.onComplete()
        saveDefaults.dispose()
    }

    override fun layoutRes() = R.layout.map_fragment_product_picker

    companion object {
        private const val PAYMENT_SELECTION_REQUEST = 13411
        private const val REGISTRATION_REQUEST = 13413
        private const val ADDRESS_SELECT_REQUEST = 32195
        private const val STATION_SELECT_REQUEST = 32196
        private const val SELECT_OPTION_REQUEST = 32197
        private const val COST_CENTER_REQUEST = 2144
        private const val OPTION_TYPE_INFO_BOX = "Infobox"
        private const val ADDRESS_KEY = "Z-ADR"
        private const val STATION_KEY = "Z-HST"
        private const val ARG_PEEK_HEIGHT = "arg_peek_height"
        private const val ARG_CARD_HEIGHT = "arg_card_height"
    }
}
