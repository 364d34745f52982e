/*
 * Static setters, one for each @Inject field of PaymentFragment. They can write those fields
 * directly because they sit in the fragment's package and the fields are package-private. The
 * values are stored without any null check, and AndroidSupportInjection applies them in the
 * fragment's onAttach.
 */
package eu.syrelio.features.payment.overview;

import app.api.ApiService;
import app.payment4.PaymentMethodCounter;
import app.payment4.PaymentMethodsRepository;
import app.payment4.PaymentSettingsRepository;

/**
 * Assigns dependencies straight to the fragment's fields; each method writes exactly one field.
 */
public final class PaymentFragment_MembersInjector {
    /**
     * The private constructor blocks instances, since only the static methods are used.
     */
    private PaymentFragment_MembersInjector() {
    }

    public static void injectPaymentMethodsRepository(PaymentFragment instance, PaymentMethodsRepository paymentMethodsRepository) {
        instance.paymentMethodsRepository = paymentMethodsRepository;
    }

    public static void injectPaymentSettingsRepository(PaymentFragment instance, PaymentSettingsRepository paymentSettingsRepository) {
        instance.paymentSettingsRepository = paymentSettingsRepository;
    }

    public static void injectApiService(PaymentFragment instance, ApiService apiService) {
        instance.apiService = apiService;
    }

    public static void injectPaymentMethodCounter(PaymentFragment instance, PaymentMethodCounter paymentMethodCounter) {
        instance.paymentMethodCounter = paymentMethodCounter;
    }
}
