/*
 * Presenter contract for the screen that lists payment method types; attachView gives it the
 * PaymentMethodListView to report to.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

/**
 * Loads the payment method types that can be added and reports to the attached view.
 */
public interface PaymentMethodListPresenter {

    void loadPaymentMethodTypes();

    void attachView(PaymentMethodListView view);
}
