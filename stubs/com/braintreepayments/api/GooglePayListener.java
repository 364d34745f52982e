// Stand-in for the Braintree SDK: com.braintreepayments.api.GooglePayListener (Braintree's servers are not available here).
package com.braintreepayments.api;

public interface GooglePayListener {
    void onGooglePaySuccess(PaymentMethodNonce paymentMethodNonce);

    void onGooglePayFailure(Exception error);
}
