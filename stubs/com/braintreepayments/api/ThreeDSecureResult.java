// Stand-in for the Braintree SDK: com.braintreepayments.api.ThreeDSecureResult (Braintree's servers are not available here).
package com.braintreepayments.api;

public class ThreeDSecureResult {
    private final CardNonce tokenizedCard;

    public ThreeDSecureResult(CardNonce tokenizedCard) {
        this.tokenizedCard = tokenizedCard;
    }

    public CardNonce getTokenizedCard() {
        return tokenizedCard;
    }
}
