/*
 * Assigns each injected dependency of NewPaymentMethodListFragment by writing straight into its
 * package-visible field, with one static method per field. That is why those fields cannot be
 * private. Each method overwrites its field unconditionally, so calling one twice keeps the last
 * value, and all five must run before the fragment reads them.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import app.api.ApiService;
import app.core.ServicesHelper;
import eu.syrelio.features.maps.order.ValueHolder;
import app.payment4.PaymentMethodsRepository;
import payment4.PaymentMethodUpdater;

/**
 * Simple injector used to inject the {@link NewPaymentMethodListFragment}. This class contains
 * a static method for each field that will be injected.
 */

public final class NewPaymentMethodListFragmentInjector {

    public static void injectPaymentRepository(NewPaymentMethodListFragment instance, ApiService paymentRepository) {
        instance.paymentRepository = paymentRepository;
    }

    public static void injectPaymentProvider(NewPaymentMethodListFragment instance, PaymentMethodsRepository paymentProvider) {
        instance.paymentProvider = paymentProvider;
    }

    public static void injectSettlementProvider(NewPaymentMethodListFragment instance, PaymentMethodUpdater settlementProvider) {
        instance.settlementProvider = settlementProvider;
    }

    public static void injectServicesHelper(NewPaymentMethodListFragment instance, ServicesHelper servicesHelper) {
        instance.servicesHelper = servicesHelper;
    }

    public static void injectValueHolder(NewPaymentMethodListFragment instance, ValueHolder valueHolder) {
        instance.valueHolder = valueHolder;
    }
}
