/*
 * Callbacks that PaymentProcessTracker and its handlers use to update the payment screen and to
 * obtain payment nonces. The two Single-returning methods start the nonce flows, whose results the
 * handler classes turn into a submitted request.
 */
package payment5;

import eu.syrelio.api.model.order.PaymentMethod;

public interface PaymentView {
    
    /**
     * The pair's first value goes into the request method's copy next to the nonce; the nonce may
     * be null.
     */
    io.reactivex.Single<kotlin.Pair<java.lang.String, com.braintreepayments.api.PaymentMethodNonce>> loadBraintreeClient(BraintreePayment paymentData);
    
    io.reactivex.Single<com.braintreepayments.api.PaymentMethodNonce> requestPaymentNonce(BraintreePayment paymentData, String merchantId);
    
    void onUnknownError();
    
    void setRoundUpVisible(boolean enabled);
    
    void startPayment();
    
    void resetPayButton();
    
    void setRoundUp(boolean roundUp);
    
    void setTips(java.util.List<java.lang.Integer> tipAmounts, int selectedTipPercent);
    
    void onPaymentSuccess();
    
    void hideCostCenter();
    
    /**
     * updateCoupons passes true exactly when coupons covered a positive amount.
     */
    void setPayButtonAmount(double amount, boolean showZero, java.lang.String currency);
    
    void onBackendError(eu.syrelio.api.model.BackendError error);
    
    void setPriceInfo(java.lang.String currency, double total, double netAmount, double tipAmount);
    
    void setTitle(java.lang.String url);
    
    void hideTips();
    
    void setSelectedPaymentMethod(PaymentMethod paymentMethod);
    
    
    /**
     * Receives the negated coupon total, for example -20.0 when coupons cover 20.0.
     */
    void showCostCenterAmount(double couponTotal, java.lang.String currency);
    
    void disablePayButton();

    void onConnectionError();
    
    void setPaymentMethod(PaymentMethod paymentMethod);
    
    java.util.Map<java.lang.String, form.FormModel> getPaymentFieldModel();
}
