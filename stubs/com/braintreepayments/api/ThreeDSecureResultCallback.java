// Stand-in for the Braintree SDK: com.braintreepayments.api.ThreeDSecureResultCallback (Braintree's servers are not available here).
package com.braintreepayments.api;

public interface ThreeDSecureResultCallback {
    void onResult(ThreeDSecureResult threeDSecureResult, Exception error);
}
