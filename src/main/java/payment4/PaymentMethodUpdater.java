/*
 * Sends a settlement-type change for one payment method to the API and returns the response
 * stream. It keeps the method's existing type, sets only the settlement id, and leaves the other
 * request fields null.
 */
package payment4;

import app.api.ApiService;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.api.model.request.PaymentMethodRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class PaymentMethodUpdater {
    private final ApiService apiService;

    public PaymentMethodUpdater(ApiService apiService) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }

    public final Observable<PaymentMethodPostResult> updatePaymentMethod(PaymentMethod paymentMethod, SettlementType settlementType) {
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        Intrinsics.checkNotNullParameter(settlementType, "settlementType");
        // Unlike SettlementPresenter, this request passes null as the creation field (the last
        // argument) rather than MANUAL.
        PaymentMethodRequest request = new PaymentMethodRequest(paymentMethod.getType(), null, null, null, settlementType.getID(), null);
        // The request is subscribed on the io scheduler, and results are delivered on the Android
        // main thread, so subscribers may touch views.
        Observable<PaymentMethodPostResult> observable = this.apiService.updatePaymentMethod(paymentMethod.getId(), request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "apiService.patchPaymentM…dSchedulers.mainThread())");
        return observable;
    }
}
