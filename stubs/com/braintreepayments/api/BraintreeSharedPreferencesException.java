// Stand-in for the Braintree SDK: com.braintreepayments.api.BraintreeSharedPreferencesException (Braintree's servers are not available here).
package com.braintreepayments.api;

public class BraintreeSharedPreferencesException extends Exception {
    public BraintreeSharedPreferencesException(String message) {
        super(message);
    }
}
