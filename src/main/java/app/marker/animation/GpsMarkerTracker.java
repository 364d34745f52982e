/*
 * Turns a stream of GPS fixes into marker moves: each fix yields a target, a heading from the
 * previous accepted fix and a duration, and a MarkerMoveAnimator plays them. Fixes closer than
 * five metres to the last accepted one are dropped, though they still reset the update clock.
 */
package app.marker.animation;

import android.location.Location;

import app.logging.Logger;
import app.map.ElementHolder;
import app.map.MarkerMapElement;

import geo.map.LatLng2;

import java.util.concurrent.TimeUnit;

public class GpsMarkerTracker {

    private MarkerMoveAnimator animator;
    private Location lastLocation;
    private float bearing;
    private long lastUpdateTime;

    public GpsMarkerTracker() {
        animator = new MarkerMoveAnimator();
    }

    private void animateTo(LatLng2 latLng, float angle, long durationMx) {
        final TimedMove timedMove = new TimedMove(durationMx, angle, latLng);
        animator.setPendingMove(timedMove);
        animator.start();
    }

    public void onLocationUpdate(int interval, LatLng2 position) {
        Logger.debug("GPS UPDATE: %s", position);
        final long currentTime = System.currentTimeMillis();
        // The duration is the gap since the previous call, or 0 on the first call. It is later
        // raised to at least interval seconds: interval 2 with a 1.5 s gap gives 2000 ms, and a
        // 3.5 s gap gives 3500 ms.
        long duration = lastUpdateTime != 0 ? currentTime - lastUpdateTime : 0;
        lastUpdateTime = currentTime;
        final Location location = LocationUtils.toLocation(position);
        if (lastLocation != null) {
            final float distanceTo = lastLocation.distanceTo(location);
            // Ignore movements shorter than five metres.
            if (distanceTo < 5) return;
            // The first accepted fix has no predecessor, so it animates with the bearing still at
            // 0.
            bearing = lastLocation.bearingTo(location);
        }
        lastLocation = location;
        duration = Math.max(TimeUnit.SECONDS.toMillis(interval), duration);
        animateTo(position, bearing, duration);
    }

    public void attachMarker(ElementHolder<MarkerMapElement> marker) {
        // The 90 offset goes to MarkerWrapper, which subtracts it when storing rotation; the
        // marker is turned to the last bearing straight away.
        MovableMarker m = new MarkerWrapper(marker, 90);
        animator.setMarker(m);
        m.setRotation(bearing);
    }

    public void stopAnimation() {
        animator.cancelAnimation();
    }
}
