/*
 * Keeps an (option value, order) pair only when the order part is non-null, so valueUpdates never
 * searches the options of an order that has not loaded. The option value itself is not checked.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.Order;

import kotlin.Pair;

final class OptionOrderPresentPredicate extends Lambda<Boolean> implements Function1<Pair<? extends OptionValue, Order>, Boolean> {
    public static final OptionOrderPresentPredicate INSTANCE = new OptionOrderPresentPredicate();

    OptionOrderPresentPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(final Pair<? extends OptionValue, Order> pair) {
        return pair.getSecond() != null;
    }
}
