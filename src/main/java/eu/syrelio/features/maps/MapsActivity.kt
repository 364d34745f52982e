/*
 * Runs the main map screen. In onCreate the DisplayMapRelay takes the map view's map and calls
 * bindMap for each map it emits, and the map elements of tracked fragments are merged into one
 * MarkerDiffer. After initialization succeeds, onInitialized follows the signed-in and active user
 * ids, and showUser swaps the user fragments, menu handler and switcher, then turns
 * menuEnabledRelay on. Camera requests go through handleTarget and moveCamera. A back press passes
 * from the drawer through nested fragments before reaching the activity.
 */
package eu.syrelio.features.maps

import app.dialog.ActivityDialogController
import home.BackPressHandler
import androidx.fragment.app.FragmentManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.activity.BaseActivity
import app.config.BrandingData
import app.initialization.InitializationFlow
import app.location.LocationProvider
import app.map.MapElement
import app.map.MapView
import app.map.MarkerDiffer
import app.map.SchedulerProvider
import app.maps.DisplayMapRelay
import app.maps.LocationPermissionHelper
import app.maps.LocationVisibilityController
import app.maps.MenuActionHandler
import app.maps.OverlayStatusTracker
import app.maps.UserMapDeepLinkHandler
import app.maps.UserSwitcher
import app.maps.UserSwitcherFactory
import app.validation.ConnectivityObserver
import applink.AppLinkListener
import at.austrosoft.t4me.Holl_Inge.R
import camera.CameraTarget
import camera.CameraTargetTracker
import com.google.android.material.navigation.NavigationView
import com.jakewharton.rxrelay2.BehaviorRelay
import eu.syrelio.features.map.DisplayMapView
import eu.syrelio.features.maps.initialization.InitializationError
import eu.syrelio.features.maps.order.FragmentElementsTracker
import geo.map.CameraUpdate
import geo.map.LatLngBounds2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import session.UserSessionManager
import timber.log.Timber

/**
 * The main screen and launcher: a map, the overlay laid over it, the navigation drawer with the
 * user header and the menu, and one [UserMapFragment] per signed-in user, of which the active
 * user's one is shown. Intents carrying orders, ratings or deep links go to that fragment.
 */
class MapsActivity : BaseActivity(), ActivityDialogController.DialogScreen {

    /**
     * The lateinit fields below must be set before onCreate runs; reading one that is still unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var brandingDataField: BrandingData
    lateinit var internetConnectionField: ConnectivityObserver
    /** The source of the map's my-location dot. */
    lateinit var locationSourceField: app.map.LocationProvider
    lateinit var mapCameraManagerField: CameraTargetTracker
    lateinit var mapUiHandlerField: LocationVisibilityController
    lateinit var navigationHeaderPresenterProviderField: UserSwitcherFactory
    lateinit var overlayListenerField: OverlayStatusTracker
    lateinit var permissionManagerField: LocationPermissionHelper
    lateinit var referralManagerField: AppLinkListener
    lateinit var menuHelper: LocationProvider
    lateinit var splashInitializationField: InitializationFlow
    lateinit var userIntentHandlerField: UserMapDeepLinkHandler
    lateinit var userManagerField: UserSessionManager

    /**
     * Links the map view to everything that needs its map; bindMap and moveCamera both wait on its
     * displayMap stream.
     */
    private val mapRelay = DisplayMapRelay()
    /**
     * Registered as a fragment lifecycle callback in onCreate; its elementsStream lists the
     * fragments whose map elements are drawn.
     */
    private val elementsTracker = FragmentElementsTracker()

    /** True while the drawer menu may be used: once initialization is done and a user is active. */
    private val menuEnabledRelay = BehaviorRelay.createDefault(false)

    /**
     * Can be read from outside but written only here; it is set in onCreate.
     */
    lateinit var mapOverlayLayout: MapOverlayLayout
        private set
    private lateinit var mapView: DisplayMapView
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var userSwitcher: UserSwitcher

    /** The menu of the active user; null while nobody is signed in. */
    private var menuActionHandler: MenuActionHandler? = null

    fun getMapRelay(): DisplayMapRelay = mapRelay

    /**
     * Exposed as an Observable so callers can read values but never push one. The relay starts
     * with false and replays its latest value to each new subscriber.
     */
    fun getMenuEnabledRelay(): Observable<Boolean> = menuEnabledRelay

    /** Server dialogs may show once a user is active here. */
    override fun observeVisible(): Observable<Boolean> = menuEnabledRelay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        // The !! makes a missing view id crash here, rather than as a lateinit error later.
        mapView = findViewById(R.id.map_view)!!
        mapOverlayLayout = findViewById(R.id.map_overlay)!!
        drawerLayout = findViewById(R.id.drawer_layout)!!
        navigationView = findViewById(R.id.navigation_view)!!

        // The map view follows this activity's lifecycle.
        lifecycleHelper.addListener(mapView.lifecycleListener)

        // The relay must be subscribed before its source is handed in.
        mapRelay.displayMap
            .subscribe { map -> bindMap(map) }
            .also { destroyDisposables.add(it) }
        // Hands in the map view's map as the source; the subscription just above then runs bindMap
        // for each map that comes through.
        mapRelay.subscribe(mapView.displayMap)

        // The started fragments' map elements (such as the cabs nearby) are drawn on the map.
        supportFragmentManager.registerFragmentLifecycleCallbacks(elementsTracker, true)
        // Gets the merged element list for the map view's map through setElements below.
        val markers = MarkerDiffer(mapView.displayMap, SchedulerProvider())
        // switchMap drops the previous combination whenever the tracked fragments change. An empty
        // set emits one empty list, since combineLatest over no sources would emit nothing. Each
        // combined emission flattens the fragments' lists into one, so lists of 2 and 3 elements
        // give 5. An error is only logged, and it ends the stream.
        elementsTracker.elementsStream
            .switchMap { fragments ->
                if (fragments.isEmpty()) Observable.just(emptyList())
                else Observable.combineLatest(fragments.map { it.mapElements }) { lists -> lists.flatMap { it as List<MapElement> } }
            }
            .subscribe(markers::setElements, Timber::e)
            .also { destroyDisposables.add(it) }

        // Registered with recursive set to true, so these callbacks also see the child fragments
        // nested inside the user fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(userIntentHandlerField, true)
        supportFragmentManager.registerFragmentLifecycleCallbacks(overlayListenerField, true)

        // The drawer opens only while the relay holds true, so taps do nothing before showUser has
        // first run.
        findViewById<View>(R.id.navigation_button)!!.setOnClickListener {
            if (menuEnabledRelay.value == true) drawerLayout.openDrawer(GravityCompat.START)
        }
        // The drawer header at index 0 is handed to the switcher that showUser updates.
        userSwitcher = navigationHeaderPresenterProviderField.create(navigationView.getHeaderView(0))
        // Closes the drawer first, then lets the active user's handler act; before any user is
        // shown there is no handler and the tap does nothing. Returning true marks the item as
        // selected.
        navigationView.setNavigationItemSelectedListener { item ->
            drawerLayout.closeDrawer(GravityCompat.START)
            menuActionHandler?.handleMenuItem(item)
            true
        }

        // The result is observed on the main thread because onInitialized and showUser change
        // fragments. The launch intent is handled only on a fresh start, so a recreated activity
        // does not handle it again.
        splashInitializationField.initialize(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onInitialized(savedInstanceState == null) }, ::onInitializationFailed)
            .also { destroyDisposables.add(it) }
    }

    /**
     * Runs for each map the relay emits: the visibility controller, the my-location source and the
     * camera tracker are attached to it. The tracker's status stream stays subscribed until
     * onDestroy, and its errors are only logged.
     */
    private fun bindMap(map: MapView) {
        mapUiHandlerField.bindMap(map)
        map.setLocationSource(locationSourceField)
        mapCameraManagerField.observeStatus(map)
            .subscribe({ }, { Timber.e(it) })
            .also { destroyDisposables.add(it) }
    }

    /**
     * Each change to either the signed-in set or the active id yields one showUser call, but only
     * after both streams have emitted once. For example, users {a, b} with b active calls
     * showUser({a, b}, b).
     */
    private fun onInitialized(handleLaunchIntent: Boolean) {
        Observable.combineLatest(
            userManagerField.getLoggedInUserIdsObservable(),
            userManagerField.getActiveUserIdObservable(),
            { userIds: Set<String>, activeUserId: String -> userIds to activeUserId })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (userIds, activeUserId) -> showUser(userIds, activeUserId) }
            .also { destroyDisposables.add(it) }

        // The flag was decided in onCreate from whether there was saved state.
        if (handleLaunchIntent) handleIntent(intent)
    }

    /**
     * An InitializationError can launch its own recovery: each value it emits recreates the
     * activity, an error finishes it, and completion alone does nothing. Any other failure is
     * logged and closes the screen.
     */
    private fun onInitializationFailed(error: Throwable) {
        if (error is InitializationError) {
            error.launch(this)
                .subscribe({ recreate() }, { finish() }, { })
                .also { destroyDisposables.add(it) }
        } else {
            Timber.e(error)
            finish()
        }
    }

    /**
     * Shows the fragment of the active user, creating it on first use, and hides the others; the
     * fragments of users who are no longer signed in are removed.
     */
    private fun showUser(userIds: Set<String>, activeUserId: String) {
        // All changes go into one transaction, and commitNow applies it at once, before the menu
        // and switcher are updated below.
        val transaction = supportFragmentManager.beginTransaction()
        for (fragment in supportFragmentManager.fragments) {
            if (fragment !is UserMapFragment) continue
            // The active user's fragment is shown, other signed-in users' fragments are hidden
            // with their state kept, and the rest are removed. For example, with users {a, b}, a
            // active, and fragments for a, b and c: show a, hide b, remove c.
            when (fragment.userId) {
                activeUserId -> transaction.show(fragment)
                in userIds -> transaction.hide(fragment)
                else -> transaction.remove(fragment)
            }
        }
        // Fragments are tagged with their user id, so an existing fragment is found and only a
        // missing one is created.
        if (supportFragmentManager.findFragmentByTag(activeUserId) == null) {
            transaction.add(R.id.user_map_container, UserMapFragment.newInstance(activeUserId), activeUserId)
        }
        transaction.commitNow()

        // Builds the menu handler from the active user's component, replacing the previous user's
        // handler.
        val component = userManagerField.getComponent(activeUserId)
        menuActionHandler = component.getSubcomponentBuilder().create(this).getRootComponent()
        userSwitcher.setUsers(userIds, activeUserId)
        // Set to true only here, so the drawer menu and server dialogs wait for the first active
        // user.
        menuEnabledRelay.accept(true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current for code that reads it later.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A data URI goes to the app-link listener with its scheme; every intent, with data or
        // without, then goes to the deep-link handler.
        intent.data?.let { uri -> referralManagerField.onAppLink(uri.scheme, uri, null) }
        userIntentHandlerField.handleIntent(intent)
    }

    /** Hands the target to the camera tracker, which moves the map and keeps it there. */
    fun handleTarget(target: CameraTarget) {
        mapCameraManagerField.onTargetChanged(target)
    }

    /** Moves the camera once the map is ready. */
    fun moveCamera(update: CameraUpdate) {
        // The update is applied when the relay emits a map; the subscription is held until
        // onDestroy.
        mapRelay.displayMap
            .subscribe { map -> map.moveCamera(update) }
            .also { destroyDisposables.add(it) }
    }

    /** Fits the camera to the bounds, without animation. */
    fun moveCamera(bounds: LatLngBounds2) {
        // The padding dimension is converted to whole pixels for the bounds update.
        moveCamera(CameraUpdate.Bounds(bounds, resources.getDimensionPixelSize(R.dimen.maps_camera_bounds_padding), false))
    }

    override fun onBackPressed() {
        // An open drawer is closed first. Otherwise the visible fragments may consume the press,
        // innermost first, then the deepest child back stack that has an entry is popped. Only
        // when none of these acts does the activity's own back handling run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else if (!dispatchBackPress(supportFragmentManager) && !popNestedStep(supportFragmentManager)) {
            super.onBackPressed()
        }
    }

    /** Pops the innermost visible nested back stack that holds a step (an order step under the order fragment). */
    private fun popNestedStep(fragments: FragmentManager): Boolean = fragments.fragments.filter { it.isVisible }
        .any { popNestedStep(it.childFragmentManager) || it.childFragmentManager.popBackStackImmediate() }

    /** Offers the back press to the visible fragments, the innermost first. */
    private fun dispatchBackPress(fragments: FragmentManager): Boolean = fragments.fragments.filter { it.isVisible }
        .any { dispatchBackPress(it.childFragmentManager) || (it is BackPressHandler && it.onBackPressed()) }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and clears the listener of the controller that bindMap bound
        // to the map.
        mapUiHandlerField.clearListener()
    }

    companion object {
        /**
         * Extra keys written by the factories below: order ids as strings for history, order and
         * rating, and booleans for payment and for details after rating.
         */
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_ORDER_HISTORY = "order_history"
        const val EXTRA_SHOW_PAYMENT = "show_payment"
        const val EXTRA_SHOW_ORDER = "show_order"
        const val EXTRA_SHOW_RATING = "show_rating"
        const val EXTRA_SHOW_ORDER_DETAILS_WHEN_DONE = "show_order_details_when_done"

        /**
         * Every factory builds on this one. CLEAR_TOP together with SINGLE_TOP brings a running
         * instance to the top and delivers the intent to onNewIntent instead of creating a new
         * activity.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent =
            Intent(context, MapsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        /** Opens the map showing the order history entry given, or the plain map for null. */
        @JvmStatic
        fun newIntent(context: Context, orderId: String?): Intent =
            if (orderId == null) newIntent(context) else newOrderHistoryIntent(context, orderId)

        @JvmStatic
        fun createIntent(activity: Activity): Intent = newIntent(activity)

        /**
         * The data URI is what handleIntent passes to the app-link listener.
         */
        @JvmStatic
        fun createDataIntent(context: Context, data: Uri): Intent = newIntent(context).setData(data)

        @JvmStatic
        fun newOrderHistoryIntent(context: Context, orderId: String): Intent =
            newIntent(context).putExtra(EXTRA_ORDER_HISTORY, orderId)

        @JvmStatic
        fun newPaymentIntent(context: Context): Intent = newIntent(context).putExtra(EXTRA_SHOW_PAYMENT, true)

        @JvmStatic
        fun newOrderIntent(context: Context, orderId: String): Intent = createShowOrderIntent(context, orderId)

        @JvmStatic
        fun createShowOrderIntent(context: Context, orderId: String): Intent =
            newIntent(context).putExtra(EXTRA_SHOW_ORDER, orderId)

        /**
         * JvmOverloads gives Java a three-argument form and a two-argument form that passes false.
         */
        @JvmStatic
        @JvmOverloads
        fun newRatingIntent(context: Context, orderId: String, showOrderDetailsWhenDone: Boolean = false): Intent =
            newIntent(context)
                .putExtra(EXTRA_SHOW_RATING, orderId)
                .putExtra(EXTRA_SHOW_ORDER_DETAILS_WHEN_DONE, showOrderDetailsWhenDone)

        @JvmStatic
        fun createRatingIntent(context: Context, orderId: String): Intent = newRatingIntent(context, orderId)

        @JvmStatic
        fun createRatingDetailsIntent(context: Context, orderId: String, showOrderDetailsWhenDone: Boolean): Intent =
            newRatingIntent(context, orderId, showOrderDetailsWhenDone)
    }
}
