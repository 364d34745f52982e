/*
 * Builds a payment form URL for a chosen method type, tags it with a fresh random request id and
 * hands it to the view. pollStatus then fetches the payment method for that id on the io
 * scheduler, passes it to the view on the main thread and logs any error.
 */
package app.payment;

import eu.syrelio.api.model.payment.PaymentMethodType;

import app.api.ApiService;
import app.common.Language;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import logging.Logger;

import app.config.PaymentRepository;

public class PaymentPresenter implements PaymentTypeListener {
    private PaymentView view;
    private ApiService api;
    private PaymentRepository urlProvider;
    private Language localeProvider;
    /**
     * Set by each onTypeSelected call and read by pollStatus, so a type must be selected before
     * polling.
     */
    private String requestId;

    public PaymentPresenter(final PaymentView view, final ApiService api, final PaymentRepository urlProvider) {
        this.view = view;
        this.api = api;
        this.urlProvider = urlProvider;
        this.localeProvider = new Language();
    }

    @Override
    public void onTypeSelected(final PaymentMethodType paymentMethod) {
        view.showLoading();
        // Each selection gets a new id, so a poll looks up only the latest form.
        requestId = UUID.randomUUID().toString();
        String url;

        // Both branches use the same query parameters; only the path segment differs.
        if(paymentMethod.isAmazonPay()){
            url = urlProvider.getBaseUrl() + "paymentMethodTypes/amazonpay/form?request_id=" + requestId + "&locale=" + localeProvider.getCurrentLanguage() +
                    "&payment_method_type_id=" + paymentMethod.getId();
        } else {
            url = urlProvider.getBaseUrl() + "wirecard/form?request_id=" + requestId + "&locale=" + localeProvider.getCurrentLanguage() +
                            "&payment_method_type_id=" + paymentMethod.getId();
        }
        view.showUrl(url);
    }

    @Override
    public void pollStatus() {
        api.getPaymentMethod(requestId, "REQUEST_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onPaymentMethodLoaded, Logger.INSTANCE::error);
    }
}
