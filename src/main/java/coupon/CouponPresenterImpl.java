/*
 * Builds a payment method request from the coupon code and sends it on the io scheduler. It
 * reports back to the view on the main thread: the created method on success, otherwise a mapped
 * backend error or a generic error dialog.
 */
package coupon;

import java.util.Collections;

import app.api.ApiService;
import app.api.ErrorMapper;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.InputFieldValue;
import eu.syrelio.api.model.PaymentRequestInput;
import eu.syrelio.api.model.order.InputField;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import logging.Logger;

/**
 * Adds the coupon as a payment method: POST paymentMethods with the code as the value of the
 * type's input field.
 */
public class CouponPresenterImpl implements CouponPresenter {

    private final CouponView view;
    private final ApiService apiService;

    public CouponPresenterImpl(CouponView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void submitCoupon(String paymentMethodTypeId, InputField inputField, String code) {
        // The code fills the type's one input field, identified by that field's id; no other field
        // values are sent.
        PaymentRequestInput input = new PaymentRequestInput(
                Collections.singletonList(new InputFieldValue(inputField.getId(), code)));
        // Only the type id, the input and MANUAL creation are given; the other three arguments are
        // null.
        PaymentMethodRequest request = new PaymentMethodRequest(paymentMethodTypeId, null, null, input, null, PaymentMethodCreation.MANUAL);
        apiService.addPaymentMethod(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onPaymentMethodAdded, this::onError);
    }

    private void onError(Throwable throwable) {
        Logger.INSTANCE.error(throwable);
        // When the mapper gives null for a throwable, the generic dialog is shown instead of a
        // backend error.
        BackendError error = ErrorMapper.fromThrowable(throwable);
        if (error != null) {
            view.showError(error);
        } else {
            view.showErrorDialog();
        }
    }
}
