/*
 * Returns true once a products state carries non-null product list data. restoreSteps uses it to
 * wait until products have loaded before selecting one.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class ReadyResourcePredicate extends Lambda<Boolean> implements Function1<ProductsState, Boolean> {
    public static final ReadyResourcePredicate INSTANCE = new ReadyResourcePredicate();

    ReadyResourcePredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(ProductsState it) {
        return it.getResource().getData() != null;
    }
}
