/*
 * Prepares each fetched order before it enters the view model's state: when
 * ServicesHelperKt.isNotHms reports false for the held ServicesHelper, the order goes through
 * PaymentOptionCleaner.cleanOrder, otherwise it passes through unchanged.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Order;

import app.core.ServicesHelper;
import app.core.ServicesHelperKt;

import app.payment4.PaymentOptionCleaner;

public final class OrderItemMapper extends Lambda<Object> implements Function1<Object, Object> {
    final ServicesHelper servicesHelper;

    public OrderItemMapper(ServicesHelper servicesHelper) {
        super(1);
        this.servicesHelper = servicesHelper;
    }

    @Override
    public final Object invoke(Object order) {
        if (!ServicesHelperKt.isNotHms(servicesHelper)) {
            return PaymentOptionCleaner.cleanOrder((Order) order);
        } else {
            return order;
        }
    }
}
