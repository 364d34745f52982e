package payment5;

import eu.syrelio.api.model.order.PaymentMethod;

public interface PaymentView {
    
    /**
     * Emits a pair of a reference string and a nonce result. The nonce result may be null, and a
     * null nonce is then submitted.
     */
    io.reactivex.Single<rl.l_2<java.lang.String, com.braintreepayments.api.x6_2>> requestBraintreeNonce(BraintreePayment paymentData);
    
    io.reactivex.Single<com.braintreepayments.api.x6_2> requestGooglePayNonce(BraintreePayment paymentData, String merchantId);
    
    void showProcessing();
    
    void setTipsEnabled(boolean enabled);
    
    void showPaymentSelection();
    
    void hideLoading();
    
    void setRoundUp(boolean roundUp);
    
    void showTipOptions(java.util.List<java.lang.Integer> tipAmounts, int selectedTipPercent);
    
    void showConfirmation();
    
    void hideCouponAmount();
    
    /**
     * The tracker passes true for showZero only when a positive coupon amount applies.
     */
    void showTotal(double amount, boolean showZero, java.lang.String currency);
    
    void showError(eu.syrelio.api.model.BackendError error);
    
    void showAmounts(java.lang.String currency, double total, double netAmount, double tipAmount);
    
    void showTosUrl(java.lang.String url);
    
    void hideTips();
    
    void selectPaymentMethod(PaymentMethod paymentMethod);
    
    void showSelectedMethod();
    
    void showCouponAmount(double couponTotal, java.lang.String currency);
    
    void showNoPaymentMethod();
    
    void showPaymentMethod(PaymentMethod paymentMethod);
    
    /**
     * Keyed field values that PaymentSelector turns into the PaymentRequest when paying.
     */
    java.util.Map<java.lang.String, l5.c_2> getPaymentFieldModel();
}
