/*
 * Maps each product option to a StepOrder with a Mandatory step keyed by the option id. setProduct
 * applies it to the filtered options to build its list of option steps.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.FunctionReferenceImpl;

import eu.syrelio.api.model.order.ProductOption;

import kotlin.jvm.functions.Function1;

final class StepOrderFactory implements Function1<ProductOption<?>, OrderStepCoordinator.StepOrder> {
    public static final StepOrderFactory INSTANCE = new StepOrderFactory();

    StepOrderFactory() {
    }

    @Override
    public final OrderStepCoordinator.StepOrder invoke(ProductOption<?> p0) {
        return new OrderStepCoordinator.StepOrder(p0);
    }
}
