/*
 * Factory that builds a PaymentMethodsRepository from providers of the API service, the payment
 * methods cache and the services helper. It makes a new repository on each get(), and newInstance
 * does the same from ready instances.
 */
package app.payment4;

import app.api.ApiService;
import app.cache.DataCache;
import app.core.ServicesHelper;

import dagger.internal.Factory;

import eu.syrelio.api.model.payment.PaymentMethodsResult;

import javax.inject.Provider;

public final class PaymentMethodRepositoryFactory implements Factory<PaymentMethodsRepository> {
    private final Provider<ApiService> apiProvider;

    private final Provider<DataCache<PaymentMethodsResult>> paymentMethodsCacheProvider;

    private final Provider<ServicesHelper> servicesHelperProvider;

    /**
     * The provider order is API, cache, services helper, matching the repository constructor.
     */
    public PaymentMethodRepositoryFactory(Provider<ApiService> provider, Provider<DataCache<PaymentMethodsResult>> provider2, Provider<ServicesHelper> provider3) {
        this.apiProvider = provider;
        this.paymentMethodsCacheProvider = provider2;
        this.servicesHelperProvider = provider3;
    }

    public static PaymentMethodRepositoryFactory create(Provider<ApiService> provider, Provider<DataCache<PaymentMethodsResult>> provider2, Provider<ServicesHelper> provider3) {
        return new PaymentMethodRepositoryFactory(provider, provider2, provider3);
    }

    public static PaymentMethodsRepository newInstance(ApiService apiService, DataCache<PaymentMethodsResult> dataCache, ServicesHelper servicesHelper) {
        return new PaymentMethodsRepository(apiService, dataCache, servicesHelper);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public PaymentMethodsRepository get() {
        // Pulls a value from each provider on every call, so no repository is shared by this
        // factory itself.
        return newInstance(this.apiProvider.get(), this.paymentMethodsCacheProvider.get(), this.servicesHelperProvider.get());
    }
}
