// Stand-in for the Braintree SDK: com.braintreepayments.api.ThreeDSecureRequest (Braintree's servers are not available here).
package com.braintreepayments.api;

public class ThreeDSecureRequest {
    private String nonce;
    private String amount;
    private String email;
    private String mobilePhoneNumber;
    private String versionRequested;
    private ThreeDSecurePostalAddress billingAddress;
    private boolean challengeRequested;
    private boolean cardAddChallengeRequested;
    private boolean exemptionRequested;

    /**
     * Email, phone number, requested version, billing address and the three challenge and
     * exemption flags are stored, but unlike the SDK class they have no getters here; only the
     * nonce and amount can be read back.
     */
    public void setNonce(String nonce) { this.nonce = nonce; }

    public void setAmount(String amount) { this.amount = amount; }

    public void setEmail(String email) { this.email = email; }

    public void setMobilePhoneNumber(String mobilePhoneNumber) { this.mobilePhoneNumber = mobilePhoneNumber; }

    public void setVersionRequested(String versionRequested) { this.versionRequested = versionRequested; }

    public void setBillingAddress(ThreeDSecurePostalAddress billingAddress) { this.billingAddress = billingAddress; }

    public void setChallengeRequested(boolean challengeRequested) { this.challengeRequested = challengeRequested; }

    public void setCardAddChallengeRequested(boolean cardAddChallengeRequested) { this.cardAddChallengeRequested = cardAddChallengeRequested; }

    public void setExemptionRequested(boolean exemptionRequested) { this.exemptionRequested = exemptionRequested; }

    public String getNonce() { return nonce; }

    public String getAmount() { return amount; }
}
