/*
 * Builds an OrderViewModel for the order confirmation screen by passing a fixed
 * OrderDraftProvider, a RepositoryCache and an OrderConfirmationActivity to orderDraftFor. The
 * instance method get() supplies the last two from providers, and the static method can be called
 * directly with ready values. A null draft makes checkNotNullFromProvides throw instead of being
 * returned.
 */
package eu.syrelio.features.order.confirmation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.order2.OrderViewModel;
import app.order2.RepositoryCache;

import javax.inject.Provider;

public final class OrderConfirmationFactory implements Factory<OrderViewModel> {
  private final OrderDraftProvider module;

  private final Provider<RepositoryCache> orderProvider;

  private final Provider<OrderConfirmationActivity> activityProvider;

  public OrderConfirmationFactory(OrderDraftProvider orderDraftProvider, Provider<RepositoryCache> orderProvider,
      Provider<OrderConfirmationActivity> activityProvider) {
    this.module = orderDraftProvider;
    this.orderProvider = orderProvider;
    this.activityProvider = activityProvider;
  }

  public static OrderConfirmationFactory create(OrderDraftProvider orderDraftProvider,
      Provider<RepositoryCache> orderProvider, Provider<OrderConfirmationActivity> activityProvider) {
    return new OrderConfirmationFactory(orderDraftProvider, orderProvider, activityProvider);
  }

  public static OrderViewModel provideOrderConfirmation(OrderDraftProvider orderDraftProvider,
      RepositoryCache order, OrderConfirmationActivity activity) {
    // The draft is passed through Preconditions.checkNotNullFromProvides before being returned; the result is the view model handed
    // to callers.
    return Preconditions.checkNotNullFromProvides(orderDraftProvider.orderDraftFor(order, activity));
  }

  @Override
  public OrderViewModel get() {
    // Each call asks both providers again, so whether the same cache and activity come back is
    // decided by those providers, not by this factory.
    return provideOrderConfirmation(module, orderProvider.get(), activityProvider.get());
  }
}
