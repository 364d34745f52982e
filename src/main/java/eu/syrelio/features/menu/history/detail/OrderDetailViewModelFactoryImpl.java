/*
 * Implements the view model factory by handing each order id to
 * HistoryDetailPresenterFactory.createPresenter. provideFactory wraps one such instance in a
 * Dagger InstanceFactory, so the provider always returns that same object.
 */
package eu.syrelio.features.menu.history.detail;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import app.order.tracking.HistoryDetailPresenterFactory;

public final class OrderDetailViewModelFactoryImpl
        implements OrderDetailViewModel.OrderDetailViewModelFactory {
    private final HistoryDetailPresenterFactory presenterFactory;

    OrderDetailViewModelFactoryImpl(
            HistoryDetailPresenterFactory factory
    ) {
        this.presenterFactory = factory;
    }

    public static Provider<OrderDetailViewModel.OrderDetailViewModelFactory> provideFactory(
            HistoryDetailPresenterFactory presenterFactory) {
        return InstanceFactory.create(new OrderDetailViewModelFactoryImpl(
                presenterFactory));
    }

    @Override
    public OrderDetailViewModel create(String orderId) {
        return presenterFactory.createPresenter(orderId);
    }
}
