package eu.syrelio.features.order.confirmation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.order2.OrderViewModel;
import app.order2.RepositoryCache;

import javax.inject.Provider;

/**
 * Builds an OrderViewModel on every get() call from the draft provider, a cached repository and
 * the current confirmation activity.
 */
public final class OrderConfirmationFactory implements e_2<OrderViewModel> {
  private final OrderDraftProvider module;

  private final a_2<RepositoryCache> orderProvider;

  private final a_2<OrderConfirmationActivity> activityProvider;

  public OrderConfirmationFactory(OrderDraftProvider orderDraftProvider, a_2<RepositoryCache> orderProvider,
      a_2<OrderConfirmationActivity> activityProvider) {
    this.module = orderDraftProvider;
    this.orderProvider = orderProvider;
    this.activityProvider = activityProvider;
  }

  public static OrderConfirmationFactory create(OrderDraftProvider orderDraftProvider,
      a_2<RepositoryCache> orderProvider, a_2<OrderConfirmationActivity> activityProvider) {
    return new OrderConfirmationFactory(orderDraftProvider, orderProvider, activityProvider);
  }

  public static OrderViewModel provideOrderConfirmation(OrderDraftProvider orderDraftProvider,
      RepositoryCache order, OrderConfirmationActivity activity) {
    // The draft is passed through h_2.f before being returned; the result is the view model handed
    // to callers.
    return h_2.f(orderDraftProvider.orderDraftFor(order, activity));
  }

  @Override
  public OrderViewModel get() {
    // Both providers are queried on each call, so a fresh repository and activity reference are
    // used every time.
    return provideOrderConfirmation(module, orderProvider.get(), activityProvider.get());
  }
}
