/*
 * Shows one past order in a HistoryDetailFragment next to a map that draws its route. The order
 * comes from the intent either whole or as an id handed to the fragment. orderSubject holds the
 * current order, and each order it delivers sets the date title and the route points. The fragment
 * reports changes through onOrderChanged, and the map's readiness arrives as a Single shared by
 * onMapReady and RouteOverlayController. The activity forwards its own lifecycle calls to the map.
 */
package eu.syrelio.features.menu.history.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.App;
import eu.syrelio.api.model.Address;
import eu.syrelio.api.model.Order;
import eu.syrelio.features.map.DisplayMapView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.BehaviorSubject;

import app.common.DateFormatter;

import app.activity.BaseActivity;

import og.ToolbarTitleProvider;

import app.order.tracking.RouteOverlayController;

import app.map.LifecycleListener;
import app.map.MapView;

import geo.map.Insets;
import geo.map.LatLng2;

public class HistoryDetailActivity extends BaseActivity implements ToolbarTitleProvider, HistoryDetailFragment.OrderChangeListener {
    /**
     * BehaviorSubject keeps the latest order, so a subscriber added later still receives it.
     */
    private BehaviorSubject<Order> orderSubject = BehaviorSubject.create();
    private Disposable lifecycleDisposable = Disposables.empty();
    private RouteOverlayController presenter;
    private LifecycleListener mapLifecycleListener;
    private int peekHeightPx;
    private int paddingPx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        Order order = (Order) getIntent().getSerializableExtra(EXTRA_ORDER);
        if (order != null) {
            orderSubject.onNext(order);
        }

        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        // Converts dp to pixels for the map insets: 49 dp and 8 dp at a density of 2.0 give 98 and
        // 16 px, and the int cast drops any fraction.
        peekHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics());
        paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        Disposable disposable = orderSubject.subscribe(this::showOrder);
        // Disposables from this method and onMapReady are collected in getDestroyDisposables().
        getDestroyDisposables().add(disposable);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the earlier fragment. A full order wins over an id, and with neither no fragment is
        // added.
        if (savedInstanceState == null) {
            HistoryDetailFragment fragment = null;

            if (order != null) {
                fragment = HistoryDetailFragment.newInstanceWithOrder(order);
            } else if (!TextUtils.isEmpty(orderId)) {
                fragment = HistoryDetailFragment.newInstanceWithOrderId(orderId);
            }

            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.vwContainer, fragment)
                        .commit();
            }
        }

        DisplayMapView mapView = findViewById(R.id.map_view);
        mapLifecycleListener = mapView.getLifecycleListener();
        // The same Single feeds both onMapReady and presenter.initialize.
        Single<MapView> disposable2 = (Single<MapView>) mapView.getDisplayMap();

        Disposable disposable3 = disposable2
                .subscribe(this::onMapReady);
        getDestroyDisposables().add(disposable3);

        presenter = new RouteOverlayController(
                this,
                App.getInstance().getComponent().getSessionStore());
        Disposable disposable4 = presenter.initialize(disposable2);
        getDestroyDisposables().add(disposable4);

        // The map view gets the same bundle that onSaveInstanceState below passes to it.
        mapLifecycleListener.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        lifecycleDisposable.dispose();
        mapLifecycleListener.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapLifecycleListener.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapLifecycleListener.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mapLifecycleListener.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOrderChanged(Order order) {
        // Pushing into the subject reruns showOrder, which updates both title and route.
        orderSubject.onNext(order);
    }

    private void showOrder(Order order) {
        setTitle(DateFormatter.formatDate(order.getAppointment()));
        showRoute(order);
    }

    private void showRoute(Order order) {
        // A missing start or destination address leaves that point null, and setPoints receives it
        // as is, along with the order's show-route flag.
        LatLng2 startPoint = null, endPoint = null;

        Address startAddress = order.getStartAddress();
        if (startAddress != null) {
            startPoint = new LatLng2(startAddress.getLatitude(), order.getStartAddress().getLongitude());
        }

        Address destinationAddress = order.getDestinationAddress();
        if (destinationAddress != null) {
            endPoint = new LatLng2(
                    destinationAddress.getLatitude(),
                    destinationAddress.getLongitude());
        }

        presenter.setPoints(startPoint, endPoint, order.isShowRoute());
    }
    public void onMapReady(MapView map) {
        // Uses peekHeightPx in the second position and paddingPx in the other three, both computed
        // in onCreate.
        Insets insets = new Insets(paddingPx, peekHeightPx, paddingPx, paddingPx, null);
        map.setInsets(insets);

        map.getSettings().setCompassEnabled(false);
        map.getSettings().setRotateEnabled(false);
        map.getSettings().setTiltEnabled(false);

        // Subscribes with no consumer; the subscription is kept in getDestroyDisposables() like
        // the others.
        Disposable disposable = map.observeMarkerClicks().subscribe();
        getDestroyDisposables().add(disposable);
    }

    private static final String EXTRA_ORDER = "EXTRA_ORDER";
    private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

    public static Intent createIntentForOrderId(Context context, String orderId) {
        Intent intent = new Intent(context, HistoryDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    /**
     * Same as createIntentForOrderId.
     */
    public static Intent createIntent(Context context, String orderId) {
        return createIntentForOrderId(context, orderId);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }
}
