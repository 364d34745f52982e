/*
 * View contract driven by PaymentMethodListPresenter. It shows progress, errors and the available
 * types, and can open a type, a settlement choice or the result of adding a method.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import java.util.List;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.PaymentMethodTypesResult;
import eu.syrelio.api.model.payment.SettlementType;

/**
 * The screen listing the payment method types that can be added.
 */
public interface PaymentMethodListView {

    void showProgress();

    void hideProgress();

    void clearMethods();

    void showUnknownError();

    void showBackendError(BackendError error);

    void showMethodTypes(PaymentMethodTypesResult result);

    void selectMethodType(PaymentMethodType type);

    /**
     * Asks the user to pick one of the given settlement types.
     */
    void showSettlementDialog(List<SettlementType> settlements);

    /**
     * Receives the outcome of posting a new payment method.
     */
    void showAddedResult(PaymentMethodPostResult result);
}
