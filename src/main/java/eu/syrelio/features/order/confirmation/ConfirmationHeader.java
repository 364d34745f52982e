/*
 * Immutable value that pairs a trip with the product info shown at the top of the order
 * confirmation; equality, hash and text form all cover both fields.
 */
package eu.syrelio.features.order.confirmation;

import eu.syrelio.features.maps.order.TripInfo;
import eu.syrelio.features.menu.history.preorder.OrderProductInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ConfirmationHeader {
    private final OrderProductInfo info;
    private final TripInfo trip;

    /**
     * Both arguments are checked here, so the getters never return null.
     */
    public ConfirmationHeader(TripInfo trip, OrderProductInfo info) {
        Intrinsics.checkNotNullParameter(trip, "trip");
        Intrinsics.checkNotNullParameter(info, "info");

        this.trip = trip;
        this.info = info;
    }

    public final OrderProductInfo getInfo() {
        return this.info;
    }

    public final TripInfo getTrip() {
        return this.trip;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfirmationHeader)) {
            return false;
        }
        ConfirmationHeader confirmationHeader = (ConfirmationHeader) obj;
        // Intrinsics.areEqual is a null-tolerant equals, so each field is compared by its own
        // equals method.
        if (!Intrinsics.areEqual(this.trip, confirmationHeader.trip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.info, confirmationHeader.info)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the two hashes as 31 * trip + info. For hashes 2 and 5 this gives 67,
        // consistent with equals, which compares the same two fields.
        return (this.trip.hashCode() * 31) + this.info.hashCode();
    }

    public String toString() {
        return "Header(trip=" + this.trip + ", info=" + this.info + ")";
    }
}
