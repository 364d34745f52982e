/*
 * Callback run for each result of posting the Google Pay payment method. It turns on auto-add in
 * the ready-to-pay checker and refreshes the payment methods repository, so the new method
 * appears.
 */
package app.payment4;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.payment.PaymentMethodPostResult;

import kotlin.Unit;

final class GooglePayAddedHandler extends Lambda implements Function1 {
    final GooglePayIntroducer introducer;

    public final void onAdded(PaymentMethodPostResult result) {
        // Reaches the introducer's collaborators through its static accessors, because they are
        // private fields there.
        GooglePayIntroducer.getPayHelper(introducer).enableAutoAdd();
        GooglePayIntroducer.getPaymentMethodRepository(introducer).refresh();
    }

    GooglePayAddedHandler(GooglePayIntroducer introducer) {
        super(1);
        this.introducer = introducer;
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast without a check, so anything other than a PaymentMethodPostResult
        // throws ClassCastException.
        onAdded((PaymentMethodPostResult) o);
        return Unit.INSTANCE;
    }
}
