/*
 * Keeps an option when it is mandatory or, even if optional, is set to appear as its own STEP
 * view. setProduct uses it as the first filter when building option steps.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.OptionView;
import eu.syrelio.api.model.order.ProductOption;

import kotlin.jvm.functions.Function1;

final class VisibleOptionPredicate extends Lambda<Boolean> implements Function1<ProductOption<?>, Boolean> {
    public static final VisibleOptionPredicate INSTANCE = new VisibleOptionPredicate();

    VisibleOptionPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(ProductOption<?> option) {
        return option.isMandatory() || option.getView() == OptionView.STEP;
    }
}
