// Stand-in for the Google Maps Android API: com.google.android.gms.maps.CameraUpdateFactory (Play services are not available here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition current = map.getCameraPosition();
            return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
        });
    }

    /** Centres the bounds and takes the largest zoom that shows them inside the map less padding (pixels) on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double west = Projection.unitX(bounds.southwest.longitude);
            double east = Projection.unitX(bounds.northeast.longitude);
            if (east < west) east += 1.0;
            double north = Projection.unitY(bounds.northeast.latitude);
            double south = Projection.unitY(bounds.southwest.latitude);
            int[] insets = map.padding();
            // Play services throws IllegalStateException for a bounds update before the map has
            // been laid out, while here mapWidth and mapHeight fall back to the display size.
            double availableWidth = Math.max(1, map.mapWidth() - insets[0] - insets[2] - 2 * padding);
            double availableHeight = Math.max(1, map.mapHeight() - insets[1] - insets[3] - 2 * padding);
            double tile = Projection.TILE_DP * map.density();
            double zoomX = east - west > 0 ? Math.log(availableWidth / ((east - west) * tile)) / Math.log(2) : Double.MAX_VALUE;
            double zoomY = south - north > 0 ? Math.log(availableHeight / ((south - north) * tile)) / Math.log(2) : Double.MAX_VALUE;
            float zoom = (float) Math.min(zoomX, zoomY);
            double centerX = (west + east) / 2.0;
            if (centerX >= 1.0) centerX -= 1.0;
            LatLng center = Projection.fromUnit(centerX, (north + south) / 2.0);
            CameraPosition current = map.getCameraPosition();
            // The current tilt and bearing are kept, whereas Play services sets both to 0 for a
            // bounds update.
            return new CameraPosition(center, zoom, current.tilt, current.bearing);
        });
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(map -> {
            CameraPosition current = map.getCameraPosition();
            return new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing);
        });
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1.0f);
    }
}
