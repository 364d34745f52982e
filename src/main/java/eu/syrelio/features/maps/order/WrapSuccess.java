/*
 * Wraps a finished draft order in a Success resource for the reload chain's result stream; one
 * stateless shared instance serves all calls, since the function keeps nothing between them.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resource.Resource;

final class WrapSuccess extends Lambda<Resource<DraftOrder>> implements Function1<DraftOrder, Resource<DraftOrder>> {
    public static final WrapSuccess INSTANCE = new WrapSuccess();

    @Override
    public final Resource<DraftOrder> invoke(DraftOrder result) {
        Intrinsics.checkNotNullParameter(result, "result");
        return new Resource.Success(result);
    }

    WrapSuccess() {
        super(1);
    }
}
