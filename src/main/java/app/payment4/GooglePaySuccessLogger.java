/*
 * Stateless singleton used as the success callback of the Google Pay setup subscription. It logs a
 * fixed info message once per posted result, and the result's content is not logged.
 */
package app.payment4;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.payment.PaymentMethodPostResult;

import kotlin.Unit;

import app.logging.Logger;

final class GooglePaySuccessLogger extends Lambda<Unit> implements Function1<PaymentMethodPostResult, Unit> {
    /**
     * One shared instance serves every subscription, since the class holds no state.
     */
    public static final GooglePaySuccessLogger INSTANCE = new GooglePaySuccessLogger();

    GooglePaySuccessLogger() {
        super(1);
    }

    /**
     * Runs once for each PaymentMethodPostResult emitted by the post step and returns Unit.
     */
    @Override
    public Unit invoke(PaymentMethodPostResult paymentMethodPostResult) {
        logSuccess(paymentMethodPostResult);
        return Unit.INSTANCE;
    }

    public final void logSuccess(PaymentMethodPostResult paymentMethodPostResult) {
        Logger.info("Added Google Pay as payment method");
    }
}
