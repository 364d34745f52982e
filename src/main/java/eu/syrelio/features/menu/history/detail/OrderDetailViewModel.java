/*
 * Holds one order's detail state: the constructor takes the poller that OrderPollerCache returns
 * for the order id and exposes that poller's connectable order stream, and refresh asks the poller
 * for a new load. The delete and receipt calls go straight to ApiService for the same id and
 * return cached Completables whose request has already started.
 */
package eu.syrelio.features.menu.history.detail;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.order.OptionBill;
import eu.syrelio.api.model.order.OrderUpdate;

import io.reactivex.Completable;
import io.reactivex.observables.ConnectableObservable;

import app.api.ApiService;
import app.resource.Resource;
import app.order.tracking.OrderPoller;
import app.order.tracking.OrderPollerCache;

public final class OrderDetailViewModel extends ViewModel {
    private final String orderId;
    private final ApiService apiService;
    private final OrderPollerCache repositoryManager;
    private final OrderPoller repository;
    /**
     * Taken once in the constructor, so every observeOrder call returns the same stream instance.
     */
    private final ConnectableObservable<Resource<Order>> orderStream;

    public OrderDetailViewModel(String orderId, ApiService apiService,
            OrderPollerCache orderDetailRepositoryManager) {
        // Construction throws if any argument is null.
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(orderDetailRepositoryManager, "orderDetailRepositoryManager");
        this.orderId = orderId;
        this.apiService = apiService;
        this.repositoryManager = orderDetailRepositoryManager;
        this.repository = orderDetailRepositoryManager.getPoller(orderId);
        this.orderStream = repository.getPollObservable();
    }

    /**
     * The request starts at once; the returned Completable replays its outcome without sending
     * the delete again.
     */
    public final Completable deleteOrder() {
        // Sends cancelOrder for this view model's order id.
        Completable completable = apiService.cancelOrder(orderId).cache();
        // Starts the request right away, ignoring errors
        completable.onErrorComplete().subscribe();
        return completable;
    }

    public final Completable patchOrder(OptionBill billOption) {
        Intrinsics.checkNotNullParameter(billOption, "billOption");
        // Builds the update from the bill option's id and type, with a false Boolean value.
        OrderUpdate orderUpdate = OrderUpdate.Companion.createWithTag(
                billOption.getId(),
                Boolean.FALSE,
                Boolean.class, billOption.getType());
        Completable completable = apiService.patchOrder(orderId, orderUpdate).cache();
        // Same eager start as deleteOrder: the request runs now, and a later subscriber still
        // receives its error.
        completable.onErrorComplete().subscribe();
        return completable;
    }

    public final ConnectableObservable<Resource<Order>> observeOrder() {
        return orderStream;
    }

    public final void refresh() {
        repository.refresh();
    }

    public interface OrderDetailViewModelFactory {
        OrderDetailViewModel create(String orderId);
    }
}
