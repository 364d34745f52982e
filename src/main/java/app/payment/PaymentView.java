package app.payment;

import eu.syrelio.api.model.order.PaymentMethod;

/**
 * Display side of the payment flow: loading state, form URL and loaded result.
 */
public interface PaymentView {
    void showLoading();

    void showUrl(final String url);

    void onPaymentMethodLoaded(final PaymentMethod method);
}
