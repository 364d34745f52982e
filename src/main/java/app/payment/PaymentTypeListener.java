package app.payment;

import eu.syrelio.api.model.payment.PaymentMethodType;

/**
 * Callbacks for picking a payment method type and polling its outcome.
 */
public interface PaymentTypeListener {

    void onTypeSelected(PaymentMethodType paymentMethod);

    void pollStatus();
}
