/*
 * Runs through doOnNext for every item of OrderPoller's result stream and passes it to applyResult
 * through the static accessor. applyResult stores the item as the latest result and removes orders
 * that are no longer open; the handler returns Unit and never changes the item.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.order.Order;

import app.resource.Resource;

import kotlin.Unit;

final class ResultHandler extends Lambda implements Function1 {

    final  OrderPoller orderPoller;

    ResultHandler(OrderPoller orderPoller) {
        super(1);
        this.orderPoller = orderPoller;
    }

    public final void handleResult(Resource<Order> it) {
        OrderPoller poller = orderPoller;
        Intrinsics.checkNotNullExpressionValue(it,"it");
        OrderPoller.applyResultTo(poller, it);
    }

    @Override
    public Object invoke(Object resourceOrder) {
        handleResult((Resource) resourceOrder);
        return Unit.INSTANCE;
    }
}
