/*
 * Predicate over product options that is true when the captured selection map holds a non-null
 * value under the option's id; it narrows a product's options to those currently chosen.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.ProductOption;

import java.util.Map;

final class IsOptionSelected extends Lambda<Boolean> implements Function1<ProductOption<?>, Boolean> {
    final Map<String, OptionValue> selections;

    @Override
    public final Boolean invoke(ProductOption<?> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // An id that is missing and an id mapped to null both count as not selected.
        return selections.get(it.getId()) != null;
    }

    IsOptionSelected(Map<String, OptionValue> map) {
        super(1);
        this.selections = map;
    }
}
