/*
 * Lets a (form item, order) pair through only when its order is non-null; clickedOptions applies
 * it before FindOptionForFormFunction, whose lookup requires an order.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Order;
import eu.syrelio.forms.FormItem;

import kotlin.Pair;

final class OrderExistsPredicate extends Lambda<Boolean> implements Function1<Pair<? extends FormItem, Order>, Boolean> {
    public static final OrderExistsPredicate INSTANCE = new OrderExistsPredicate();

    OrderExistsPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(final Pair<? extends FormItem, Order> pair) {
        return pair.getSecond() != null;
    }
}
