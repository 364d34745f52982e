/*
 * An immutable value holding what PaymentView needs to start a nonce request: a client id, an
 * optional currency, an amount and a 3-D Secure flag. PaymentProcessTracker.pay builds one per
 * payment and hands it to loadBraintreeClient or requestPaymentNonce. equals, hashCode and
 * toString cover all four fields.
 */
package payment5;

import java.util.Objects;

public final class BraintreePayment {
    
    /**
     * This is expected to be non-null, since hashCode dereferences it; pay checks it with
     * requireNonNull before constructing this object.
     */
    private final String clientId;
    
    @org.jetbrains.annotations.Nullable
    private final String currency;
    
    private final double amount;
    
    private final boolean use3dSecure;
    
    public BraintreePayment(String clientId, @org.jetbrains.annotations.Nullable
    String currency, double amount, boolean use3dSecure) {
        super();
        this.clientId = clientId;
        this.currency = currency;
        this.amount = amount;
        this.use3dSecure = use3dSecure;
    }
    
    public final String getClientId() {
        return clientId;
    }
    
    @org.jetbrains.annotations.Nullable
    public final String getCurrency() {
        return currency;
    }
    
    public final double getAmount() {
        return amount;
    }
    
    public final boolean getUse3dSecure() {
        return use3dSecure;
    }
    
    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BraintreePayment)) {
            return false;
        }
        BraintreePayment payment = (BraintreePayment) other;
        if (!Objects.equals(clientId, payment.clientId)) {
            return false;
        }
        if (!Objects.equals(currency, payment.currency)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart. This matches
        // Double.hashCode, so equal objects also hash equally.
        if (Double.compare(amount, payment.amount) != 0) {
            return false;
        }
        return use3dSecure == payment.use3dSecure;
    }
    
    @Override
    public int hashCode() {
        // Each field is folded in as result = (result + fieldHash) * 31, except the flag, which
        // adds 1 or 0 last; a null currency contributes 0.
        int result = clientId.hashCode() * 31;
        result = (result + (currency == null ? 0 : currency.hashCode())) * 31;
        result = (result + Double.hashCode(amount)) * 31;
        return result + (use3dSecure ? 1 : 0);
    }
    
    @Override
    public java.lang.String toString() {
        return "BraintreePayment(clientId=" + clientId + ", currency=" + currency + ", amount=" + amount + ", use3dSecure=" + use3dSecure + ")";
    }
}
