/*
 * Screen actions that the settlement presenter drives. They show the settlement choices in a
 * dialog with a selection listener, and report either a successful change for a payment id or a
 * failed one.
 */
package payment4;

import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.features.payment.overview.dialogs.PaymentMethodSettlementDialog;

import java.util.List;

public interface PaymentMethodView {
    void showSettlementDialog(List<SettlementType> list, PaymentMethodSettlementDialog.OnSettlementSelectedListener listener);
    void showChanged(PaymentMethodPostResult paymentMethodPostResult, String paymentId);
    void showChangeFailed();
}
