// Stand-in for the Braintree SDK: com.braintreepayments.api.ClientTokenProvider (Braintree's servers are not available here).
package com.braintreepayments.api;

public interface ClientTokenProvider {
    void getClientToken(ClientTokenCallback callback);
}
