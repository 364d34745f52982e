/*
 * Singleton predicate that Product.getMandatoryOptions hands to filter; after a non-null check on
 * its argument, it keeps an option only when isMandatory() returns true.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class Product$mandatoryOptions$1 extends Lambda<Boolean> implements Function1<ProductOption<?>, Boolean> {
    public static final Product$mandatoryOptions$1 INSTANCE = new Product$mandatoryOptions$1();

    @Override
    public final Boolean invoke(ProductOption<?> productOption) {
        Intrinsics.checkNotNullParameter(productOption, "it");
        return Boolean.valueOf(productOption.isMandatory());
    }

    Product$mandatoryOptions$1() {
        super(1);
    }
}
