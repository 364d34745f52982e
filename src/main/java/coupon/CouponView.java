/*
 * Receives a coupon submission's result: the added payment method on success, the backend's
 * BackendError on a refusal, or a request for a plain error dialog.
 */
package coupon;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;

/**
 * Outcome of submitting a coupon code.
 */
public interface CouponView {

    void onPaymentMethodAdded(PaymentMethodPostResult paymentMethodPostResult);

    /**
     * The backend refused the code (for example an unknown or used coupon).
     */
    void showError(BackendError backendError);

    /**
     * Any other failure.
     */
    void showErrorDialog();
}
