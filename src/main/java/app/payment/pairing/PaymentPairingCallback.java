package app.payment.pairing;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.payment.process.PaymentProcess;

/**
 * Outcome of pairing a payment process with a code: the paired process, or the backend's error
 * (null when the failure isn't the backend's).
 */
public interface PaymentPairingCallback {

    void onPairingError(BackendError error);

    void onPaymentProcess(PaymentProcess paymentProcess);
}
