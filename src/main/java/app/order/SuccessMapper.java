/*
 * Wraps each successfully fetched order in Resource.Success, the item type of OrderPoller's result
 * stream; ErrorMapper produces the error counterpart. A null order is rejected with an exception.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.order.Order;

import app.resource.Resource;

final class SuccessMapper extends Lambda<Resource<Order>> implements Function1<Order, Resource<Order>> {

    public static final SuccessMapper INSTANCE = new SuccessMapper();

    SuccessMapper() {
        super(1);
    }

    @Override
    public final Resource<Order> invoke(Order it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Resource.Success(it);
    }
}
