/*
 * Value holder with final fields for the product list offered at a location, its ProductMeta and
 * the id of the selected product. Equality, hashing and toString cover all three fields.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Product;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ProductState {
    private final List<Product> products;
    private final ProductMeta meta;
    private final String selectedProductId;

    /**
     * All three arguments must be non-null; the list reference is stored as given, so later
     * changes to that list show through getProducts.
     */
    public ProductState(String selectedProductId, List<Product> products2, ProductMeta productMeta) {
        Intrinsics.checkNotNullParameter(selectedProductId, "selectedProductId");
        Intrinsics.checkNotNullParameter(products2, "products");
        Intrinsics.checkNotNullParameter(productMeta, "meta");
        this.selectedProductId = selectedProductId;
        this.products = products2;
        this.meta = productMeta;
    }

    public final List<Product> getProducts() {
        return this.products;
    }

    public final ProductMeta getMeta() {
        return this.meta;
    }

    /**
     * Returns the same list as getProducts, which supports positional destructuring in Kotlin.
     */
    public final List<Product> component2() {
        return this.products;
    }

    public final String getSelectedProductId() {
        return this.selectedProductId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean areEqual;
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedProductId, ((ProductState) o).selectedProductId)) {
            return false;
        }
        // Lists compare by element order and element equality, so the same products in a different
        // order make two states unequal.
        if (!Intrinsics.areEqual(this.products, ((ProductState) o).products)) {
            return false;
        }
        areEqual = Intrinsics.areEqual(this.meta, ((ProductState) o).meta);
        return areEqual;
    }

    @Override
    public int hashCode() {
        // The hash combines the fields in equals order with multiplier 31, so equal states get
        // equal hashes.
        return (this.selectedProductId.hashCode() * 31 +
                this.products.hashCode()) * 31 +
                this.meta.hashCode();
    }

    @Override
    public String toString() {
        return "ProductState(selectedProductId=" + this.selectedProductId + ", products=" + this.products + ", meta=" + this.meta + ')';
    }
}
