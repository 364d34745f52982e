// Stand-in for the Braintree SDK: com.braintreepayments.api.ThreeDSecureListener (Braintree's servers are not available here).
package com.braintreepayments.api;

public interface ThreeDSecureListener {
    void onThreeDSecureSuccess(ThreeDSecureResult threeDSecureResult);

    void onThreeDSecureFailure(Exception error);
}
