// Stand-in for the Braintree SDK: com.braintreepayments.api.ClientTokenCallback (Braintree's servers are not available here).
package com.braintreepayments.api;

public interface ClientTokenCallback {
    void onSuccess(String clientToken);

    void onFailure(Exception error);
}
