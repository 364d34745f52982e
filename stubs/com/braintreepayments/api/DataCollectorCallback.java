// Stand-in for the Braintree SDK: com.braintreepayments.api.DataCollectorCallback (Braintree's servers are not available here).
package com.braintreepayments.api;

public interface DataCollectorCallback {
    void onResult(String deviceData, Exception error);
}
