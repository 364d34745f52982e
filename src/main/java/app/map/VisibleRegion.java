/*
 * Immutable value that holds the four corner coordinates of a visible map area: far left, far
 * right, near left and near right, each of which must be non-null.
 */
package app.map;

import geo.map.LatLng2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class VisibleRegion
{
    private final LatLng2 farLeft;
    private final LatLng2 farRight;
    private final LatLng2 nearLeft;
    private final LatLng2 nearRight;
    
    /**
     * The corners are stored exactly as given, with no reordering and no check of their geometry.
     */
    public VisibleRegion(final LatLng2 farLeft, final LatLng2 farRight, final LatLng2 nearLeft, final LatLng2 nearRight) {
        Intrinsics.checkNotNullParameter((Object)farLeft, "farLeft");
        Intrinsics.checkNotNullParameter((Object)farRight, "farRight");
        Intrinsics.checkNotNullParameter((Object)nearLeft, "nearLeft");
        Intrinsics.checkNotNullParameter((Object)nearRight, "nearRight");
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
    }
    
    public final LatLng2 getFarLeft() {
        return this.farLeft;
    }
    
    public final LatLng2 getFarRight() {
        return this.farRight;
    }
    
    public final LatLng2 getNearLeft() {
        return this.nearLeft;
    }
    
    public final LatLng2 getNearRight() {
        return this.nearRight;
    }
    
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VisibleRegion)) {
            return false;
        }
        final VisibleRegion other = (VisibleRegion)o;
        // Two regions are equal only when all four corners are equal position by position under
        // LatLng2's equals, so swapped corners make two regions unequal.
        return Intrinsics.areEqual(this.farLeft, (Object)other.farLeft) && Intrinsics.areEqual(this.farRight, (Object)other.farRight) && Intrinsics.areEqual(this.nearLeft, (Object)other.nearLeft) && Intrinsics.areEqual(this.nearRight, (Object)other.nearRight);
    }
    
    @Override
    public int hashCode() {
        // Folds the corner hashes in field order with the multiplier 31, for example hashes 1, 2,
        // 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return ((this.farLeft.hashCode() * 31 + this.farRight.hashCode()) * 31 + this.nearLeft.hashCode()) * 31 + this.nearRight.hashCode();
    }
    
    @Override
    public String toString() {
        // Prints each corner through its own toString, labelled with its position.
        return "VisibleRegion(farLeft=" + this.farLeft + ", farRight=" + this.farRight + ", nearLeft=" + this.nearLeft + ", nearRight=" + this.nearRight + ")";
    }
}
