// Stand-in for the Braintree SDK: com.braintreepayments.api.UserCanceledException (Braintree's servers are not available here).
package com.braintreepayments.api;

public class UserCanceledException extends Exception {
    public UserCanceledException(String message) {
        super(message);
    }
}
