/*
 * Filters (form item, order) pairs in formUpdates, passing only those whose order is non-null, so
 * the update builder never runs against an order that has not loaded yet.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Order;
import eu.syrelio.forms.FormItem;

import kotlin.Pair;

final class OrderPresentPredicate extends Lambda<Boolean> implements Function1<Pair<? extends FormItem, Order>, Boolean> {
    public static final OrderPresentPredicate INSTANCE = new OrderPresentPredicate();

    OrderPresentPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(final Pair<? extends FormItem, Order> pair) {
        return pair.getSecond() != null;
    }
}
