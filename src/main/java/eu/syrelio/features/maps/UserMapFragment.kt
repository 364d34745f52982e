/*
 * Runs the user's map screen. It watches the order list from OrderMapViewModel, sends a
 * pre-ordered order that needs prepayment to PayingActivity, asks for notification permission, and
 * swaps child fragments for ordering, an active order or a rating. Orders flow from activeOrders
 * in onCreate into MapsViewModel's state and into handleOrders. Both handleOrders and handleIntent
 * pick a screen through setCurrentScreen, and onStart turns each new screen state into a child
 * fragment. The screen field keeps the last shown state across stop and start.
 */
package eu.syrelio.features.maps

import android.content.Context
import dagger.android.support.AndroidSupportInjection
import app.analytics.AnalyticsCategory
import app.analytics.Analytics
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import at.austrosoft.t4me.Holl_Inge.R
import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import eu.syrelio.api.model.order.Order
import eu.syrelio.api.model.order.OrderStatus
import eu.syrelio.common.base.BaseFragment
import eu.syrelio.features.maps.active.ActiveOrderFragment
import eu.syrelio.features.maps.order.OrderFragment
import eu.syrelio.features.maps.rating.RateOrderFragment
import eu.syrelio.features.menu.history.list.HistoryListActivity
import eu.syrelio.features.payment.paying.PayingActivity
import app.payment4.GooglePayIntroducer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import logging.Logger
import app.maps.BackStackNavigator
import app.maps.DialogIntentHandler
import app.maps.MapsViewModel
import app.maps.OrderEvent
import app.maps.OrderMapViewModel
import app.payment.process.PaymentInfo
import app.notifications.NotificationPermissionManager
import app.resource.Resource
import app.resource.unwrapSuccess
import session.HasUserId
import logging.MaybeTracing

class UserMapFragment : BaseFragment(), HasUserId, HasAndroidInjector {

	/**
	 * Emits true while [BackStackNavigator] reports a positive count
	 */
	private val activeOrderSubject = BehaviorRelay.createDefault<Boolean>(false)
	/**
	 * Read-only view of the relay: a new subscriber gets the latest value at once, which is false
	 * until a child fragment changes the count.
	 */
	val activeOrderObservable: Observable<Boolean> get() = activeOrderSubject
	@Inject
	internal lateinit var payChecker: GooglePayIntroducer

	@Inject
	internal lateinit var notificationPermissionManager: NotificationPermissionManager
	/**
	 * Set by handleOrders. While it stays true, each onResume asks for permission again. Only the
	 * next orders emission recomputes it.
	 */
	private var notificationPermissionPending = false

	@Inject
	internal lateinit var injector: DispatchingAndroidInjector<Any>
	lateinit var mapsViewModel: MapsViewModel
	lateinit var homeViewModel: OrderMapViewModel
	/**
	 * Seeds startWith in onStart so that a restart skips the state already on screen.
	 */
	private var screen: OrderEvent = OrderEvent.IdleEvent

	@Inject
	internal lateinit var checkDialogDataUseCase: DialogIntentHandler

	/**
	 * Null when the fragment was made without arguments; newInstance always sets it.
	 */
	override val userId: String? get() = arguments?.getString("user_id")

	override fun androidInjector(): AndroidInjector<Any> {
		return injector
	}

	override fun onAttach(context: Context) {
		// Injection runs before super.onAttach so that the @Inject fields, such as payChecker, are
		// set before onCreate uses them.
		AndroidSupportInjection.inject(this)
		super.onAttach(context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_user_map, container, false)
	}

	private fun handleOrders(orders: List<Order>) {
		// Only an order that is PRE_ORDERED with showPrepay exactly true opens payment. A null
		// showPrepay does not. If several orders match, the first one in the list is paid.
		if (orders.any { it.orderStatus == OrderStatus.PRE_ORDERED && it.showPrepay == true }) {
			// start payment
			val payment_info = PaymentInfo(orderId = orders.first { it.orderStatus == OrderStatus.PRE_ORDERED && it.showPrepay == true }.id, orderPending = true)
			startActivity(PayingActivity.newIntent(context = requireContext(), paymentInfo = payment_info))
		}
		// The flag is true only with at least one order, API 33 or higher, and no rationale to
		// show. An empty list clears it.
		notificationPermissionPending = orders.isNotEmpty() && Build.VERSION.SDK_INT >= 33 && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
		if (notificationPermissionPending) {
			notificationPermissionManager.requestPermission(requireActivity())
		}

		// ao is the first order whose status is anything other than PRE_ORDERED. For example,
		// [pre-ordered, other] selects the second order. With no such order, the screen is left
		// unchanged.
		val ao = orders.firstOrNull { it.orderStatus != OrderStatus.PRE_ORDERED }
		Logger.INSTANCE.log("ActiveOrder check: ${(ao != null)}")
		if(ao == null)
			return
		homeViewModel.setCurrentScreen(OrderEvent.ActiveOrder(ao.id))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		homeViewModel = ViewModelProviders.of(this, viewModelFactory).get(OrderMapViewModel::class.java)
		// MapsViewModel is scoped to the activity, so its state is shared with the host;
		// OrderMapViewModel belongs to this fragment.
		mapsViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MapsViewModel::class.java)
		homeViewModel.refreshOrders()
		// MapsViewModel is told only when the predicate result changes, for example false, true,
		// true gives two setState calls.
		homeViewModel.activeOrders //
			.map(ActiveOrderPredicate)
			.distinctUntilChanged()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { mapsViewModel.setState(it) }.let { viewDisposables.add(it) }
		// Only successful resources reach handleOrders, on the main thread, since it starts
		// activities and asks for permissions.
		homeViewModel.activeOrders //
			.unwrapSuccess() //
			.observeOn(AndroidSchedulers.mainThread()) //
			.subscribe(::handleOrders).let { viewDisposables.add(it) }

		// Passing false means only direct child fragments of this fragment's manager are tracked.
		childFragmentManager //
			.registerFragmentLifecycleCallbacks(BackStackNavigator { count ->
				activeOrderSubject.accept(count > 0)
			}, false)

		payChecker.trySetUpForGooglePay()
	}

	override fun onResume() {
		super.onResume()
		if(notificationPermissionPending) {
			notificationPermissionManager.requestPermission(requireActivity())
		}
	}

	override fun onStart() {
		super.onStart()

		// trigger refresh
		homeViewModel.refreshOrders()

		// Every distinct state is shown; startWith seeds the screen already shown, so a restart
		// does not show it again.
		homeViewModel.screenStates //
			.startWith(screen) //
			.distinctUntilChanged() //
			.skip(1) //
			.observeOn(AndroidSchedulers.mainThread()) //
			.let { MaybeTracing.trace(it, "Screen", 0, null) } //
			.observeOn(AndroidSchedulers.mainThread()) //
			.subscribe { screen ->
				this.screen = screen
				// Each event type maps to one child fragment. Any other type throws
				// UnsupportedOperationException inside the subscriber.
				val fragment = when (screen) {
				is OrderEvent.Products -> OrderFragment.create(screen.deepLink)
				is OrderEvent.ActiveOrder -> ActiveOrderFragment.newInstance(screen.orderId)
				is OrderEvent.Rating -> {
					Analytics.trackEvent(AnalyticsCategory.ACTIVE_ORDER, "ORDER_RATE_SHOWED")
					RateOrderFragment.newInstance(screen.orderId)
				}
				else -> {
					throw UnsupportedOperationException("${screen::class.java.simpleName} not implemented")
				}
			}

			showFragment(fragment)
		}.let { stopDisposables.add(it) }
	}

	/**
	 * The new fragment replaces whatever is in R.id.content; commit runs asynchronously.
	 */
	private fun showFragment(fragment: Fragment) {
		childFragmentManager //
			.beginTransaction() //
			.replace(R.id.content, fragment) //
			.show(fragment) //
			.commit()
	}

	fun handleIntent(intent: Intent) {
		// A dialog intent consumed by checkDialogDataUseCase ends handling here.
		if (checkDialogDataUseCase.handleIntent(intent)) {
			return
		}

		// The checks run in order and the first extra found wins, so an intent with both
		// show_order and show_rating opens the active order.
		val screen = when {
			intent.hasExtra("order_history") -> {
				// The extra must hold a String; otherwise getStringExtra gives null and the !!
				// throws.
				val orderIdOrToken = intent.getStringExtra("order_history")!!
				val moreIntent = HistoryListActivity.newDetailIntent(requireContext(), orderIdOrToken)
				startActivity(moreIntent)
				OrderEvent.Products(moreIntent.data)
			}
			intent.hasExtra("show_payment") -> {
				val moreIntent = PayingActivity.newIntent(context = requireContext(), paymentInfo = null)
				startActivity(moreIntent)
				OrderEvent.Products(moreIntent.data)
			}
			intent.hasExtra("show_order") -> {
				val order = intent.getStringExtra("show_order")!!
				// active is true only when the intent action is "cancel_order".
				OrderEvent.ActiveOrder(order).apply {
					active = intent.action == "cancel_order"
				}
			}
			intent.hasExtra("show_rating") -> {
				val order = intent.getStringExtra("show_rating")!!
				val showDetails = intent.getBooleanExtra("show_order_details_when_done", false)
				OrderEvent.Rating(order, showDetails)
			}
			else -> {
				OrderEvent.Products(intent.data)
			}
		}

		homeViewModel.setCurrentScreen(screen)
	}

	companion object {

		/**
		 * An existing arguments bundle is reused; otherwise a new one is attached before user_id
		 * is stored.
		 */
		fun newInstance(userId: String) = UserMapFragment().apply {
			(arguments ?: Bundle().also { arguments = it }).putString("user_id", userId)
		}
	}

}

/**
 * True when any pre-ordered order has showPrepay false or null. These are the orders that
 * handleOrders does not send to payment. Null data yields false.
 */
private object ActiveOrderPredicate : (Resource<List<Order>>) -> Boolean {
	override fun invoke(resource: Resource<List<Order>>)
		= resource.data?.any {
			it.orderStatus == OrderStatus.PRE_ORDERED && it.showPrepay != true }
			?: false
}
