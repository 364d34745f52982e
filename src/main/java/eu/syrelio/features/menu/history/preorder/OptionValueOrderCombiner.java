/*
 * Pairs an emitted option value with the data of the most recent order resource for valueUpdates;
 * the cast expects the second argument to be a Resource of Order.
 */
package eu.syrelio.features.menu.history.preorder;

import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.Order;

import io.reactivex.functions.BiFunction;

import app.resource.Resource;

import kotlin.Pair;

public final class OptionValueOrderCombiner<T1, T2, R> implements BiFunction {
    @Override
    public final Object apply(final Object t, final Object u) {
        final Resource<Order> resource = (Resource<Order>) u;
        return new Pair<>((OptionValue) t, resource.getData());
    }
}
