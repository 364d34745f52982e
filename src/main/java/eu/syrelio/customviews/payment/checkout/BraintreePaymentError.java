/*
 * Exception with the fixed message "Checkout failed", wrapping an optional cause.
 */
package eu.syrelio.customviews.payment.checkout;

import org.jetbrains.annotations.Nullable;

public final class BraintreePaymentError extends IllegalStateException {
    public BraintreePaymentError(@Nullable Throwable cause) {
        super("Checkout failed", cause);
    }
}
