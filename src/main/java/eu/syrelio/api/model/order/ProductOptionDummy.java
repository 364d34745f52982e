/*
 * Provides a ProductOption placeholder whose value type is Unit and which records only a type
 * string. The constructor passes fixed values to ProductOption, with actualType as the second
 * argument, and also stores actualType in its own field. equals, hashCode and toString depend on
 * actualType alone, so two placeholders with the same type string are equal whatever the inherited
 * state holds.
 */
package eu.syrelio.api.model.order;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ProductOptionDummy extends ProductOption<Unit> {
    private final String actualType;

    public ProductOptionDummy(String actualType) {
        super("", actualType, false, true, false, "", OptionView.DEFAULT, null, null);
        Intrinsics.checkNotNullParameter(actualType, "actualType");
        this.actualType = actualType;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object)
            return true;
        if (!(object instanceof ProductOptionDummy))
            return false;
        ProductOptionDummy productOptionDummy = (ProductOptionDummy) object;
        return Intrinsics.areEqual(this.actualType, productOptionDummy.actualType);
    }

    @Override
    public int hashCode() {
        return this.actualType.hashCode();
    }

    @Override
    public String toString() {
        return "ProductOptionDummy(actualType=" + this.actualType + ")";
    }
}
