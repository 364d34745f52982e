/*
 * Contract for the settlement presenter. It holds the list of settlement types, opens the choice
 * dialog with a given listener, and sends a chosen type for a payment method.
 */
package payment4;

import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.features.payment.overview.dialogs.PaymentMethodSettlementDialog;

import java.util.List;

public interface SettlementView {

    void setSettlementTypes(List<SettlementType> settlementTypes);

    void changeSettlementType(PaymentMethod method, SettlementType settlementType);

    void setDialogListener(PaymentMethodSettlementDialog.OnSettlementSelectedListener listener);

    List<SettlementType> getSettlementTypes();
}
