/*
 * Display operations for payment selection: the configured and available payment methods,
 * settlement types, a selected position within an integer list, hints, payment, email and backend
 * errors, hiding progress, and a flag that enables or disables payments.
 */
package payment2;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.SettlementType;

import java.util.List;

public interface PaymentMethodsView {
    void showPaymentMethods(List<PaymentMethod> list);

    void showAvailablePaymentMethods(List<PaymentMethod> list);

    void showPaymentError(String str);

    void hideProgress();

    void setPaymentsEnabled(boolean enabled);

    void showSettlementTypes(List<SettlementType> list);

    void showSelectedItem(List<Integer> list, int position);

    void showPaymentHint(String str);

    void showEmailError(String str);

    void showBackendError(BackendError backendError);
}
