/*
 * Deprecated value object that pairs a latitude and longitude with a LatLng2 built from them.
 * Equality uses Double.compare on the two numbers, so NaN equals NaN while 0.0 and -0.0 differ,
 * and the derived latLng is not compared.
 */
package app.marker.animation;

import geo.map.LatLng2;

import java.util.Objects;

@Deprecated
public final class LegacyPosition {
    public final double lat;
    public final double lon;
    public final LatLng2 latLng;

    public LegacyPosition(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        this.latLng = new LatLng2(lat, lon);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || LegacyPosition.class != obj.getClass()) return false;
        final LegacyPosition other = (LegacyPosition) obj;
        if (!(Double.compare(other.lat, this.lat) == 0)) return false;
        if (!(Double.compare(other.lon, this.lon) == 0)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two numbers that equals compares.
        return Objects.hash(new Object[]{this.lat, this.lon});
    }

    @Override
    public String toString() {
        return "Position{lat=" + this.lat + ", lon=" + this.lon + "}";
    }
}
