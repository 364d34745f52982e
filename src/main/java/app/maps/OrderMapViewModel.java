/*
 * Holds the order map's state: the current order screen sits in a behavior relay, and order
 * actions are passed through to the active orders repository. The relay starts on the products
 * screen, so a subscriber to screenStates gets that screen at once, then each screen later set
 * with setCurrentScreen.
 */
package app.maps;

import android.os.SystemClock;

import androidx.lifecycle.ViewModel;

import com.jakewharton.rxrelay2.BehaviorRelay;

import app.resource.Resource;

import eu.syrelio.api.model.order.Order;

import io.reactivex.Observable;

import java.util.List;

import app.order.ActiveOrdersRepository;

public final class OrderMapViewModel extends ViewModel {

    private final ActiveOrdersRepository orderRepository;

    private final BehaviorRelay<OrderEvent> screenRelay;

    private final Observable<OrderEvent> screenStates;

    /**
     * Taken once from the repository in the constructor, so every caller of getActiveOrders shares
     * the same stream object.
     */
    private final Observable<Resource<List<Order>>> activeOrders;

    public OrderMapViewModel(ActiveOrdersRepository activeOrderRepository) {
        super();
        orderRepository = activeOrderRepository;
        // Starts on the products screen with no deep link and no last order
        screenRelay = BehaviorRelay.<OrderEvent>createDefault(new OrderEvent.Products(null, null, SystemClock.elapsedRealtime()));
        screenStates = screenRelay;
        activeOrders = activeOrderRepository.getOrdersStream();
    }

    public Observable<Resource<List<Order>>> getActiveOrders() {
        return activeOrders;
    }

    public OrderEvent getCurrentScreen() {
        OrderEvent screen = screenRelay.getValue();
        // Guards against an empty relay; the default seeded in the constructor means a value is
        // present after construction.
        if (screen == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return screen;
    }

    public Observable<OrderEvent> getScreenStates() {
        return screenStates;
    }

    public void refreshOrders() {
        orderRepository.refresh();
    }

    public void selectOrder(String orderId) {
        orderRepository.remove(orderId);
    }

    public void setCurrentScreen(OrderEvent screen) {
        screenRelay.accept(screen);
    }
}
