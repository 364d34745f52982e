/*
 * Turns an error from the reload chain into an Error resource carrying no data, so onErrorReturn
 * can emit it as a final normal item; one stateless shared instance serves all calls.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resource.Resource;

final class WrapError extends Lambda<Resource<DraftOrder>> implements Function1<Throwable, Resource<DraftOrder>> {
    public static final WrapError INSTANCE = new WrapError();

    @Override
    public final Resource<DraftOrder> invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Resource.Error(null, it);
    }

    WrapError() {
        super(1);
    }
}
