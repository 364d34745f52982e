// Stand-in for the Braintree SDK: com.braintreepayments.api.ThreeDSecureInfo (Braintree's servers are not available here).
package com.braintreepayments.api;

public class ThreeDSecureInfo {
    private final boolean liabilityShifted;
    private final boolean liabilityShiftPossible;
    private final boolean wasVerified;

    public ThreeDSecureInfo(boolean liabilityShifted, boolean liabilityShiftPossible, boolean wasVerified) {
        this.liabilityShifted = liabilityShifted;
        this.liabilityShiftPossible = liabilityShiftPossible;
        this.wasVerified = wasVerified;
    }

    public boolean isLiabilityShifted() {
        return liabilityShifted;
    }

    public boolean isLiabilityShiftPossible() {
        return liabilityShiftPossible;
    }

    public boolean wasVerified() {
        return wasVerified;
    }
}
