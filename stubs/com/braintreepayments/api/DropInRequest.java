// Stand-in for the Braintree SDK: com.braintreepayments.api.DropInRequest (Braintree Drop-in; Braintree's servers are not available here).
package com.braintreepayments.api;

public class DropInRequest {
    private boolean vaultManager;
    private ThreeDSecureRequest threeDSecureRequest;

    public void setVaultManager(boolean vaultManager) {
        this.vaultManager = vaultManager;
    }

    public boolean isVaultManagerEnabled() {
        return vaultManager;
    }

    public void setThreeDSecureRequest(ThreeDSecureRequest request) {
        this.threeDSecureRequest = request;
    }

    public ThreeDSecureRequest getThreeDSecureRequest() {
        return threeDSecureRequest;
    }
}
