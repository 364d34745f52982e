package paymentform;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.features.business.SelectedCostCenter;

import io.reactivex.Single;

import form.FormController;

public interface PaymentFormView {
    void showForm(FormController formController);

    void showProgress();

    void hideProgress();

    void showError(BackendError backendError);

    /**
     * Called with the result once the backend has accepted the new payment method.
     */
    void onPaymentMethodAdded(PaymentMethodPostResult paymentMethodPostResult);

    /**
     * Lets the user pick a cost center for the payment form.
     *
     * @return {Single} of the selected cost center.
     */
    Single<SelectedCostCenter> getSelectedCostCenter();
}
