/*
 * Turns a stream error into a Resource.Error with null data. With onErrorReturn, the failure
 * becomes the last item instead of a terminal error; a null throwable is rejected.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.resource.Resource;

import eu.syrelio.api.model.order.Order;

final class ErrorMapper extends Lambda<Resource<Order>> implements Function1<Throwable, Resource<Order>> {

    public static final ErrorMapper INSTANCE = new ErrorMapper();

    ErrorMapper() {
        super(1);
    }

    @Override
    public final Resource<Order> invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Resource.Error(null, it);
    }
}
