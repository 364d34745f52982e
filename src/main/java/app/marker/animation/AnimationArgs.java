/*
 * Immutable value holding the start and end coordinates of a marker animation together with an
 * order id, and the constructor throws on any null argument. Equality and hashing cover all three
 * fields, while only the coordinates have getters.
 */
package app.marker.animation;

import geo.map.LatLng2;

public final class AnimationArgs {
    private final LatLng2 start;
    private final LatLng2 end;
    private final String orderId;

    public AnimationArgs(LatLng2 start, LatLng2 end, String orderId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(start, "start");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(end, "end");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderId, "orderId");
        this.start = start;
        this.end = end;
        this.orderId = orderId;
    }

    public final LatLng2 getEnd() {
        return this.end;
    }

    public final LatLng2 getStart() {
        return this.start;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AnimationArgs)) return false;
        AnimationArgs that = (AnimationArgs) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.start, that.start)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.end, that.end)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.orderId, that.orderId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int startHash = this.start.hashCode();
        int endHash = this.end.hashCode();
        int orderIdHash = this.orderId.hashCode();
        // Combines the hashes with multiplier 31; hashes 1, 2 and 3 give (1*31 + 2)*31 + 3 = 1026.
        return ((startHash * 31 + endHash) * 31) + orderIdHash;
    }

    @Override
    public String toString() {
        return "AnimationArgs(start=" + this.start + ", end=" + this.end + ", orderId=" + this.orderId + ")";
    }
}
