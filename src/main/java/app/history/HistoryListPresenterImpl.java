/*
 * Loads the order history page by page, one month per request, walking backwards from the current
 * month. Each result is added to the accumulated list and shown or appended in the view. It then
 * moves year and month to the month before the appointment of the list's last order, so the next
 * loadOrders asks for older orders. The loading flag blocks overlapping requests, and a reload
 * asked for meanwhile is deferred until onFinish.
 */
package app.history;

import eu.syrelio.api.model.Order;
import eu.syrelio.features.main.map.OrderState;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.ApiService;
import app.common.ResultObserver;

public class HistoryListPresenterImpl implements HistoryPresenter {

    private ApiService api;
    private final HistoryListView view;

    private List<Order> orders;
    private OrderState orderState = OrderState.DONE;

    private int year;
    private int month;

    public HistoryListPresenterImpl(HistoryListView view, ApiService api) {

        this.view = view;
        this.orders = new ArrayList<>();
        this.api = api;
        setCurrentMonth();
    }

    /**
     * Steps back one month from the given date's month; from any day in January this yields month
     * 12 of the year before.
     */
    private void setPreviousMonth(LocalDateTime previousMonth) {

        LocalDate previous = previousMonth.toLocalDate().minusMonths(1);

        year = previous.getYear();
        month = previous.getMonth().getValue();
    }

    private void setCurrentMonth(){

        year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the same 1 to 12 range that
        // setPreviousMonth stores.
        month = Calendar.getInstance().get(Calendar.MONTH)+1;
    }


    private boolean loading;
    private boolean reloadPending;

    @Override
    public void loadOrders(){

        if(loading) return;
        loading = true;

        // An empty list means a first page, shown with the loading indicator; otherwise the
        // refreshing indicator is used.
        if (orders.size() == 0){
            view.showLoading();
        } else {
            view.showRefreshing();
        }

        OrderState state = orderState;

        // The pre-order filter requests a longer attribute list; every other state uses the short
        // one.
        String attributes = "FIX|FAHRERFAHRZEUG|ZAHLUNG";
        if (state == OrderState.PRE_ORDER)
            attributes = "FIX|STATUS|DYNAMISCH|ZAHLUNG|FAHRTSTRECKE|FAHRERFAHRZEUG";

        // The request runs on the IO scheduler and its results are delivered on the Android main
        // thread, where the view is touched.
        api.getOrders(state, attributes, year, month, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ordersObserver);
    }

    @Override
    public void reloadOrders() {

        // A reload during a running request is started once that request has finished.
        if (loading) {
            reloadPending = true;
            return;
        }

        setCurrentMonth();

        // A fresh list makes the next result count as a first page, so it is shown rather than
        // appended.
        orders = new ArrayList<>();

        loadOrders();

    }

    @Override
    public void openOrder(Order order) {

        view.showOrder(order);
    }

    @Override
    public void setFilter(OrderState state) {

        // The new state is only read by the next loadOrders; orders already loaded stay until a
        // reload.
        this.orderState = state;
    }

    private Observer<List<Order>> ordersObserver = new ResultObserver<>() {

        @Override
        public void onResult(List<Order> orders) {
            // When a reload waits, this page is dropped, since the reload restarts from the
            // current month with an empty list.
            if (reloadPending) return;
            view.hideLoading();
            view.hideRefreshing();

            int oldItems = HistoryListPresenterImpl.this.orders.size();
            HistoryListPresenterImpl.this.orders.addAll(orders);

            if (HistoryListPresenterImpl.this.orders != null && !HistoryListPresenterImpl.this.orders.isEmpty()) {
                if (orders.size() > 0){
                    if (oldItems == 0) {
                        view.showOrders(new ArrayList<>(orders));
                    } else {
                        view.appendOrders(new ArrayList<>(orders));
                    }
                    Order oldest = HistoryListPresenterImpl.this.orders.get(HistoryListPresenterImpl.this.orders.size() - 1);
                    setPreviousMonth(oldest.getAppointment());
                }
            } else {
                view.showEmpty();
            }
        }

        @Override
        public void onError(Throwable t) {
            timber.log.Timber.e(t); // We're still interested in logging the error.
            view.hideRefreshing();
            view.hideLoading();
            view.showErrorMessage();
        }

        @Override
        public void onFinish() {
            loading = false;
            if (reloadPending) {
                reloadPending = false;
                reloadOrders();
            }
        }
    };

}
