/*
 * Predicate for takeWhile in OrderPoller: it is true while an update's status equals the status of
 * the order it was built with. Following an order therefore stops at the first status change, and
 * that update is not passed on.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.order.Order;

final class StatusMatcher extends Lambda<Boolean> implements Function1<Order, Boolean> {

    final Order order;

    StatusMatcher(Order order) {
        super(1);
        this.order = order;
    }

    @Override
    public final Boolean invoke(Order it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(it.getOrderStatus() == order.getOrderStatus());
    }
}
