// Stand-in for the Braintree SDK: com.braintreepayments.api.FetchMostRecentPaymentMethodCallback (Braintree Drop-in; not available here).
package com.braintreepayments.api;

public interface FetchMostRecentPaymentMethodCallback {
    void onResult(DropInResult dropInResult, Exception error);
}
