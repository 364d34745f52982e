/*
 * Factory that builds a PaymentSettingsRepository from a payment settings cache provider and an
 * API provider. It makes a new repository on each get(), and newInstance does the same from ready
 * instances.
 */
package app.payment4;

import app.api.ApiService;
import app.cache.DataCache;

import eu.syrelio.api.model.payment.PaymentSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentSettingsFactory implements Factory<PaymentSettingsRepository> {
    private final Provider<DataCache<PaymentSettings>> settingsProvider;

    private final Provider<ApiService> apiProvider;

    /**
     * The cache comes first and the API second, which matches the repository constructor but is
     * the reverse of the other factories here.
     */
    public PaymentSettingsFactory(Provider<DataCache<PaymentSettings>> provider, Provider<ApiService> provider2) {
        this.settingsProvider = provider;
        this.apiProvider = provider2;
    }

    public static PaymentSettingsFactory create(Provider<DataCache<PaymentSettings>> provider, Provider<ApiService> provider2) {
        return new PaymentSettingsFactory(provider, provider2);
    }

    public static PaymentSettingsRepository newInstance(DataCache<PaymentSettings> dataCache, ApiService apiService) {
        return new PaymentSettingsRepository(dataCache, apiService);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public PaymentSettingsRepository get() {
        // Pulls a value from both providers on every call and constructs a new repository.
        return newInstance(this.settingsProvider.get(), this.apiProvider.get());
    }
}
