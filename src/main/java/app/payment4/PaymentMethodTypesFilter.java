package app.payment4;

import app.core.ServicesHelper;
import app.core.ServicesHelperKt;

import cm.Function1;

import dm.Intrinsics;
import dm.Lambda;

import eu.syrelio.api.model.payment.PaymentMethodTypesResult;

import ln.NotNull;

/**
 * On HMS devices, strips the kind the result type calls H from the payment method types. Other
 * flavors pass through unchanged.
 */
public final class PaymentMethodTypesFilter extends Lambda implements Function1 {
    final ServicesHelper servicesHelper;

    @Override
    @NotNull
    public final Object invoke(Object item) {
        Intrinsics.f(item, "item");
        if (ServicesHelperKt.isNotHms(servicesHelper)) {
            return item;
        }
        return ((PaymentMethodTypesResult) item).withoutKindH();
    }

    public PaymentMethodTypesFilter(ServicesHelper servicesHelper) {
        super(1);
        this.servicesHelper = servicesHelper;
    }
}
