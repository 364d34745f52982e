// Stand-in for the Google Maps Android API: com.google.android.gms.maps.Projection (Play services are not available here).
// Web Mercator between the camera and the map's screen (pixels of the map view, padding included); bearing and tilt
// are not drawn by the stand-in and are ignored here.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final double TILE_DP = 256.0;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final int[] padding;
    private final float density;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.density = density;
    }

    static double unitX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double unitY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double phi = Math.toRadians(lat);
        return (1.0 - Math.log(Math.tan(phi) + 1.0 / Math.cos(phi)) / Math.PI) / 2.0;
    }

    static LatLng fromUnit(double x, double y) {
        double lng = x * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private double worldSize() {
        return TILE_DP * density * Math.pow(2.0, camera.zoom);
    }

    private double centerX() {
        return padding[0] + (width - padding[0] - padding[2]) / 2.0;
    }

    private double centerY() {
        return padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double world = worldSize();
        double dx = unitX(location.longitude) - unitX(camera.target.longitude);
        if (dx > 0.5) dx -= 1.0;
        if (dx < -0.5) dx += 1.0;
        double dy = unitY(location.latitude) - unitY(camera.target.latitude);
        return new Point((int) Math.round(centerX() + dx * world), (int) Math.round(centerY() + dy * world));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize();
        double x = unitX(camera.target.longitude) + (point.x - centerX()) / world;
        double y = unitY(camera.target.latitude) + (point.y - centerY()) / world;
        return fromUnit(x, Math.max(0.0, Math.min(1.0, y)));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(nearLeft.latitude, farLeft.longitude),
                new LatLng(farRight.latitude, nearRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
