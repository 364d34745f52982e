/*
 * Detail screen for one pre-order, built around PreOrderViewModel. onCreate subscribes to five
 * view-model streams: the order, the options that can be edited, the route, option clicks and the
 * results of option changes. It then starts the load. Edits and clicks from
 * PreOrderOptionsController go back into the view model. Date clicks open pickers whose result
 * also goes to the view model, and each send result updates the progress and the activity result.
 * A DisplayMapView shows the route through RouteOverlayController. The activity forwards its
 * lifecycle calls to the map.
 */
package eu.syrelio.features.menu.history.preorder;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.time.LocalDateTime;

import at.austrosoft.t4me.Holl_Inge.R;

import app.activity.BaseActivity2;
import app.api.ApiService;
import app.login.UserSession;
import app.map.LifecycleListener;
import app.map.MapView;
import app.order.tracking.RouteOverlayController;
import app.resource.Resource;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.OptionDate;
import eu.syrelio.api.model.order.OptionValueLocalDateTime;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.user.User;
import eu.syrelio.common.extensions.CoordinateExtensionsKt;
import eu.syrelio.features.map.DisplayMapView;
import eu.syrelio.features.maps.order.StopPoint;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;

/**
 * Shows one pre-order over a map of its route and lets the user change its options (time, form
 * fields). Each accepted change is sent at once; the caller gets result 123 so it reloads its list.
 */
public class PreOrderDetailActivity extends BaseActivity2 {

    /**
     * Set after each successful change. A later failure does not reset it, so the caller still
     * reloads.
     */
    public static final int RESULT_CHANGED = 123;
    private static final String EXTRA_ORDER_ID = "order_id";

    /**
     * Not private, and possibly null: onCreate checks userSession and builds
     * routeOverlayController itself when it is missing.
     */
    ApiService apiService;
    RouteOverlayController routeOverlayController;
    UserSession userSession;

    private PreOrderViewModel viewModel;
    private PreOrderOptionsController controller;
    /**
     * Receives the activity's lifecycle calls for the map view, from onCreate to onDestroy.
     */
    private LifecycleListener mapLifecycleListener;
    private View progress;

    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, PreOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_order_detail);
        setupToolbar();

        // May be null if the caller did not use createIntent; it is passed on to reloadOrder
        // unchanged.
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        viewModel = getViewModel(PreOrderViewModel.class);
        progress = findViewById(R.id.progress);

        // With no session or no current user, the pickup hint stays off.
        User user = userSession != null ? userSession.getCurrent().getData() : null;
        boolean showPickupHint = user != null && user.isBusinessMemberIdNotBlank();
        // The first callback takes an edited form option, the second a clicked option. Each
        // returns Unit.INSTANCE because they are Kotlin function types called from Java.
        controller = new PreOrderOptionsController(showPickupHint, item -> {
            viewModel.emitFormOption(item);
            return Unit.INSTANCE;
        }, item -> {
            viewModel.emitOptionClick(item);
            return Unit.INSTANCE;
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(controller.getAdapter());

        DisplayMapView mapView = findViewById(R.id.map_view);
        mapLifecycleListener = mapView.getLifecycleListener();
        Single<MapView> map = (Single<MapView>) mapView.getDisplayMap();
        if (routeOverlayController == null) {
            routeOverlayController = new RouteOverlayController(this, eu.syrelio.App.getInstance().getComponent().getSessionStore());
        }
        // The overlay's subscription to the map is disposed with the other destroy disposables.
        getDestroyDisposables().add(routeOverlayController.initialize(map));
        // Given the saved state, so the map can restore what it saved in onSaveInstanceState.
        mapLifecycleListener.onCreate(savedInstanceState);

        // Every stream is observed on the main thread because each handler touches views.
        getDestroyDisposables().add(viewModel.getOrders()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showOrder));
        getDestroyDisposables().add(viewModel.availableOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(controller::setOptions));
        getDestroyDisposables().add(viewModel.trip()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRoute));
        getDestroyDisposables().add(viewModel.clickedOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOptionClicked));
        getDestroyDisposables().add(viewModel.optionChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOptionChanged));

        // The load is started last, after every stream above has a subscriber.
        viewModel.reloadOrder(orderId);
    }

    private void showOrder(Resource<Order> resource) {
        // The progress shows only while loading; success and error both hide it.
        progress.setVisibility(resource instanceof Resource.Loading ? View.VISIBLE : View.GONE);
        Order order = resource.getData();
        // With no data, an error shows the snackbar and loading just waits. When data does come
        // with an error or a load, the order is still shown.
        if (order == null) {
            if (resource instanceof Resource.Error) {
                showError();
            }
            return;
        }
        setTitle(order.getOrderName());
        OrderProductInfo product = new OrderProductInfo(order.getOrderName(), order.getDisplayText(),
                order.getProductIcon(), null, order.getAppointmentTime());
        // Start and destination each become a fixed or a variable stop through stopFor.
        controller.setHeader(new PreOrderHeader(
                stopFor(order, "A-ADR", order.getStartAddress()),
                stopFor(order, "Z-ADR", order.getDestinationAddress()),
                null, product));
    }

    /** An address option the user may not change is a fixed stop. */
    private static StopPoint stopFor(Order order, String optionId, Address address) {
        // The first option whose id matches decides. Example: an "A-ADR" option that is not
        // readonly gives a VariableStop. With no matching option the stop is fixed.
        for (ProductOption<?> option : order.getOptions()) {
            if (optionId.equals(option.getId())) {
                return option.isReadonly() ? new StopPoint.FixedStop(address) : new StopPoint.VariableStop(address);
            }
        }
        return new StopPoint.FixedStop(address);
    }

    private void showRoute(PreOrderRoute route) {
        // A missing address becomes a null point, and the overlay gets only the points it has.
        Address start = route.getStartAddress();
        Address destination = route.getDestinationAddress();
        routeOverlayController.setPoints(
                start != null ? CoordinateExtensionsKt.addressToCoordinates(start) : null,
                destination != null ? CoordinateExtensionsKt.addressToCoordinates(destination) : null,
                route.isRoundTrip());
    }

    /** A date option opens a date and then a time picker; the chosen time becomes the option's value. */
    private void onOptionClicked(ProductOption<?> option) {
        // Options of other types, and readonly ones, ignore the click.
        if (!(option instanceof OptionDate) || option.isReadonly()) {
            return;
        }
        OptionDate dateOption = (OptionDate) option;
        // Without a chosen date the pickers start at the current time.
        LocalDateTime current = dateOption.getSelectedDate() != null ? dateOption.getSelectedDate() : LocalDateTime.now();
        // DatePickerDialog counts months from 0 and LocalDateTime from 1. Example: March arrives
        // as 2, is stored as 3, and the dialog opens at getMonthValue() - 1.
        new DatePickerDialog(this, (datePicker, year, month, day) ->
                new TimePickerDialog(this, (timePicker, hour, minute) ->
                        viewModel.emitOptionValue(new OptionValueLocalDateTime(option.getId(), option.getType(),
                                LocalDateTime.of(year, month + 1, day, hour, minute))),
                        current.getHour(), current.getMinute(), true).show(),
                current.getYear(), current.getMonthValue() - 1, current.getDayOfMonth()).show();
    }

    /**
     * Gets one Resource for each change that is sent: Loading while it runs, then Success or
     * Error.
     */
    private void onOptionChanged(Resource<Unit> result) {
        progress.setVisibility(result instanceof Resource.Loading ? View.VISIBLE : View.GONE);
        if (result instanceof Resource.Success) {
            setResult(RESULT_CHANGED);
        } else if (result instanceof Resource.Error) {
            showError();
        }
    }

    private void showError() {
        // Every failure shows the same connection error.
        Snackbar.make(findViewById(android.R.id.content), R.string.error_connection, Snackbar.LENGTH_SHORT).show();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapLifecycleListener.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super, so the map is destroyed last.
        mapLifecycleListener.onDestroy();
    }
}
