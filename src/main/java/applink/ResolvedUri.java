/*
 * Immutable value holder for what a link resolves to: an optional departure point paired with a
 * string, a required pair of trip locations, and an optional product id. Equality, hashing and
 * toString cover all three fields, so two instances built from equal parts compare equal and hash
 * alike.
 */
package applink;

import geo.map.LatLng2;

import org.jetbrains.annotations.Nullable;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

/**
 *Represents the possible destructured query parameters of a universal link / deep link.
 */
public final class ResolvedUri {

    @Nullable
    private final Pair<LatLng2, String> departurePoint;

    private final Pair<TripLocation, TripLocation> trip;

    @Nullable
    private final String productId;

    public ResolvedUri(
            final @Nullable Pair<LatLng2, String> departurePoint,
            final Pair<? extends TripLocation, ? extends TripLocation> trip,
            final @Nullable String productId
    ) {
        Intrinsics.checkNotNullParameter(trip, "trip");

        this.departurePoint = departurePoint;
        // Casts away the wildcards so getTrip can return Pair<TripLocation, TripLocation>; the
        // caller's Pair object itself is stored.
        this.trip = (Pair<TripLocation, TripLocation>) trip;
        this.productId = productId;
    }

    @Nullable
    public final Pair<LatLng2, String> getDeparturePoint() {
        return this.departurePoint;
    }

    @Nullable
    public final String getProductId() {
        return this.productId;
    }

    public final Pair<TripLocation, TripLocation> getTrip() {
        return this.trip;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Compares the fields one by one with null-aware equality, departure point first, and
        // returns false at the first mismatch.
        if (this == other) {
            return true;
        } else if (!(other instanceof ResolvedUri)) {
            return false;
        } else {
            ResolvedUri that = (ResolvedUri) other;
            if (!Intrinsics.areEqual((Object) this.departurePoint, (Object) that.departurePoint)) {
                return false;
            } else if (!Intrinsics.areEqual(this.trip, that.trip)) {
                return false;
            } else {
                return Intrinsics.areEqual((Object) this.productId, (Object) that.productId);
            }
        }
    }

    @Override
    public int hashCode() {
        Pair<LatLng2, String> departurePoint = this.departurePoint;
        // Combines the parts with factor 31, using 0 for a null part: with departurePoint and
        // productId null and a trip hash of 5, this gives (0*31+5)*31+0 = 155.
        return (((departurePoint == null ? 0 : departurePoint.hashCode()) * 31 + this.trip.hashCode()) * 31) + (this.productId == null ? 0 : this.productId.hashCode());
    }

    @Override
    public String toString() {
        return "ResolvedUri(departurePoint=" + this.departurePoint + ", trip=" + this.trip + ", productId=" + this.productId + ")";
    }
}
