// Stand-in for the Braintree SDK: com.braintreepayments.api.DataCollector (Braintree's servers are not available here).
// Device data are made locally: a JSON object with a fresh correlation id.
package com.braintreepayments.api;

import android.content.Context;

import java.util.UUID;

public class DataCollector {
    private final BraintreeClient braintreeClient;

    public DataCollector(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void collectDeviceData(Context context, DataCollectorCallback callback) {
        String correlationId = UUID.randomUUID().toString().replace("-", "");
        // Unlike the Braintree SDK, no configuration is loaded first and no error is ever
        // reported.
        callback.onResult("{\"correlation_id\":\"" + correlationId + "\"}", null);
    }
}
