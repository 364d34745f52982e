/*
 * Mapping applied to the data of each payment method types result. Off HMS it returns the same
 * object unchanged. On HMS it returns the result with the Braintree Google Pay type removed.
 */
package app.payment4;

import app.core.ServicesHelper;
import app.core.ServicesHelperKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.payment.PaymentMethodTypesResult;

import org.jetbrains.annotations.NotNull;

public final class PaymentMethodTypesFilter extends Lambda implements Function1 {
    final ServicesHelper servicesHelper;

    @Override
    @NotNull
    public final Object invoke(Object item) {
        // A null item throws here, before any cast.
        Intrinsics.checkNotNullParameter(item, "item");
        if (ServicesHelperKt.isNotHms(servicesHelper)) {
            return item;
        }
        // Reached only on HMS. The item is cast without a check, so a different type throws
        // ClassCastException.
        return ((PaymentMethodTypesResult) item).withoutGooglepayBraintree();
    }

    public PaymentMethodTypesFilter(ServicesHelper servicesHelper) {
        super(1);
        this.servicesHelper = servicesHelper;
    }
}
