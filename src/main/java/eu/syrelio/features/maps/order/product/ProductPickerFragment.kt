/*
 * Runs the product-picking step of the map order flow as a bottom sheet that lists products and
 * the selected product's option forms. It measures the sheet's peek height from layout changes and
 * publishes a matching bottom map inset. Option clicks and continue-button actions open pickers or
 * other activities, and their results are written back through OrderViewModel.selectOptionValue or
 * trigger a reload. The OrderViewModel is shared with the enclosing order fragment and is set in
 * onViewCreated, before onStart uses it. pendingPaymentId and pendingIntent carry state from
 * launching a payment or registration screen until onActivityResult handles it, and peekHeight and
 * cardHeight survive recreation through the saved-instance bundle.
 */
package eu.syrelio.features.maps.order.product

import app.analytics.AnalyticsCategory
import app.analytics.Analytics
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
import com.jakewharton.rxbinding3.view.layoutChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import android.content.res.ColorStateList
import androidx.core.view.ViewCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import app.config.BrandingRepository
import app.ui.timepicker.TimePickerDialogKt.showTimePicker
import eu.syrelio.api.model.Station
import eu.syrelio.api.model.VehicleData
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
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt
import stations.toCoordinates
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
import eu.syrelio.features.maps.order.SelectOptionIntentFactory
import eu.syrelio.features.maps.order.target.CabsRepository
import eu.syrelio.features.menu.help.HelpActivity
import eu.syrelio.features.payment.methodselection.PaymentMethodSelectionActivity
import eu.syrelio.features.stationselection.StationSelectionActivity
import eu.syrelio.forms.Dimension
import geo.map.Insets
import home.BackPressHandler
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
import app.maps.FullScreenStatus
import app.maps.MapOverlayAnimator
import app.maps.MapsViewModel
import app.validation.ConnectivityObserver
import phone.PhoneNumberInput
import app.resource.Resource
import app.resource.mapData
import view.inset.ViewInset
import app.common.Text
import app.theme.ButtonColorizer
import timber.log.Timber
import app.login.UserSession
import app.common.PhoneNumber

/**
 * Acts as a back-press handler, a source of map elements (nearby cabs) and a provider of the
 * sheet's full-screen status for the map overlay animator.
 */
class ProductPickerFragment : OrderPartFragment(), BackPressHandler, HasMapElements, MapOverlayAnimator.StatusProvider {
    @Inject
    lateinit var mapper: ProductOptionFormMapper
    @Inject
    lateinit var tutorialHelper: ProductHintCombiner
    @Inject
    lateinit var userRepository: UserSession
    @Inject
    lateinit var cabPresenter: CabsRepository
    @Inject
    lateinit var internetConnection: ConnectivityObserver
    lateinit var viewModel: OrderViewModel

    /**
     * Fed by the ProductSheetCallback installed in setupBottomSheet. Read by observeStatus, by the
     * progress forwarding and by visiblePeek. As a BehaviorRelay it replays the latest status to
     * each new subscriber.
     */
    private val fullScreenStatusRelay: BehaviorRelay<FullScreenStatus> = BehaviorRelay.create()

    /**
     * Assigned in onViewCreated. Its adapter backs product_options.
     */
    private var controller: ProductOptionsController by AdapterDelegate<ProductOptionsController>()
    /**
     * Holds the subscription from the latest save-as-default request so onDestroyView can dispose
     * it.
     */
    private var saveDefaults: Disposable by DisposableDelegateFactoryKt.create()
    /**
     * Set in onViewCreated and cleared in onDestroyView, so every later access goes through ?. and
     * falls back when the view is gone.
     */
    private var bottomSheetBehavior: LockableBottomSheetBehavior<LinearLayout>? = null
    /**
     * Bottom inset last published for the product card. It is saved and restored together with
     * peekHeight.
     */
    private var cardHeight = 0
    /**
     * Last applied peek height. A value of 0 means nothing has been measured or restored yet.
     */
    private var peekHeight = 0
    /**
     * Read from the branding config. When true, the continue button always uses the "choose
     * product" label.
     */
    private var productOrderingEnabled = false
    private var sheetPresenter: ProductSheetCallback? = null
    private var progressBarCallback: ViewStubController? = null
    /**
     * Recreated for each view and completed in onDestroyView. It carries the sheet's full-screen
     * progress to the controller.
     */
    private lateinit var progressSubject: BehaviorSubject<Float>
    /**
     * Emits cab markers built in monitorCloseCabs and is exposed through getMapElements.
     */
    private val mapElementsRelay: Relay<List<MapElement>> = BehaviorRelay.create()
    /**
     * Id of the payment option whose selection screen is open. onActivityResult uses it to know
     * which option to update.
     */
    private var pendingPaymentId: String? = null
    /**
     * Payment-selection intent held back while the user registers or signs in. It is launched once
     * REGISTRATION_REQUEST returns.
     */
    private var pendingIntent: Intent? = null

    /**
     * Consumes the back press only when the sheet is expanded, collapsing it. Returns false when
     * the sheet is in any other state or the view is gone.
     */
    override fun onBackPressed() = bottomSheetBehavior?.let {
        if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
            it.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        } else {
            false
        }
    } ?: false

    override fun observeStatus(): Observable<FullScreenStatus> = fullScreenStatusRelay

    override fun getMapElements(): Observable<List<MapElement>> = mapElementsRelay

    /**
     * Keeps the measured heights so the restored view can apply the same peek and inset before new
     * layout measurements arrive.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(ARG_PEEK_HEIGHT, peekHeight)
        outState.putInt(ARG_CARD_HEIGHT, cardHeight)
    }

    /**
     * Cab monitoring is set up here rather than in onViewCreated, so it subscribes again on every
     * start.
     */
    override fun onStart() {
        super.onStart()
        monitorCloseCabs()

        viewModel.tripInfoObservable
                .subscribeUntilStop { product_picker.tripInfo = it }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Read once per view creation and used later when bindProductSelection chooses the
        // continue label.
        productOrderingEnabled = BrandingRepository.getInstance().blockingConfig().isStartWithProducts

        progressSubject = BehaviorSubject.create()

        // Scoped to the enclosing order fragment, so every fragment that asks with that owner
        // receives the same OrderViewModel instance and its state.
        viewModel = ViewModelProviders.of(findOrderFragment(this), viewModelFactory)[OrderViewModel::class.java]

        // The error layout's reload button asks the view model to load products again.
        progressBarCallback = ViewStubController(error_layout) { layout ->
            layout.findViewById<View>(R.id.action_reload)?.setOnClickListener { viewModel.reload() }
        }

        // The controller changes the spacing later through decoration::setSpacing.
        val decoration = HeaderAwareItemDecoration(requireContext(), Dimension.Dp(16))

        // The callbacks, in order: convert a form value and select it (a null conversion is
        // ignored), select an option, deselect an option, save the current choices as defaults,
        // open payment selection, adjust spacing, and the progress stream.
        controller = ProductOptionsController(
                { formValue -> FormOptionMapper.toOptionValue(formValue)?.let { viewModel.selectOptionValue(it.id, it) } },
                viewModel::onOptionSelected,
                viewModel::deselectOption,
                {
                    // Replaces the previous save subscription. Results are observed on the main
                    // thread because the success path shows a Toast.
                    saveDefaults = viewModel.saveAsDefault()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        Analytics.trackEvent(AnalyticsCategory.ORDER, "ORDER_DEFAULTS_SAVED")
                                        Toast.makeText(requireContext(), R.string.message_saved_successful, Toast.LENGTH_SHORT).show()
                                    },
                                    Timber::e
                            )
                },
                { option, selectionId -> selectPaymentMethod(option, selectionId) },
                decoration::setSpacing,
                progressSubject
        )

        // Forwards the sheet's full-screen progress so the controller can react to sliding.
        fullScreenStatusRelay.subscribeUntilDestroyView { progressSubject.onNext(it.progress) }

        // This layout manager also provides immediateScrollChanges, which feeds the height of the
        // peeking option rows below.
        val layoutManager = PeekingLinearLayoutManager(requireContext())
        product_options.layoutManager = layoutManager
        product_options.adapter = controller.adapter
        product_options.addItemDecoration(decoration)

        // The sheet may not be hidden. setupBottomSheet must run after this assignment because it
        // installs its callback on this behavior.
        bottomSheetBehavior = LockableBottomSheetBehavior.from(bottom_sheet)
        val behavior = bottomSheetBehavior!!
        behavior.isHideable = false
        setupBottomSheet()

        // Height of the option rows in the peek area, forced to 0 while the options list is not
        // shown. startWith(false) lets combineLatest emit before the sheet's first layout change.
        val itemsPeekHeight = Observables.combineLatest(
                layoutManager.immediateScrollChanges(),
                bottom_sheet.layoutChanges().map { product_options.isShown }.startWith(false)
        ) { itemsHeight, optionsShown -> if (optionsShown) itemsHeight else 0 }

        // Height of the visible header part plus the peeking option rows
        val headerHeights = peek.layoutChanges().map { if (peek.isVisible) peek.height else -1 }
                .mergeWith(state_layouts.layoutChanges().map { if (state_layouts.isVisible) state_layouts.height else -1 })
                .filter { it >= 0 }
        // headerHeights takes its value from whichever of peek or state_layouts is visible,
        // because hidden views map to -1 and are filtered out. For example, header 120 and items
        // 180 give a peek of 300. Repeated pairs are dropped before summing.
        val sheetPeek = Observables.combineLatest(headerHeights, itemsPeekHeight)
                .distinctUntilChanged()
                .map { (headerHeight, itemsHeight) -> headerHeight + itemsHeight }

        // Restores the heights measured before recreation. A missing key yields 0.
        if (bundle != null) {
            peekHeight = bundle.getInt(ARG_PEEK_HEIGHT, 0)
            cardHeight = bundle.getInt(ARG_CARD_HEIGHT, 0)
        }

        // A positive restored peek is applied at once, so the sheet and map inset are correct
        // before any layout emission.
        if (peekHeight > 0) {
            behavior.peekHeight = peekHeight
            viewInsetRelay.accept(ViewInset(BottomSheetBehavior.STATE_COLLAPSED, Insets(bottom = cardHeight)))
        }
        // The -1 start value lets combineLatest emit before the call-only card is measured, and
        // marks its height as unknown.
        val callOnlyHeights = callOnlyCard.layoutChanges()
                .map { callOnlyCard.height }
                .startWith(-1)
        // Follows sheetPeek only while the sheet is below full screen (progress < 1). At full
        // screen, switchMap switches to an empty stream, so the last peek and inset stay in place.
        val visiblePeek = fullScreenStatusRelay
                .map { it.progress < 1f }
                .switchMap { if (it) sheetPeek else Observable.empty() }

        // When the call-only card is measured and not GONE, the inset covers the card plus the
        // space below it: view height 1000, card bottom 950 and card height 200 give 250.
        // Otherwise the peek is applied and cardHeight is productSelection.height minus
        // peek_container.bottom plus the peek: 800 - 700 + 300 = 400.
        Observables.combineLatest(callOnlyHeights, visiblePeek)
                .distinctUntilChanged()
                .subscribeUntilDestroyView { (callOnlyHeight, height) ->
                    if (callOnlyHeight >= 0 && callOnlyCard.visibility != View.GONE) {
                        val callOnlyCardHeight = view.height - callOnlyCard.bottom + callOnlyHeight
                        viewInsetRelay.accept(
                                ViewInset(BottomSheetBehavior.STATE_COLLAPSED, Insets(bottom = callOnlyCardHeight))
                        )
                    } else {
                        peekHeight = height
                        behavior.peekHeight = height
                        cardHeight = productSelection.height - peek_container.bottom + height
                        viewInsetRelay.accept(
                                ViewInset(BottomSheetBehavior.STATE_COLLAPSED, Insets(bottom = cardHeight))
                        )
                    }
                }

        // Tapping a product selects it, and tapping the already-selected product expands the
        // sheet.
        product_picker.selectionChangedListener = { id -> viewModel.selectProduct(id) }
        product_picker.productReSelectedListener = { behavior.state = BottomSheetBehavior.STATE_EXPANDED }

        // Keeps the Resource state of the result but swaps its data for the product list before
        // binding.
        viewModel.resultObservable
                .subscribeUntilDestroyView { products ->
                    setProducts(products.withData(products.data?.products), products.data?.selectedProductId)
                }

        // An empty label is sent when no product is loaded.
        action_pre_order.setOnClickListener {
            val productId = viewModel.productObservable.value?.data?.id ?: ""
            Analytics.trackEventWithLabel(AnalyticsCategory.ORDER, "PREORDER_CLICKED", productId)
            viewModel.preOrder()
        }

        // Rebuilds the option forms whenever either the draft or the colors change. Colors are
        // applied before the options so the new rows use them.
        Observables.combineLatest(
                viewModel.draftObservable.mapData { mapper.buildForms(it) },
                viewModel.resultStream
        )
                .subscribeUntilDestroyView { (options, colors) ->
                    controller.setColors(colors)
                    controller.helpHeaders = options.withData(options.data?.helpOptions)
                    controller.setOptions(options.withData(options.data?.options))
                    scrollOptionsToTop()
                }

        viewModel.pricingObservable
                .subscribeUntilDestroyView { controller.currentCity = it.start.address?.locality }

        // OR-ing with -0x1000000 sets the alpha byte to full, so the card tint is opaque even if
        // the foreground color carries transparency.
        viewModel.resultStream.subscribeUntilDestroyView { colors ->
            ViewCompat.setBackgroundTintList(card_actions, ColorStateList.valueOf(colors.foreground or -0x1000000))
            ButtonColorizer.tintButton(action_continue, colors.accent)
            ButtonColorizer.colorIcon(action_pre_order, colors.accent)
            product_picker.applyTint(colors)
        }
        // Only drafts that carry data are bound. Loading and error emissions without data are
        // skipped.
        viewModel.draftObservable
                .filter { it.data != null }
                .map { it.data!! }
                .subscribeUntilDestroyView { bindDraft(it) }
        viewModel.optionClicks()
                .subscribeUntilDestroyView { handleOptionClick(it) }
        // Sets the header text that this fragment shows above the order part.
        textRelay.accept(Text.Resource(R.string.pick_product_header))
        showPickProductTutorial(behavior)
    }

    /**
     * Replays the restored sheet state to the presenter as a slide offset of 1 for expanded and 0
     * otherwise, followed by the state itself, so the views it controls match the sheet.
     */
    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)

        bottomSheetBehavior?.let { sheet ->
            val value = when (sheet.state) {
                BottomSheetBehavior.STATE_EXPANDED -> 1f
                else -> 0f
            }
            sheetPresenter?.onSlide(bottom_sheet, value)
            sheetPresenter?.onStateChanged(bottom_sheet, sheet.state)
        }
    }

    /**
     * Dispatches on the clicked option's type and writes any chosen value back through the view
     * model. Other types are reported to Crashlytics instead of throwing.
     */
    fun handleOptionClick(data: Pair<ProductOption<*>, OptionValue?>) {
        val (formItem, formValue) = data
        when (formItem) {
            is OptionDate -> {
                // Requires that resultStream has emitted colors before a date option can be
                // clicked. Otherwise `!!` throws.
                val colors = viewModel.resultStream.value!!
                showTimePicker(requireContext(), colors, formItem, formValue as? OptionValueLocalDateTime) { selectedValue ->
                    viewModel.selectOptionValue(selectedValue.id, selectedValue)
                }
            }
            is OptionCostCenter -> showCostCenterSelection(
                formItem,
                formValue as? OptionValueCostCenter
            )
            is OptionHelp -> startActivity(HelpActivity.newIntent(requireContext(), formItem.filter))
            is OptionListWithInput -> showListWithInput(formItem)
            else -> {
                val exception = IllegalArgumentException("Tried to click ${formItem.javaClass}")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    /**
     * Drives the drag hint from sheet state events, which start only after the sheet's first
     * layout, combined with the hint steps from the tutorial helper. Expanding the sheet lets the
     * current step react. The hint text and bounce show only while the sheet is collapsed and the
     * step is not the default one. doFinally resets the animation on completion, error or
     * disposal.
     */
    private fun showPickProductTutorial(behavior: LockableBottomSheetBehavior<LinearLayout>) {
        viewModel.resultStream.subscribeUntilDestroyView { drag_hint.applyColors(it) }

        val sheetOverlay = TutorialBounceAnimator(bottom_sheet)

        viewDisposables += Observables.combineLatest(
                bottom_sheet.layoutChanges().firstElement().flatMapObservable { behavior.stateEvents },
                tutorialHelper.combineHints(viewModel.productObservable)
        )
                .doFinally {
                    sheetOverlay.reset()
                    drag_hint.stopAnimation()
                }
                .subscribeBy(
                        onComplete = { drag_hint.hide() },
                        onNext = { (state, step) ->
                            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                                step.onExpanded()
                            }
                            if (state != BottomSheetBehavior.STATE_COLLAPSED || step == DragHint.getDefault()) {
                                sheetOverlay.reset()
                                drag_hint.hide()
                            } else {
                                drag_hint.setTextValue(step.hint)
                                sheetOverlay.startBounce()
                                drag_hint.show()
                            }
                        }
                )
    }

    /**
     * The presenter publishes full-screen status to fullScreenStatusRelay and moves peek and
     * card_actions as the sheet slides. Its callback scrolls the options back to the first row.
     */
    private fun setupBottomSheet() {
        val presenter = ProductSheetCallback(fullScreenStatusRelay, bottom_sheet, peek, false, card_actions) {
            product_options.smoothScrollToPosition(0)
        }
        sheetPresenter = presenter
        bottomSheetBehavior?.setBottomSheetCallback(presenter)
    }

    /**
     * Sends the trip's location to the cab repository only when it changes, turns the cabs it
     * reports into map markers, and passes vehicle data to it. Following retryWhen rules, each
     * item that ErrorFallbackSource emits for an error causes a resubscription, and its completion
     * or error ends the stream.
     */
    private fun monitorCloseCabs() {
        viewModel.tripInfoObservable
                .map { AddressToLocationMapper(it) }
                .distinctUntilChanged()
                .subscribeUntilStop(cabPresenter::setLocation)

        cabPresenter.observeCabs()
                .map { VehicleOptionsMapper(it) }
                .subscribeUntilStop { mapElementsRelay.accept(it) }

        viewModel.vehicleDataObservable
                .retryWhen { errors -> errors.flatMap { ErrorFallbackSource(this)(it) } }
                .subscribeUntilStop {
                    @Suppress("UNCHECKED_CAST")
                    cabPresenter.setCabs(it as Resource<Pair<String, List<VehicleData>>>)
                }
    }

    /**
     * Scrolls only while the sheet is collapsed. The scroll is posted so it runs after the pending
     * adapter update, and ?. skips it if the view lookup yields null by then.
     */
    private fun scrollOptionsToTop() {
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            return
        }
        Handler().post { product_options?.scrollToPosition(0) }
    }

    /**
     * The selected entry comes back through startForResult and is applied by
     * SelectionResultHandler.
     */
    private fun showListWithInput(listWithInput: OptionListWithInput) {
        val intent = SelectOptionIntentFactory.toIntent(listWithInput, requireContext())

        viewDisposables += startForResult(intent, SELECT_OPTION_REQUEST)
                .subscribe { result -> SelectionResultHandler(listWithInput, this)(result) }
    }

    /**
     * Loading and EmptyResource show the progress indicator. Only Success shows the content. An
     * Error additionally lets the error layout show its reload action.
     */
    private fun setProducts(products: Resource<List<Product>>, selected: String?) {
        product_picker.selectedId = selected ?: ""
        product_picker.products = products

        progress.isVisible = products is Resource.Loading || products is Resource.EmptyResource
        val loaded = products is Resource.Success
        content.isVisible = loaded
        state_layouts.isVisible = !loaded
        progressBarCallback?.showProgress(products is Resource.Error)
    }

    /**
     * Binds the header, the sheet's interactivity and both order buttons to the draft's matched
     * product. Any mode other than AVAILABLE locks sheet dragging and hides the drag indicator.
     * The buttons are enabled only for modes in OrderMode.orderPossible.
     */
    private fun bindDraft(draftOrder: DraftOrder) {
        val selectedProduct = draftOrder.matchedProduct

        val paymentFormOption = selectedProduct?.options?.find { it is OptionPayment? } as OptionPayment?
        val selectedPaymentValue = paymentFormOption?.id?.let { draftOrder.selections[it] as? OptionValueString }

        // The info box is matched by its type string here, not by its class.
        val infoBoxOption = selectedProduct?.options?.find { it.type == OPTION_TYPE_INFO_BOX } as OptionInfoBox?

        controller.header =
                PaymentInfoData(
                        paymentFormOption,
                        selectedPaymentValue,
                        infoBoxOption,
                        selectedProduct?.additionalInfo,
                        selectedProduct?.iconHighRes
                )

        scrollOptionsToTop()

        val productMode = selectedProduct?.mode
        val infoModePresented = productMode != OrderMode.AVAILABLE

        bottomSheetBehavior?.setInteractionEnabled(!infoModePresented)
        drag_indicator.isInvisible = infoModePresented

        val orderEnabled = selectedProduct != null && selectedProduct.mode in OrderMode.orderPossible

        action_continue.isEnabled = orderEnabled
        action_pre_order.isEnabled = orderEnabled

        // With no matched product, the continue button only prompts for a choice, has no click
        // action, and pre-ordering is hidden.
        if (selectedProduct == null) {
            action_continue.setText(R.string.products_choose_product)
            action_continue.setOnClickListener(null)
            action_pre_order.isVisible = false
            return
        }

        val canOrder = bindProductSelection(selectedProduct, draftOrder)
        // Pre-order is offered only when bindProductSelection reports an orderable product and the
        // product has an "A-TERMIN" option that is not mandatory.
        val preorderVisible = canOrder && selectedProduct.options.any { it.id == "A-TERMIN" && !it.isMandatory }
        action_pre_order.isVisible = preorderVisible
    }

    /**
     * Returns true only when the product can be ordered right away. Otherwise it points the
     * continue button at the first missing step, checked in this order: a mandatory destination, a
     * mandatory station, an active selected payment method, and an addable payment method. Phone
     * and information modes return false directly.
     */
    private fun bindProductSelection(selectedProduct: Product, draftOrder: DraftOrder): Boolean {
        val productId = selectedProduct.id
        when (selectedProduct.mode) {
            OrderMode.PHONE_ORDER -> {
                productSelection.isVisible = false
                callOnlyCard.isVisible = true

                call_only_view.setProduct(selectedProduct)

                action_continue.setText(getString(R.string.products_action_order_by_phone))
                action_continue.setOnClickListener { orderByPhone(productId, selectedProduct) }
                return false
            }
            // Both modes hide the product list and options and show the info box text as a hint,
            // or a default message when the product has no info box.
            OrderMode.INFORMATION, OrderMode.NOT_AVAILABLE -> {
                productSelection.isVisible = true
                callOnlyCard.isVisible = false

                action_continue.setText(getString(R.string.product_info_action_no_service))
                val infoBoxOption = selectedProduct.options.find { it is OptionInfoBox } as OptionInfoBox?
                val helpText = infoBoxOption?.text ?: getString(R.string.product_info_no_service)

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

                // Only a mandatory destination option blocks ordering. It counts as missing when
                // the draft holds no address value for it.
                val destinationOptions = selectedProduct.options.find { it.id == ADDRESS_KEY } as OptionAddress?
                if (destinationOptions != null && destinationOptions.isMandatory) {
                    val destinationForm = draftOrder.selections[destinationOptions.id] as? OptionValueAddress
                    if (destinationForm?.value == null) {
                        action_continue.setText(getString(R.string.products_choose_destination))
                        action_continue.setOnClickListener { pickDestinationAddress() }
                        return false
                    }
                }

                // The station selection is stored as an address value under the station option's
                // id, which is why it is cast to OptionValueAddress.
                val stationForm = selectedProduct.options.find { it.id == STATION_KEY } as OptionStation?
                if (stationForm != null && stationForm.isMandatory) {
                    val stationOptions = draftOrder.selections[stationForm.id] as? OptionValueAddress
                    if (stationOptions?.value == null) {
                        action_continue.setText(getString(R.string.products_choose_destination))
                        action_continue.setOnClickListener { pickStation(stationForm, selectedProduct) }
                        return false
                    }
                }

                // Blocks ordering when the payment option's current method is not in its list or
                // is not active.
                val paymentOption = draftOrder.matchedProduct?.options?.find { it is OptionPayment? } as OptionPayment?
                val selectedPayment = paymentOption?.paymentMethodList?.find { it.id == paymentOption.value.paymentMethodID }
                if (paymentOption != null && selectedPayment?.isActive != true) {
                    action_continue.setText(R.string.order_action_change_payment_method)
                    action_continue.setOnClickListener { changePaymentMethod(paymentOption, selectedPayment) }
                    return false
                }

                // A mandatory payment option with no active non-cash method sends the user to add
                // one.
                val addOption = draftOrder.matchedProduct?.options?.find {
                    it is OptionPayment && it.isMandatory && it.paymentMethodList.none { method -> method.isActive && !method.isCashType }
                }

                if (addOption != null) {
                    action_continue.setText(R.string.order_action_add_payment_method)
                    action_continue.setOnClickListener { bookPayment(addOption) }
                    return false
                }

                // The "order" label is used only when the product has no editable options besides
                // addresses and product ordering is off. Otherwise the button says "choose".
                val hasOtherOptions = selectedProduct.allOptions.any { !it.isReadonly && it !is OptionAddress }

                action_continue.setText(
                        if (!hasOtherOptions && !productOrderingEnabled) {
                            getString(R.string.products_order_product_with_name, selectedProduct.title)
                        } else {
                            getString(R.string.products_choose_product_with_name, selectedProduct.title)
                        }
                )
                action_continue.setOnClickListener { orderProduct(productId) }

                viewModel.loading
                        .subscribeUntilDestroyView { action_continue.setLoading(it) }
                return true
            }
        }
    }

    private fun bookPayment(paymentOption: ProductOption<*>?) {
        startPaymentSelection(paymentOption as OptionPayment)
    }

    /**
     * The result comes back under ADDRESS_SELECT_REQUEST and sets both start and destination.
     */
    private fun pickDestinationAddress() {
        val tripInfo = viewModel.tripInfoNow
        startActivityForResult(
                AddressSelectionActivity.createEditIntent(
                        requireContext(),
                        tripInfo.start,
                        tripInfo.destination,
                        false,
                        false
                ),
                ADDRESS_SELECT_REQUEST
        )
    }

    /**
     * Preselects the station from the destination when it is a station stop, otherwise from the
     * option. The location comes from the destination's address, then from a station-stop start,
     * or is null.
     */
    private fun pickStation(stationOption: OptionStation, selectedProduct: Product) {
        val tripInfo = viewModel.tripInfoNow
        val hstStop = tripInfo.destination as? StopPoint.StationStop
        val mapIcons = viewModel.productObservable.value?.data?.mapIcons
        val station = hstStop?.station ?: stationOption
        val location = hstStop?.address?.toCoordinates()
                ?: (tripInfo.start as? StopPoint.StationStop)?.address?.toCoordinates()
        startActivityForResult(
                StationSelectionActivity.createIntent(
                        requireContext(),
                        mapIcons,
                        station,
                        location,
                        tripInfo.start.address,
                        hstStop?.address,
                        selectedProduct.id
                ),
                STATION_SELECT_REQUEST
        )
    }

    /**
     * Users without login credentials are sent to registration instead, and no pending payment id
     * is recorded.
     */
    private fun startPaymentSelection(option: OptionPayment) {
        val user = userRepository.current.data as User?
        if (user == null || !user.hasLoginCredentials) {
            findOrderFragment(this).openRegistration(UserStatus.COMPLETE_PROFILE)
            return
        }
        val productId = viewModel.productObservable.value?.data?.id
        pendingPaymentId = option.id
        startActivityForResult(
                PaymentMethodSelectionActivity.createIntent(
                        requireContext(),
                        option.paymentMethodList,
                        null,
                        false,
                        productId
                ),
                PAYMENT_SELECTION_REQUEST
        )
    }

    /**
     * Passes the id of the currently selected method so the selection screen can preselect it.
     */
    private fun changePaymentMethod(paymentOption: OptionPayment, selectedPayment: PaymentMethod?) {
        selectPaymentMethod(paymentOption, selectedPayment?.id ?: "")
    }

    /**
     * The intent is built before the credential check so it can be stored. Users without
     * credentials register first, and REGISTRATION_REQUEST then launches the stored intent.
     * pendingIntent is cleared beforehand so an intent from an earlier call is not reused.
     */
    private fun selectPaymentMethod(paymentFormOption: OptionPayment, methodId: String) {
        val user = userRepository.current.data as User?

        val userIsValid = user?.hasLoginCredentials ?: false

        pendingPaymentId = paymentFormOption.id
        pendingIntent = null

        val productId = viewModel.productObservable.value?.data?.id

        val intent = PaymentMethodSelectionActivity.createIntent(
            requireContext(),
            paymentFormOption.paymentMethodList,
            paymentFormOption.paymentMethodList.filter { it.id == methodId },
            false,
            productId,
            regionId = viewModel.tripInfoNow.start.address?.countryIso
        )

        if (!userIsValid) {
            pendingIntent = intent
            startActivityForResult(
                RegisterSignInActivity.createIntent(requireContext()),
                REGISTRATION_REQUEST
            )
        } else {
            startActivityForResult(intent, PAYMENT_SELECTION_REQUEST)
        }
    }

    /**
     * Ordering itself starts from the view model's flag, and this method only adds tracking.
     */
    private fun orderProduct(productId: String) {
        Analytics.trackEventWithLabel(AnalyticsCategory.ORDER, "ORDER_CLICKED", productId)
        viewModel.emitFlag()
    }

    /**
     * Numbers that PhoneNumber.formatOrNull cannot format are dropped and reported. The dialog
     * lists the rest under each entry's title.
     */
    private fun orderByPhone(productId: String, product: Product) {
        Analytics.trackEventWithLabel(AnalyticsCategory.ORDER, "ORDER_CLICKED", productId)
        val phoneNumbers = product.phoneData.mapNotNull { phoneData ->
            val number = PhoneNumber.formatOrNull(phoneData.number)
            if (number == null) {
                Firebase.crashlytics.recordException(
                        IllegalStateException("Backend sent a blank phone number! Ignoring it, but this shouldn't happen!")
                )
                null
            } else {
                PhoneNumberInput(Text.Literal(phoneData.title), number.string, null)
            }
        }
        PhoneNumberSelectionDialogFragment.show(
                requireContext(),
                Text.Resource(R.string.order_button_phone_only),
                phoneNumbers,
                PhoneNumberDialer,
                childFragmentManager,
                "dialog_phone_numbers"
        )
    }

    /**
     * A PAYMENT_SELECTION_REQUEST with RESULT_OK stores the returned "id" as the option's value,
     * or a refresh value when no id is returned. The pending id is cleared after any result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PAYMENT_SELECTION_REQUEST -> {
                val pendingId = pendingPaymentId
                if (resultCode == Activity.RESULT_OK && pendingId != null) {
                    Analytics.trackEvent(AnalyticsCategory.ORDER, "PAYMENT_METHOD_CHANGED")
                    val paymentId = data?.getStringExtra("id")
                    val value = paymentId?.let { OptionValueString(pendingId, "Payment", it) }
                            ?: OptionValueRefresh(pendingId, "Payment")
                    viewModel.selectOptionValue(pendingId, value)
                } else if (resultCode == 5) {
                    viewModel.reload()
                }
                pendingPaymentId = null
            }
            // Any result other than cancelled launches the stored payment intent, and the stored
            // intent is dropped either way.
            REGISTRATION_REQUEST -> if (resultCode != Activity.RESULT_CANCELED) {
                pendingIntent?.let { startActivityForResult(it, PAYMENT_SELECTION_REQUEST) }
                pendingIntent = null
            }
            // A missing extra passes null for that address. Afterwards the map camera is updated
            // and products are reloaded for the new trip.
            ADDRESS_SELECT_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                setupStartAddress(data, "start", "A-ADR")
                setupStartAddress(data, "destination", "Z-ADR")
                ViewModelProviders.of(requireActivity(), viewModelFactory)
                        .get(MapsViewModel::class.java)
                        .updateCamera()
                reloadProducts()
            }
            // A returned station takes precedence. Otherwise the "address" extra is used as the
            // station value.
            STATION_SELECT_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                val station = data!!.getSerializableExtra("station") as Station?
                val stationOption = if (station != null) {
                    OptionValueAddress(STATION_KEY, Address(station), "Station")
                } else {
                    OptionValueAddress(STATION_KEY, data.getSerializableExtra("address") as Address)
                }
                viewModel.selectOptionValue(stationOption)
                ViewModelProviders.of(requireActivity(), viewModelFactory)
                        .get(MapsViewModel::class.java)
                        .updateCamera()
                reloadProducts()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun reloadProducts() {
        viewModel.reload()
    }

    /**
     * Writes the address from the named extra under the given option key, or null when the extra
     * is absent.
     */
    private fun setupStartAddress(result: Intent?, name: String, key: String) {
        val address = result?.getSerializableExtra(name) as Address?
        val value = address?.let { addr -> OptionValueAddress(key, addr) }
        viewModel.selectOptionValue(key, value)
    }

    /**
     * On RESULT_OK the chosen cost center becomes the option value, and a missing extra sets it to
     * null. Other result codes leave the value unchanged.
     */
    private fun showCostCenterSelection(
            costCenterFormField: OptionCostCenter,
            value: OptionValueCostCenter?
    ) {
        viewDisposables += startForResult(CostCenterSelectionActivity.createIntent(requireContext()), COST_CENTER_REQUEST)
                .subscribe { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val newValue = result.data?.getParcelableExtra<SelectedCostCenter>("cost_center")
                        viewModel.selectOptionValue(
                                costCenterFormField.id,
                                newValue?.let {
                                    OptionValueCostCenter(costCenterFormField.id, CostCenterSelection(it.id, it.name))
                                }
                        )
                    }
                }
    }

    /**
     * Drops references tied to the destroyed view, completes the progress stream so the
     * controller's subscribers finish, and stops any pending save.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sheetPresenter = null
        bottomSheetBehavior = null
        progressBarCallback = null
        progressSubject.onComplete()
        saveDefaults.dispose()
    }

    override val layoutResId: Int = R.layout.map_fragment_product_picker

    /**
     * The request codes tell results apart in onActivityResult and startForResult. The keys match
     * option ids in the draft's selections.
     */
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
