// Stand-in for the Braintree SDK: com.braintreepayments.api.BraintreeClient (Braintree's servers are not available here).
// Holds the authorization (a fixed one, or one asked from a ClientTokenProvider when needed).
package com.braintreepayments.api;

import android.content.Context;

public class BraintreeClient {
    private final Context context;
    private final String authorization;
    private final ClientTokenProvider tokenProvider;

    public BraintreeClient(Context context, String authorization) {
        this.context = context;
        this.authorization = authorization;
        this.tokenProvider = null;
    }

    public BraintreeClient(Context context, ClientTokenProvider clientTokenProvider) {
        this.context = context;
        this.authorization = null;
        this.tokenProvider = clientTokenProvider;
    }

    Context getContext() {
        return context;
    }

    /** The authorization, asked from the provider when there is no fixed one. */
    void getAuthorization(ClientTokenCallback callback) {
        // Unlike the Braintree SDK, the provider is asked again on every call, and a fixed string
        // is only checked for being empty.
        if (tokenProvider != null) tokenProvider.getClientToken(callback);
        else if (authorization == null || authorization.isEmpty()) callback.onFailure(new IllegalArgumentException("Authorization is missing"));
        else callback.onSuccess(authorization);
    }
}
