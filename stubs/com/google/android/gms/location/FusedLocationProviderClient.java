// Stand-in for Google Play services location: com.google.android.gms.location.FusedLocationProviderClient (Play
// services are not available here). Answers from the platform LocationManager (its GPS, network and passive
// providers), which Robolectric lets a test feed.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    /**
     * Static, so every client instance shares it, and a callback can be removed through a client
     * other than the one that registered it.
     */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of any platform provider, or null. */
    public Task<Location> getLastLocation() {
        LocationManager manager = locationManager();
        Location best = null;
        if (manager != null) {
            // Only platform providers are read, and the fix with the newest time wins, rather than
            // a fused estimate.
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // provider not allowed or gone: skip it
                }
            }
        }
        return Tasks.forResult(best);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = locationManager();
        if (manager == null) return Tasks.forException(new IllegalStateException("No LocationManager"));
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        List<String> providers = manager.getAllProviders();
        boolean registered = false;
        SecurityException denied = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            if (!providers.contains(provider)) continue;
            if (request.getPriority() == LocationRequest.PRIORITY_NO_POWER && !LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
            try {
                // The fastest interval becomes the platform minimum time and the interval is never
                // read; any priority but PRIORITY_NO_POWER registers the GPS, network and passive
                // providers alike.
                manager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(), listener, target);
                registered = true;
            } catch (SecurityException e) {
                denied = e;
            } catch (IllegalArgumentException ignored) {
                // provider unknown to this LocationManager
            }
        }
        if (!registered && denied != null) return Tasks.forException(denied);
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        LocationManager manager = locationManager();
        if (listener != null && manager != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
