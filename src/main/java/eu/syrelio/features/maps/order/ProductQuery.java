/*
 * Immutable value holding a required Address and an optional deep link string. Equality, hashing
 * and the text form are all built from these two fields.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Address;

import org.jetbrains.annotations.Nullable;

public final class ProductQuery {
    private final Address address;
    @Nullable
    private final String deepLinkData;

    public ProductQuery(Address address, @Nullable String deepLinkData) {
        Intrinsics.checkNotNullParameter(address, "address");
        this.address = address;
        this.deepLinkData = deepLinkData;
    }

    public final Address getAddress() {
        return this.address;
    }

    @Nullable
    public final String getDeepLinkData() {
        return this.deepLinkData;
    }

    /**
     * Returns the same Address as getAddress, so the two getters are interchangeable.
     */
    public final Address getLocation() {
        return this.address;
    }

    @Nullable
    public final String getDeepLink() {
        // Returns the same string as getDeepLinkData.
        return this.deepLinkData;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductQuery)) {
            return false;
        }
        ProductQuery productQuery = (ProductQuery) obj;
        return Intrinsics.areEqual(this.address, productQuery.address) && Intrinsics.areEqual(this.deepLinkData, productQuery.deepLinkData);
    }

    public int hashCode() {
        // The address hash times 31, plus the deep link hash, or plus 0 when deepLinkData is null.
        // This matches equals, which treats two null deep links as equal.
        int hashCode = this.address.hashCode() * 31;
        String deepLinkData = this.deepLinkData;
        return hashCode + (deepLinkData == null ? 0 : deepLinkData.hashCode());
    }

    public String toString() {
        return "ProductQuery(address=" + this.address + ", deepLinkData=" + this.deepLinkData + ")";
    }
}
