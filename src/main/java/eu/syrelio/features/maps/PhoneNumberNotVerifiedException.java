/*
 * An exception with no message that carries the ProductCondition tied to the phone-number check,
 * readable through getCondition.
 */
package eu.syrelio.features.maps;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.ProductCondition;

public final class PhoneNumberNotVerifiedException extends IllegalStateException {
    private final ProductCondition condition;

    public PhoneNumberNotVerifiedException(ProductCondition condition) {
        super();
        Intrinsics.checkNotNullParameter(condition, "condition");
        this.condition = condition;
    }

    public final ProductCondition getCondition() {
        return this.condition;
    }
}
