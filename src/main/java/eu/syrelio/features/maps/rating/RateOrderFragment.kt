/*
 * Runs the rating screen for a finished order over the shared map, with a header for the driver, a
 * list of criteria to rate, and the route drawn behind. Star taps from RateOrderController go into
 * RateOrderViewModel; a rating of 3 or less also opens SelectMessageActivity, and its result comes
 * back through onActivityResult with request code 451. Sending reads the view model's ratings,
 * posts them with ApiService.updateOrder, then may ask for an in-app review before exitToMap.
 * Route markers and layers are built once from the first loaded order and handed to the map
 * through criteriaSubject. lastRating and criteriaModel carry state between these callbacks.
 */
package eu.syrelio.features.maps.rating

import app.analytics.AnalyticsCategory
import app.analytics.Analytics.trackEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import review.InAppReviewHelper
import geo.map.CameraUpdate
import com.bumptech.glide.Glide
import app.dialog.FavoriteDriverDialogs
import eu.syrelio.R
import eu.syrelio.api.model.order.CriteriaRating
import eu.syrelio.api.model.order.FavoriteDriverData
import eu.syrelio.api.model.order.OptionFavoriteDriver
import eu.syrelio.api.model.order.OrderUpdate
import eu.syrelio.api.model.order.Value
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt.create as disposable
import eu.syrelio.common.extensions.CoordinateExtensionsKt.addressToCoordinates
import eu.syrelio.features.maps.MapBaseFragment
import eu.syrelio.features.maps.MapsActivity
import eu.syrelio.features.maps.active.OrderMessageActivity
import eu.syrelio.features.maps.order.HasMapElements
import eu.syrelio.features.maps.order.RouteRepository
import com.jakewharton.rxrelay2.BehaviorRelay
import geo.map.LatLngBounds2
import geo.map.Insets
import geo.map.Zoom
import home.BackPressHandler
import app.maps.LocationVisibilityState
import app.maps.MapMarkers
import app.maps.OrderEvent
import app.maps.OrderMapViewModel
import view.inset.ViewInset
import view.inset.combineInsets
import view.inset.observeViewInsets
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import logging.Logger
import app.map.MapElement
import app.map.MarkerMapElement
import app.api.ApiService
import app.order.tracking.RouteOverlayController
import app.common.Text

/**
 * Keeps the user's location dot off while reporting location as enabled, takes over back presses,
 * and supplies its own map elements.
 */
class RateOrderFragment : MapBaseFragment(),
    LocationVisibilityState, BackPressHandler, HasMapElements {

    /**
     * Read from the "orderId" argument in onViewCreated, so it is only valid after the view
     * exists; a missing argument gives an empty string.
     */
    private lateinit var orderId: String
    private lateinit var viewModel: RateOrderViewModel
    private lateinit var homeViewModel: OrderMapViewModel
    private lateinit var controller: RateOrderController

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var review: InAppReviewHelper

    @Inject
    lateinit var promptStorage: RatingReminder

    @Inject
    lateinit var routeRepository: RouteRepository

    private var sendRatingDisposable: Disposable by disposable()
    private var routeDisposable: Disposable by disposable()

    /**
     * The low rating waiting for a reason from the picker; it is a plain field, so a picker result
     * arriving when it is null is dropped.
     */
    private var lastRating: CriteriaRating? = null

    /**
     * Latest data from viewModel.models, or null until it loads or when an event has no data; both
     * the reason picker and sending do nothing while it is null.
     */
    private var criteriaModel: CriteriaModel? = null

    /**
     * A BehaviorRelay, so a map that subscribes late still gets the last element list; it emits
     * nothing until the route chain runs.
     */
    private val criteriaSubject = BehaviorRelay.create<List<MapElement>>()

    override val layoutResId: Int
        get() = R.layout.fragment_rate_order

    /**
     * Returning true stops the host from also handling the press.
     */
    override fun onBackPressed(): Boolean {
        exitToMap()
        return true
    }

    /**
     * Opens the order detail only when the current screen is a Rating event that asks for it; in
     * every case the screen is then reset to Products.
     */
    private fun exitToMap() {
        val event = homeViewModel.currentScreen
        if (event is OrderEvent.Rating && event.showOrderDetailWhenDone) {
            startActivity(MapsActivity.newIntent(requireContext(), event.orderId))
        }
        // Clear rating event
        homeViewModel.setCurrentScreen(OrderEvent.Products())
    }

    /**
     * 451 is the request code used by showReasonPicker; other codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 451) {
            // On cancel the rating already added stays, with no reason.
            if (resultCode != Activity.RESULT_OK) return

            val lastRating = lastRating ?: return
            // Keeps id and score from the stored rating and adds the picked reason id and message,
            // which are null when the result has no data.
            val newRating = lastRating.copy(
                reasonId = data?.getStringExtra("id"),
                reasonDescription = data?.getStringExtra("message")
            )
            viewModel.addRating(newRating)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Needs a parent fragment: with none, generateSequence starts empty and last() throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The home view model belongs to the outermost parent fragment
        homeViewModel = ViewModelProvider(
            generateSequence(parentFragment) { it.parentFragment }.last(),
            viewModelFactory
        ).get(OrderMapViewModel::class.java)

        // Scoped to this fragment, unlike homeViewModel, which is shared through the outermost
        // parent.
        viewModel = ViewModelProvider(this, viewModelFactory).get(RateOrderViewModel::class.java)
        orderId = requireArguments().getString("orderId", "")

        // Init views
        controller = RateOrderController(
            { id, rating ->
                val newRating = CriteriaRating(id, rating.toInt())
                // The rating is stored before any picker opens, so it counts even if the picker is
                // cancelled. If rating carries a fraction, 3.5 is stored as 3 but opens no picker,
                // since the test uses the unrounded value.
                viewModel.addRating(newRating)

                if (rating <= 3) showReasonPicker(newRating)
            },
            { viewModel.submit() }
        )
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = controller.adapter
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = LinearLayoutManager(requireContext())

        view.findViewById<ImageButton>(R.id.backButton)!!.setOnClickListener {
            onBackPressed()
        }

        // Load the order
        val boundsPadding = resources.getDimensionPixelSize(R.dimen.map_target_bounds_padding)

        // Each order event refreshes the whole header; a null order clears the name and hides
        // driver info and the favorite button.
        viewModel.orders
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilDestroyView { event ->
                val order = event.data

                // Load driver image
                Glide.with(view.findViewById<ImageView>(R.id.profileImage)!!)
                    .load(order?.driverImage)
                    .placeholder(R.drawable.icon_profile)
                    .circleCrop()
                    .into(view.findViewById<ImageView>(R.id.profileImage)!!)

                // Blank parts are dropped and the rest joined by bullet_sign with a space on each
                // side, so "A", "", "B" give "A" bullet "B".
                val driverInfo = order?.let {
                    listOfNotNull(it.opCenterName, it.licensePlate, it.makeModel).filter { part -> part.isNotBlank() }
                        .joinToString(" " + getString(R.string.bullet_sign) + " ")
                }
                view.findViewById<TextView>(R.id.driverNameTextView)!!.text = order?.driverName

                val driverInfoView = view.findViewById<TextView>(R.id.driver_info)!!
                driverInfoView.visibility =
                    if (driverInfo.isNullOrEmpty()) View.GONE else View.VISIBLE

                // The search stops at the first entry that is null or an OptionFavoriteDriver; a
                // null hit casts to null, so the button stays hidden.
                val favoriteDriverOption =
                    order?.options?.firstOrNull { it == null || it is OptionFavoriteDriver }
                        as? OptionFavoriteDriver

                val favoriteButton = view.findViewById<Button>(R.id.action_add_favorite)!!
                // Shown only when there is driver text, the order offers a favorite driver option,
                // and that driver is not yet active.
                favoriteButton.visibility = if (!driverInfo.isNullOrEmpty()
                    && favoriteDriverOption != null
                    && favoriteDriverOption.favoriteDriver != null
                    && !favoriteDriverOption.favoriteDriver!!.isActive
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                driverInfoView.text = driverInfo

                // The listener is only set when the option exists; without it the button is hidden
                // anyway.
                if (favoriteDriverOption != null) {
                    favoriteButton.setOnClickListener {
                        showFavoriteDriverDialog(favoriteDriverOption.id, driverInfo.orEmpty())
                    }
                }
            }

        // Ties routeDisposable to the view's lifetime. The chain below uses only the first order
        // with data; a route lookup that returns nothing gives an empty point list, so markers are
        // still drawn.
        viewDisposables += Disposables.fromAction { routeDisposable.dispose() }

        // Load routes for map
        routeDisposable = viewModel.orders
            .filter { it.data != null }
            .map { it.data!! }
            .firstElement()
            .flatMapObservable { order ->
                routeRepository.show(order.startAddress, order.destinationAddress)
                    .map { it.points }
                    .toSingle(emptyList())
                    .toObservable()
                    .map { route -> Triple(order.startAddress, order.destinationAddress, route) }
            }
            .subscribe { (start, end, route) ->
                // Start marker, plus end marker if there is a destination
                val newElements = listOfNotNull(
                    MarkerMapElement(
                        "start",
                        addressToCoordinates(start),
                        MapMarkers.INSTANCE.greenPinMarker,
                    ),
                    end?.let { endAddress ->
                        MarkerMapElement(
                            "end",
                            addressToCoordinates(endAddress),
                            MapMarkers.INSTANCE.redPinMarker,
                        )
                    }
                )

                // Route layers are built only when there are points; otherwise only the markers
                // are drawn.
                val routeElements = route.takeIf { it.isNotEmpty() }
                    ?.let { RouteOverlayController.buildRouteLayers(requireContext(), it) }
                    .orEmpty()

                // Calculate bounds
                val boundsBuilder = LatLngBounds2.BoundsBuilder()
                // Bounds come from the markers alone, so parts of the route can lie outside the
                // framed area.
                newElements.forEach { element ->
                    boundsBuilder.add(element.position)
                }

                // The start marker is always there, so size is 1 or 2: no destination gives one
                // marker and the camera centres on it, while start plus end fits both into bounds
                // with boundsPadding.
                val updateCommand = when (newElements.size) {
                    1 -> CameraUpdate.Position(
                        newElements.first().position,
                        Zoom.Unrestricted,
                        true
                    )
                    else -> CameraUpdate.Bounds(
                        boundsBuilder.build(),
                        boundsPadding,
                        true
                    )
                }

                (requireActivity() as MapsActivity).moveCamera(updateCommand)
                // Markers come first, then route layers.
                criteriaSubject.accept(newElements + routeElements)
            }

        // Load criteria
        viewModel.models
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilDestroyView { event ->
                criteriaModel = event.data
                // criteriaModel is set before the list is updated, so a star tapped on the new
                // rows already finds the model.
                controller.setCriteria(event)
            }

        // Handle send rating click
        view.findViewById<Button>(R.id.sendRatingButton)!!.setOnClickListener { onSendRatingClick() }

        // Setup padding
        viewDisposables += combineInsets(
            listOf(
                observeViewInsets(4, view.findViewById<LinearLayout>(R.id.card)!!).distinctUntilChanged(),
                Observable.just(
                    ViewInset(
                        24,
                        Insets(
                            left = boundsPadding,
                            right = boundsPadding
                        )
                    )
                )
            )
        ).subscribe { padding ->
            viewInsetRelay.accept(ViewInset(30, padding))
        }
    }

    /**
     * lastRating is stored before the checks below, so a later picker result still maps to this
     * rating.
     */
    private fun showReasonPicker(newRating: CriteriaRating) {
        lastRating = newRating

        // No picker opens when the model is not loaded or the criteria id is unknown; the rating
        // stays without a reason.
        val option = criteriaModel?.optionRating ?: return

        val criteria = option.ratingCriteriaList.find { it.id == newRating.id } ?: return

        // Reasons without custom text form the list; the first that allows custom text is passed
        // apart from it.
        startActivityForResult(
            SelectMessageActivity.createIntent(
                requireContext(),
                Text.Resource(R.string.rate_order_reason_title_why),
                criteria.criteriaReasons.filter { !it.supportsCustomMessage }.map { r ->
                    OrderMessageActivity.Message(r.id, r.title)
                },
                criteria.criteriaReasons.find { it.supportsCustomMessage }?.let { r ->
                    OrderMessageActivity.Message(r.id, r.title)
                }
            ),
            451
        )
    }

    private fun onSendRatingClick() {
        // Sending needs both the option and the ratings. If the model has not loaded, the click
        // does nothing. The ratings are the view model's own: the model reaches this fragment only
        // a main-thread pass after the last star.
        val ratingModel = criteriaModel
        val option = ratingModel?.optionRating ?: return
        // Blocks the main thread until criteriaRatings emits.
        val ratings = viewModel.criteriaRatings.blockingFirst()

        // One Value per rated criterion, all under the same option id, each carrying its own
        // reason fields.
        val request = OrderUpdate(
            ratings.values.map { r -> Value(option.id, r, null) },
            CriteriaRating::class.java
        )

        sendRatingDisposable = apiService.updateOrder(orderId, request)
            .doOnSubscribe {
                // Counted when the request starts, so failed sends are counted too.
                trackEvent(AnalyticsCategory.ORDER, "ORDER_RATED")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only success moves on; on error it is only logged and the screen stays open.
                onRatingsSent(ratings)
            }, {
                Logger.INSTANCE.error(it)
            })
    }

    private fun onRatingsSent(ratings: Map<*, CriteriaRating>) {
        // Scores {5, 5} or no ratings count as positive; {4, 5} does not.
        val hasPositiveRating = ratings.isEmpty() || ratings.values.all { it.rating >= 5 }

        if (hasPositiveRating) {
            trackEvent(AnalyticsCategory.ORDER, "ORDER_RATE_POSITIVE")
        }

        requestReviewIfPositive(hasPositiveRating)
    }

    /**
     * Both paths end in exitToMap, either at once or after the review flow calls back.
     */
    private fun requestReviewIfPositive(hasPositiveRating: Boolean) {
        if (!hasPositiveRating) {
            Logger.INSTANCE.log("Skipping review info, bad rating")
            exitToMap()
            return
        }

        review.requestReview { exitToMap() }
    }

    private fun showFavoriteDriverDialog(driverOptionId: String, driverInfo: String) {
        FavoriteDriverDialogs.showAddDialog(requireContext(), driverInfo) { label ->
            saveFavoriteDriver(driverOptionId, label)
        }
    }

    private fun saveFavoriteDriver(
        driverOptionId: String,
        label: String
    ) {
        val data = FavoriteDriverData(label)
        // Sends one Value with the driver option id and the entered label; it is disposed with the
        // view, and success calls viewModel.submit().
        viewDisposables += apiService.updateOrder(
            orderId,
            OrderUpdate(listOf(Value(driverOptionId, data, null)), FavoriteDriverData::class.java)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.submit() }, { Logger.INSTANCE.error(it) })
    }

    override fun observeLocationVisible(): Observable<Boolean> = Observable.just(false)

    override fun observeLocationEnabled(): Observable<Boolean> = Observable.just(true)

    /**
     * Hands out the relay itself, so each subscriber first gets the latest element list.
     */
    override fun getMapElements(): Observable<List<MapElement>> {
        return criteriaSubject
    }

    companion object {
        /**
         * Reuses an existing arguments bundle or creates one, then stores the order id that
         * onViewCreated reads.
         */
        fun newInstance(orderId: String): Fragment = RateOrderFragment().apply {
            (arguments ?: Bundle().also { arguments = it }).putString("orderId", orderId)
        }
    }
}
