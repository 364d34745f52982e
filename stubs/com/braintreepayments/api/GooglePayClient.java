// Stand-in for the Braintree SDK: com.braintreepayments.api.GooglePayClient (Braintree's servers are not available here).
// Google Pay is not available either: a payment answers "cancelled" unless a test has set a nonce with setTestNonce
// (a member of the stand-in only).
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

public class GooglePayClient {
    private static volatile PaymentMethodNonce testNonce;

    private final BraintreeClient braintreeClient;
    private GooglePayListener listener;

    public GooglePayClient(FragmentActivity activity, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /** For tests: the nonce the next payments answer with; null makes them answer "cancelled" again. */
    public static void setTestNonce(PaymentMethodNonce nonce) {
        testNonce = nonce;
    }

    public void setListener(GooglePayListener listener) {
        this.listener = listener;
    }

    public void requestPayment(FragmentActivity activity, GooglePayRequest request) {
        GooglePayListener target = listener;
        if (target == null) return;
        braintreeClient.getAuthorization(new ClientTokenCallback() {
            @Override
            public void onSuccess(String clientToken) {
                // No Google Pay sheet is shown and the request is ignored, so only the test nonce
                // decides the answer, while Braintree's client opens Google Pay's payment sheet.
                PaymentMethodNonce nonce = testNonce;
                if (nonce == null) target.onGooglePayFailure(new UserCanceledException("User canceled Google Pay."));
                else target.onGooglePaySuccess(nonce);
            }

            @Override
            public void onFailure(Exception error) {
                target.onGooglePayFailure(error);
            }
        });
    }
}
