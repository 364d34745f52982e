/*
 * Pairs a form item with the data of the latest order resource, as the withLatestFrom combiner in
 * formUpdates; the second element can be null and is checked downstream.
 */
package eu.syrelio.features.menu.history.preorder;

import eu.syrelio.api.model.order.Order;
import eu.syrelio.forms.FormItem;

import io.reactivex.functions.BiFunction;

import app.resource.Resource;

import kotlin.Pair;

public final class FormOrderCombiner<T1, T2, R> implements BiFunction {
    @Override
    public final Object apply(final Object t, final Object u) {
        final Resource<Order> resource = (Resource<Order>) u;
        return new Pair<>((FormItem) t, resource.getData());
    }
}
