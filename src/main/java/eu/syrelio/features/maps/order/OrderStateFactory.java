/*
 * Dagger factory that builds an OrderOptionUpdater from four injected dependencies: the API
 * service, the product selection view model, the option value store and the services helper.
 * create wraps the four providers. Each get call resolves every provider once and passes the
 * results to newInstance, so each call yields a new updater. Whether the dependencies themselves
 * are shared depends on how the providers are scoped.
 */
package eu.syrelio.features.maps.order;

import app.api.ApiService;

import app.core.ServicesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderStateFactory implements Factory<OrderOptionUpdater> {
    private final Provider<ApiService> orderApiProvider;
    private final Provider<ProductSelectionViewModel> draftOrderProvider;
    private final Provider<OptionValuesStore> storeProvider;
    private final Provider<ServicesHelper> contextProvider;

    public OrderStateFactory(Provider<ApiService> orderApiProvider,
                             Provider<ProductSelectionViewModel> draftOrderProvider,
                             Provider<OptionValuesStore> storeProvider,
                             Provider<ServicesHelper> contextProvider) {
        this.orderApiProvider = orderApiProvider;
        this.draftOrderProvider = draftOrderProvider;
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    public static OrderStateFactory create(Provider<ApiService> orderApiProvider,
                                           Provider<ProductSelectionViewModel> draftOrderProvider,
                                           Provider<OptionValuesStore> storeProvider,
                                           Provider<ServicesHelper> contextProvider) {
        return new OrderStateFactory(orderApiProvider, draftOrderProvider, storeProvider, contextProvider);
    }

    /**
     * Builds an updater directly from ready instances, without providers; the argument order
     * matches the OrderOptionUpdater constructor.
     */
    public static OrderOptionUpdater newInstance(ApiService orderApi,
                                                 ProductSelectionViewModel draftOrder,
                                                 OptionValuesStore store,
                                                 ServicesHelper context) {
        return new OrderOptionUpdater(orderApi, draftOrder, store, context);
    }

    @Override
    public OrderOptionUpdater get() {
        // Providers are resolved in field order on every call, then handed to newInstance.
        return newInstance(orderApiProvider.get(),
                draftOrderProvider.get(),
                storeProvider.get(),
                contextProvider.get());
    }
}
