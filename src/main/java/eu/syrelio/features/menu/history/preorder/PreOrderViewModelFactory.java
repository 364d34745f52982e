/*
 * Creates PreOrderViewModel instances for dependency injection from four providers: the API
 * service, the product option form mapper, the route repository and the services helper. get
 * resolves each provider afresh and passes the values to newInstance, so every call yields a new
 * view model. create and newInstance let callers build the factory or the view model directly.
 */
package eu.syrelio.features.menu.history.preorder;

import dagger.internal.Factory;

import eu.syrelio.features.maps.order.RouteRepository;
import eu.syrelio.features.maps.order.product.ProductOptionFormMapper;

import app.core.ServicesHelper;

import app.api.ApiService;

import javax.inject.Provider;

public final class PreOrderViewModelFactory implements Factory<PreOrderViewModel> {
    private final Provider<ApiService> repositoryProvider;
    private final Provider<ProductOptionFormMapper> productProvider;

    private final Provider<RouteRepository> mapProvider;
    private final Provider<ServicesHelper> settingsProvider;

    /**
     * Providers are stored, not resolved, so dependencies are fetched only when get runs.
     */
    public PreOrderViewModelFactory(Provider<ApiService> repositoryProvider, Provider<ProductOptionFormMapper> productProvider, Provider<RouteRepository> mapProvider, Provider<ServicesHelper> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.productProvider = productProvider;
        this.mapProvider = mapProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PreOrderViewModelFactory create(Provider<ApiService> repositoryProvider, Provider<ProductOptionFormMapper> productProvider, Provider<RouteRepository> mapProvider, Provider<ServicesHelper> settingsProvider) {
        return new PreOrderViewModelFactory(repositoryProvider, productProvider, mapProvider, settingsProvider);
    }

    public static PreOrderViewModel newInstance(ApiService repository, ProductOptionFormMapper productOptionFormMapper, RouteRepository mapRepository, ServicesHelper settingsRepository) {
        return new PreOrderViewModel(repository, productOptionFormMapper, mapRepository, settingsRepository);
    }

    @Override
    public PreOrderViewModel get() {
        // Argument order must match the PreOrderViewModel constructor: repository, mapper, route
        // repository, then services helper.
        return newInstance(this.repositoryProvider.get(), this.productProvider.get(), this.mapProvider.get(), this.settingsProvider.get());
    }
}
