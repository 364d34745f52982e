package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.order.Order;

import app.core.ServicesHelper;
import app.core.ServicesHelperKt;

import app.payment4.PaymentOptionCleaner;

/**
 * Cleans payment options from orders unless the device uses HMS services; on HMS the order passes
 * unchanged.
 */
public final class OrderMapper extends Lambda implements Function1 {

    final ServicesHelper servicesHelper;

    @Override
    public final Object invoke(final Object order) {
        Intrinsics.checkNotNullParameter(order, "item");
        if (!ServicesHelperKt.isHms(servicesHelper)) {
            return PaymentOptionCleaner.cleanOrder((Order) order);
        }
        return order;
    }

    public OrderMapper(final ServicesHelper servicesHelper) {
        super(1);
        this.servicesHelper = servicesHelper;
    }
}
