/*
 * Maps each product option to the value to send for it: the selected value from the captured map
 * when there is one, otherwise the option's default from ProductOptionMapper.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.ProductOption;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

final class OptionValueLookup extends Lambda<OptionValue> implements Function1<ProductOption<?>, OptionValue> {
    final Map<String, ? extends OptionValue> selections;

    @Override
    @Nullable
    public final OptionValue invoke(ProductOption<?> option) {
        Intrinsics.checkNotNullParameter(option, "option");
        // An id mapped to null also falls through to the default, and that default may itself be
        // null, so a list built with this function can hold nulls.
        return selections.get(option.getId()) != null ? (OptionValue) selections.get(option.getId())
                : ProductOptionMapper.instance.toOptionValue(option);
    }

    OptionValueLookup(Map<String, ? extends OptionValue> map) {
        super(1);
        this.selections = map;
    }
}
