package app.maps;

import androidx.lifecycle.ViewModel;

import com.jakewharton.rxrelay2.BehaviorRelay;

import data.Resource;

import eu.syrelio.api.model.order.Order;

import io.reactivex.Observable;

import java.util.List;

import app.order.ActiveOrdersRepository;

/**
 * Holds the current screen and the stream of active orders for the order map.
 */
public final class OrderMapViewModel extends ViewModel {

    private final ActiveOrdersRepository orderRepository;

    private final BehaviorRelay<Screen> screenRelay;

    private final Observable<Screen> screenStates;

    private final Observable<Resource<List<Order>>> activeOrders;

    public OrderMapViewModel(ActiveOrdersRepository activeOrderRepository) {
        super();
        orderRepository = activeOrderRepository;
        // Kotlin default-argument constructor: only the first argument is given
        screenRelay = BehaviorRelay.<Screen>createDefault(new Screen.Products(null, null, 0L, 6, null));
        screenStates = screenRelay;
        // Taken once at construction; later subscribers share the repository's stream.
        activeOrders = activeOrderRepository.getData();
    }

    public Observable<Resource<List<Order>>> getActiveOrders() {
        return activeOrders;
    }

    /**
     * The relay is seeded, so the throw can only happen if that seed is removed.
     */
    public Screen getCurrentScreen() {
        Screen screen = screenRelay.getValue();
        if (screen == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return screen;
    }

    public Observable<Screen> getScreenStates() {
        return screenStates;
    }

    public void refreshOrders() {
        orderRepository.refresh();
    }

    public void selectOrder(String orderId) {
        // Selecting an order removes it from the active-order repository.
        orderRepository.removeOrder(orderId);
    }

    public void setCurrentScreen(Screen screen) {
        // Emits to every screenStates subscriber, including repeats of the same screen.
        screenRelay.accept(screen);
    }
}
