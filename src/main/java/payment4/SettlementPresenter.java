/*
 * Drives changing a payment method's settlement type. It stores the available types, opens the
 * settlement dialog through the view with them, and sends the chosen type to the API. The shared
 * observer reports success or failure back to the view, using the method id remembered by the most
 * recent changeSettlementType call.
 */
package payment4;

import app.api.ApiService;
import app.common.ResultObserver;

import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.features.payment.overview.dialogs.PaymentMethodSettlementDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SettlementPresenter implements SettlementView {

    private final PaymentMethodView view;
    private final ApiService apiService;
    private String paymentMethodId;
    private List<SettlementType> settlementTypes;

    /**
     * This observer reads paymentMethodId when a result arrives, not when the request was made.
     */
    private Observer<PaymentMethodPostResult> observer = new ResultObserver<PaymentMethodPostResult>() {

        @Override
        public void onSuccess(PaymentMethodPostResult data) {
            view.showChanged(data, paymentMethodId);
        }

        @Override
        public void onError(Throwable error) {
            view.showChangeFailed();
        }
    };

    public SettlementPresenter(PaymentMethodView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void changeSettlementType(PaymentMethod method, SettlementType settlementType) {
        paymentMethodId = method.getId();

        // Keeps the method's type, sets the chosen settlement id and marks the change as MANUAL,
        // leaving the other fields null.
        PaymentMethodRequest paymentMethodRequest = new PaymentMethodRequest(method.getType(),
                null, null, null, settlementType.getID(), PaymentMethodCreation.MANUAL);

        apiService.updatePaymentMethod(method.getId(), paymentMethodRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void setSettlementTypes(List<SettlementType> settlementTypes) {
        this.settlementTypes = settlementTypes;
    }

    @Override
    public void setDialogListener(PaymentMethodSettlementDialog.OnSettlementSelectedListener listener) {
        // The dialog gets whatever list setSettlementTypes last stored, so that call has to come
        // first for the dialog to have choices.
        view.showSettlementDialog(settlementTypes, listener);
    }

    @Override
    public List<SettlementType> getSettlementTypes() {
        return settlementTypes;
    }
}
