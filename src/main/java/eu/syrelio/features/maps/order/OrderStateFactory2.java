/*
 * Dagger factory for this package's OrderViewModel, which needs a PaymentSettingsRepository and an
 * app.order2.OrderViewModel. Each get() pulls fresh values from both providers and builds a new
 * instance.
 */
package eu.syrelio.features.maps.order;

import javax.inject.Provider;

import app.payment4.PaymentSettingsRepository;

public final class OrderStateFactory2 implements dagger.internal.Factory<OrderViewModel> {
    private final Provider<PaymentSettingsRepository> repositoryProvider;
    private final Provider<app.order2.OrderViewModel> settingsProvider;

    public OrderStateFactory2(Provider<PaymentSettingsRepository> provider, Provider<app.order2.OrderViewModel> provider2) {
        this.repositoryProvider = provider;
        this.settingsProvider = provider2;
    }

    public static OrderStateFactory2 create(Provider<PaymentSettingsRepository> provider, Provider<app.order2.OrderViewModel> provider2) {
        return new OrderStateFactory2(provider, provider2);
    }

    /**
     * Static builder shared by get() and any direct caller; the two OrderViewModel types are
     * distinct classes, and one is passed into the other.
     */
    public static OrderViewModel newInstance(PaymentSettingsRepository paymentSettingsRepository, app.order2.OrderViewModel OrderViewModel) {
        return new OrderViewModel(paymentSettingsRepository, OrderViewModel);
    }

    @Override
    public OrderViewModel get() {
        return newInstance(repositoryProvider.get(), settingsProvider.get());
    }
}
