/*
 * Dagger factory that supplies the order view model for an order fragment. Each get pulls the
 * fragment and the repository cache from their providers and passes them to
 * OrderDraftProvider.draftFor, so every call repeats the cache lookup instead of holding a result.
 */
package app.maps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.order2.OrderViewModel;
import app.order2.RepositoryCache;

import eu.syrelio.features.maps.order.OrderFragment;

import javax.inject.Provider;

public final class OrderDraftProviderFactory implements Factory<OrderViewModel> {
    private final OrderDraftProvider module;
    private final Provider<OrderFragment> orderFragmentProvider;
    private final Provider<RepositoryCache> draftManagerProvider;

    public OrderDraftProviderFactory(
            OrderDraftProvider module,
            Provider<OrderFragment> orderFragmentProvider,
            Provider<RepositoryCache> draftManagerProvider) {
        this.module = module;
        this.orderFragmentProvider = orderFragmentProvider;
        this.draftManagerProvider = draftManagerProvider;
    }

    /**
     * Same as calling the constructor; none of the arguments are checked here.
     */
    public static OrderDraftProviderFactory create(
            OrderDraftProvider module,
            Provider<OrderFragment> orderFragmentProvider,
            Provider<RepositoryCache> draftManagerProvider) {
        return new OrderDraftProviderFactory(module, orderFragmentProvider, draftManagerProvider);
    }

    public static OrderViewModel provideOrderDraft(
            OrderDraftProvider instance,
            OrderFragment orderFragment,
            RepositoryCache orderDraftManager) {
        // checkNotNullFromProvides throws a NullPointerException if draftFor returns null, because
        // this binding must never yield null.
        return Preconditions.checkNotNullFromProvides(instance.draftFor(orderFragment, orderDraftManager));
    }

    @Override
    public OrderViewModel get() {
        return provideOrderDraft(module, orderFragmentProvider.get(), draftManagerProvider.get());
    }
}
