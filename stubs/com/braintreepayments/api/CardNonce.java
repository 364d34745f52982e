// Stand-in for the Braintree SDK: com.braintreepayments.api.CardNonce (Braintree's servers are not available here).
package com.braintreepayments.api;

/**
 * The Braintree SDK's card details, such as the last four digits, are not kept.
 */
public class CardNonce extends PaymentMethodNonce {
    private final ThreeDSecureInfo threeDSecureInfo;

    public CardNonce(String nonce, boolean isDefault, ThreeDSecureInfo threeDSecureInfo) {
        super(nonce, isDefault);
        this.threeDSecureInfo = threeDSecureInfo != null ? threeDSecureInfo : new ThreeDSecureInfo(false, false, false);
    }

    public ThreeDSecureInfo getThreeDSecureInfo() {
        return threeDSecureInfo;
    }
}
