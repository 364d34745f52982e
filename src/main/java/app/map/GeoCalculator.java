/*
 * Stateless spherical-Earth helpers, reached through the INSTANCE singleton and using a 6371 km
 * radius, that measure the great-circle distance between two points and project a point along a
 * bearing.
 */
package app.map;

import geo.map.LatLng2;

import kotlin.jvm.internal.Intrinsics;

public final class GeoCalculator {
    public static final GeoCalculator INSTANCE = new GeoCalculator();

    private GeoCalculator() {
    }

    /**
     * Returns sin²(angle/2), the haversine of an angle in radians.
     */
    private final double haversine(double angle) {
        return Math.pow(Math.sin(angle / ((double)2)), ((double)2));
    }

    // Great-circle distance in kilometres
    public final double distanceBetween(LatLng2 start, LatLng2 end) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        double lat1 = start.getLatitude();
        double lng1 = start.getLongitude();
        double lat2 = end.getLatitude();
        double lng2 = end.getLongitude();
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double lat1Rad = Math.toRadians(lat1);
        double lat2Rad = Math.toRadians(lat2);
        double haversineTerm = INSTANCE.haversine(dLat) + (Math.cos(lat1Rad) * Math.cos(lat2Rad) * INSTANCE.haversine(dLng));
        // For (0,0) to (0,1): dLng is 0.017453 rad, the term is 7.615e-5, the central angle is
        // 0.017453 rad, and the result is about 111.19 km.
        return 6371 * (2 * Math.atan2(Math.sqrt(haversineTerm), Math.sqrt(1 - haversineTerm)));
    }

    // Point reached from start after the given distance in metres along the bearing in degrees
    public final LatLng2 destinationPoint(LatLng2 start, double distance, double bearing) {
        Intrinsics.checkNotNullParameter(start, "start");
        double radStartLat = Math.toRadians(start.getLat());
        double radStartLng = Math.toRadians(start.getLng());
        double radBearing = Math.toRadians(bearing);

        double sinStartLat = Math.sin(radStartLat);
        // Turns metres into an angle in radians, so 1000 m gives 1/6371, about 1.5696e-4.
        double angularDistance = distance / 1000 / 6371;
        double radGoalLat = Math.asin(sinStartLat * Math.cos(angularDistance) + Math.cos(radStartLat) * Math.sin(angularDistance) * Math.cos(radBearing));
        double radGoalLng = radStartLng + Math.atan2(Math.sin(radBearing) * Math.sin(angularDistance) * Math.cos(radStartLat), Math.cos(angularDistance) - Math.sin(radStartLat) * Math.sin(radGoalLat));
        double latGoal = Math.toDegrees(radGoalLat);
        // Wraps the longitude into -180 to 180 by shifting it before the modulo, so 190° gives
        // (730 % 360) - 180 = -170 and -190° gives 170.
        double lngGoal = ((( Math.toDegrees(radGoalLng) + 540) % 360) - 180);

        return new LatLng2(latGoal, lngGoal);
    }

}
