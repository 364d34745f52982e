/*
 * Rejects address options and accepts every other kind of option. setProduct in
 * OrderStepCoordinator uses it as a filter, so address options never become steps of the order
 * flow.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.OptionAddress;
import eu.syrelio.api.model.order.ProductOption;

import kotlin.jvm.functions.Function1;

final class NonAddressOptionPredicate extends Lambda<Boolean> implements Function1<ProductOption<?>, Boolean> {
    public static final NonAddressOptionPredicate INSTANCE = new NonAddressOptionPredicate();

    NonAddressOptionPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(ProductOption<?> it) {
        return !(it instanceof OptionAddress);
    }
}
