/*
 * The contract the payment screen uses to drive PaymentProcessTracker. Tip and round-up changes
 * recompute totals, and the method lists and selection are read for display. pay starts submission
 * with the client's user agent, and loaded methods seed the selection.
 */
package payment5;

import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.process.PaymentProcessPaymentMethods;

public interface PaymentPresenter {
    
    void updateTotals();
    
    void setTipPercent(int tipPercent);
    
    void setRoundUp(boolean roundUp);
    
    java.lang.String getSelectedPaymentId();
    
    PaymentMethod getSelectedMethod();
    
    java.util.List<PaymentMethod> getPaymentMethods();
    
    java.util.List<PaymentMethod> getCoupons();
    
    java.util.List<PaymentMethod> getCouponMethods();
    
    void pay(String agent);
    
    void onPaymentMethodsLoaded(PaymentProcessPaymentMethods paymentMethods);

    java.lang.String getCurrency();

    java.lang.String getCountryCode();

    java.lang.String getMerchantId();
}
