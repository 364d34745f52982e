/*
 * Immutable value holding the selected product id, the resource wrapping the product list, and
 * extra metadata. Equality, hash and text form all cover the three fields. ReadyResourcePredicate
 * reads its resource to tell when product data has arrived.
 */
package eu.syrelio.features.maps.order;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Product;

import java.util.List;

import app.resource.Resource;

public final class ProductsState {
    private final String selectedId;
    private final Resource<List<Product>> resource;
    private final ProductMeta meta;

    public ProductsState(String selectedId, Resource<List<Product>> resource, ProductMeta meta) {
        this.selectedId = selectedId;
        this.resource = resource;
        this.meta = meta;
    }

    public final ProductMeta getMeta() {
        return this.meta;
    }

    public final Resource<List<Product>> getResource() {
        return this.resource;
    }

    public final String getSelectedId() {
        return this.selectedId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof ProductsState)) {
            return false;
        } else {
            ProductsState that = (ProductsState)other;
            // Fields are compared in declaration order, and the first difference decides.
            if(!Intrinsics.areEqual(this.selectedId, that.selectedId)) {
                return false;
            } else if(!Intrinsics.areEqual(this.resource, that.resource)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.meta, that.meta);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31. For example, field hashes 1, 2 and 3 give (1 * 31 + 2)
        // * 31 + 3 = 1026. All three fields must be non-null here.
        return ((this.selectedId.hashCode() * 31 + this.resource.hashCode()) * 31) + this.meta.hashCode();
    }

    @Override
    public String toString() {
        return "Products(selectedId=" + this.selectedId + ", resource=" + this.resource + ", meta=" + this.meta + ")";
    }
}
