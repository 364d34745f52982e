/*
 * Factory that holds providers for the API service, the ready-to-pay checker and the services
 * helper, and builds an AvailablePaymentMethodsRepository from them. Each get() builds a new
 * repository, and newInstance does the same from ready instances.
 */
package app.payment4;

import app.api.ApiService;
import app.core.ServicesHelper;
import app.pay.ReadyToPayChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailablePaymentMethodsRepositoryFactory implements Factory<AvailablePaymentMethodsRepository> {
    private final Provider<ApiService> apiProvider;

    private final Provider<ReadyToPayChecker> payUtilProvider;

    private final Provider<ServicesHelper> servicesHelperProvider;

    /**
     * The provider order is API, ready-to-pay checker, services helper, matching the repository
     * constructor.
     */
    public AvailablePaymentMethodsRepositoryFactory(Provider<ApiService> provider, Provider<ReadyToPayChecker> provider2, Provider<ServicesHelper> provider3) {
        this.apiProvider = provider;
        this.payUtilProvider = provider2;
        this.servicesHelperProvider = provider3;
    }

    public static AvailablePaymentMethodsRepositoryFactory create(Provider<ApiService> provider, Provider<ReadyToPayChecker> provider2, Provider<ServicesHelper> provider3) {
        return new AvailablePaymentMethodsRepositoryFactory(provider, provider2, provider3);
    }

    public static AvailablePaymentMethodsRepository newInstance(ApiService apiService, ReadyToPayChecker readyToPayChecker, ServicesHelper servicesHelper) {
        return new AvailablePaymentMethodsRepository(apiService, readyToPayChecker, servicesHelper);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public AvailablePaymentMethodsRepository get() {
        // Pulls a value from each provider on every call and constructs a new repository. No
        // instance is kept here, so any sharing depends on how the binding is scoped.
        return newInstance(this.apiProvider.get(), this.payUtilProvider.get(), this.servicesHelperProvider.get());
    }
}
