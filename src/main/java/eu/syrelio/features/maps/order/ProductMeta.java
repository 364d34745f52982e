/*
 * Immutable value that pairs an optional hash string with a required ProductQuery; the constructor
 * rejects a null query. Equality compares both fields, and a null hash equals only another null
 * hash.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ProductMeta {
    @Nullable
    private final String hash;
    private final ProductQuery query;

    public ProductMeta(@Nullable String hash, ProductQuery query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.hash = hash;
        this.query = query;
    }

    @Nullable
    public final String getHash() {
        return this.hash;
    }

    public final ProductQuery getQuery() {
        return this.query;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductMeta)) {
            return false;
        }
        ProductMeta productMeta = (ProductMeta) obj;
        return Intrinsics.areEqual(this.hash, productMeta.hash) && Intrinsics.areEqual(this.query, productMeta.query);
    }

    public int hashCode() {
        String hash = this.hash;
        // A null hash adds 0, so the result is then just query.hashCode(); otherwise it is
        // hash.hashCode() * 31 + query.hashCode().
        return ((hash == null ? 0 : hash.hashCode()) * 31) + this.query.hashCode();
    }

    public String toString() {
        return "ProductMeta(hash=" + this.hash + ", query=" + this.query + ")";
    }
}
