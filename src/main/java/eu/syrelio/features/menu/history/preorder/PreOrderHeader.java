/*
 * Holds the immutable data shown at the top of a pre-order detail: the start and destination
 * stops, an optional distance summary and the product. Start, destination and product are checked
 * non-null on construction, so only distanceInfo may be null. equals, hashCode and toString cover
 * all four fields, which lets PreOrderHeaderModel and PreOrderOptionsController compare headers by
 * value.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.DistanceInfo;
import eu.syrelio.features.maps.order.StopPoint;

import org.jetbrains.annotations.Nullable;

public final class PreOrderHeader {
    private final StopPoint start;
    private final StopPoint destination;
    /**
     * Null when no route summary is known; PreOrderHeaderModel then hides its separator, duration,
     * distance, price and info views.
     */
    @Nullable
    private final DistanceInfo distanceInfo;
    private final OrderProductInfo product;

    public PreOrderHeader(StopPoint start, StopPoint destination, @Nullable DistanceInfo distanceInfo, OrderProductInfo product) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(product, "product");
        this.start = start;
        this.destination = destination;
        this.distanceInfo = distanceInfo;
        this.product = product;
    }

    public final StopPoint getDestination() {
        return this.destination;
    }

    @Nullable
    public final DistanceInfo getDistanceInfo() {
        return this.distanceInfo;
    }

    public final OrderProductInfo getProduct() {
        return this.product;
    }

    public final StopPoint getStart() {
        return this.start;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreOrderHeader)) {
            return false;
        }
        PreOrderHeader preOrderHeader = (PreOrderHeader) other;
        // Intrinsics.areEqual tolerates null, which matters only for distanceInfo because the
        // other three fields are never null.
        if (!Intrinsics.areEqual(this.start, preOrderHeader.start)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destination, preOrderHeader.destination)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distanceInfo, preOrderHeader.distanceInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.product, preOrderHeader.product)) {
            return false;
        }
        
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain, and a null distanceInfo contributes 0. For example,
        // hashes s, d and p with no distance give ((s*31 + d)*31 + 0)*31 + p.
        int result = ((this.start.hashCode() * 31) + this.destination.hashCode()) * 31;
        DistanceInfo distanceInfo2 = this.distanceInfo;
        return ((result + (distanceInfo2 == null ? 0 : distanceInfo2.hashCode())) * 31) + this.product.hashCode();
    }

    @Override
    public String toString() {
        return "Header(start=" + this.start + ", destination=" + this.destination + ", distanceInfo=" + this.distanceInfo + ", product=" + this.product + ")";
    }
}
