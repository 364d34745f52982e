/*
 * Immutable target for one marker move: where to go, which bearing to turn to and how long the
 * move takes; the coordinate must be non-null.
 */
package app.marker.animation;

import geo.map.LatLng2;

public final class TimedMove {
    /**
     * Milliseconds handed to the animator; the turn takes a third of it.
     */
    private final long duration;
    private final float bearing;
    private final LatLng2 coordinate;

    public TimedMove(long duration, float bearing, LatLng2 coordinate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        this.duration = duration;
        this.bearing = bearing;
        this.coordinate = coordinate;
    }

    public final float getBearing() {
        return this.bearing;
    }

    public final LatLng2 getCoordinate() {
        return this.coordinate;
    }

    public final long getDuration() {
        return this.duration;
    }
}
