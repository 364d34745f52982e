/*
 * Factory that holds five providers and builds a new GooglePayIntroducer from them on each get().
 * newInstance does the same from ready instances.
 */
package app.payment4;

import app.api.ApiService;
import app.core.ServicesHelper;
import app.pay.ReadyToPayChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePayIntroducerFactory implements Factory<GooglePayIntroducer> {
    private final Provider<ServicesHelper> servicesHelperProvider;

    private final Provider<ApiService> apiProvider;

    private final Provider<ReadyToPayChecker> payUtilProvider;

    private final Provider<PaymentMethodsRepository> paymentMethodRepositoryProvider;

    private final Provider<AvailablePaymentMethodsRepository> availablePaymentMethodsRepositoryProvider;

    /**
     * The providers are taken in the order services helper, API, ready-to-pay checker, payment
     * methods repository, available payment methods repository. This matches the
     * GooglePayIntroducer constructor, but the API comes second here, while it comes first in
     * AvailablePaymentMethodsRepositoryFactory.
     */
    public GooglePayIntroducerFactory(Provider<ServicesHelper> provider, Provider<ApiService> provider2, Provider<ReadyToPayChecker> provider3, Provider<PaymentMethodsRepository> provider4, Provider<AvailablePaymentMethodsRepository> provider5) {
        this.servicesHelperProvider = provider;
        this.apiProvider = provider2;
        this.payUtilProvider = provider3;
        this.paymentMethodRepositoryProvider = provider4;
        this.availablePaymentMethodsRepositoryProvider = provider5;
    }

    public static GooglePayIntroducerFactory create(Provider<ServicesHelper> provider, Provider<ApiService> provider2, Provider<ReadyToPayChecker> provider3, Provider<PaymentMethodsRepository> provider4, Provider<AvailablePaymentMethodsRepository> provider5) {
        return new GooglePayIntroducerFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Passes its arguments straight to the constructor, which rejects any null argument.
     */
    public static GooglePayIntroducer newInstance(ServicesHelper servicesHelper, ApiService apiService, ReadyToPayChecker readyToPayChecker, PaymentMethodsRepository paymentMethodRepository, AvailablePaymentMethodsRepository availablePaymentMethodsRepository) {
        return new GooglePayIntroducer(servicesHelper, apiService, readyToPayChecker, paymentMethodRepository, availablePaymentMethodsRepository);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public GooglePayIntroducer get() {
        // Each call makes a new introducer. Because the once-only flag lives in each instance,
        // whether setup can run more than once depends on how this binding is scoped.
        return newInstance(this.servicesHelperProvider.get(), this.apiProvider.get(), this.payUtilProvider.get(), this.paymentMethodRepositoryProvider.get(), this.availablePaymentMethodsRepositoryProvider.get());
    }
}
