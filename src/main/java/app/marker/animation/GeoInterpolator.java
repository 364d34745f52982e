/*
 * Interpolates linearly between two coordinates, latitude directly and longitude the shorter way
 * round.
 */
package app.marker.animation;

import geo.map.LatLng2;

public class GeoInterpolator {

    public LatLng2 interpolate(float fraction, LatLng2 a, LatLng2 b) {
        double lat = (b.getLat() - a.getLat()) * fraction + a.getLat();
        double lngDelta = b.getLng() - a.getLng();
        // Take the shortest path across the 180th meridian.
        if (Math.abs(lngDelta) > 180) {
            // Example: 170 to -170 gives a delta of -340, corrected to 20, so fraction 0.5 lands
            // on 180.
            lngDelta -= Math.signum(lngDelta) * 360;
        }
        double lng = lngDelta * fraction + a.getLng();
        return new LatLng2(lat, lng);
    }
}
