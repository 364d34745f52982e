/*
 * Wraps the Play services fused location client in RxJava streams. Each subscription to
 * observeRequest checks permissions and emits the last known location if there is one. It then
 * registers a callback that forwards every update until disposal removes the updates and detaches
 * the callback from the emitter. The public observe methods differ only in the LocationRequest
 * they pass. awaitLocation instead runs a location settings check, turned from a Task into a Maybe
 * by MaybeExtensionsKt, and reports only whether it succeeded.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.features.location.MissingPermissionException;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

public class LocationProvider {
    private final Context appContext;

    public LocationProvider(Context context) {
        // Stores the application context rather than the caller's, so a provider that outlives an
        // Activity holds no reference to it.
        appContext = context.getApplicationContext();
    }

    public static LocationProvider create(Context context) {
        return new LocationProvider(context);
    }

    public Observable<Location> observeLocation() {
        return observeLocationsWithInterval(2);
    }

    public Observable<Location> observeLocationsWithInterval(int intervalInSeconds) {
        // intervalInSeconds sets only the fastest interval, in milliseconds, while the interval
        // stays 1000 ms; observeLocation passes 2, giving a fastest interval of 2000 ms.
        LocationRequest request = LocationRequest.create()
                .setInterval(TimeUnit.SECONDS.toMillis(1))
                .setFastestInterval(TimeUnit.SECONDS.toMillis(intervalInSeconds))
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return observeRequest(request);
    }

    public Observable<Location> observeHighAccuracy() {
        // 15000 ms interval, 60000 ms fastest interval and a 50 m minimum displacement, at
        // balanced power priority.
        LocationRequest request = LocationRequest.create()
                .setInterval(15 * 1000)
                .setFastestInterval(60 * 1000)
                .setSmallestDisplacement(50)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        return observeRequest(request);
    }

    public Observable<Location> observeLowPower() {
        // With PRIORITY_NO_POWER the request starts no location work of its own and only receives
        // locations that other clients obtain.
        LocationRequest request = LocationRequest.create()
                .setInterval(TimeUnit.SECONDS.toMillis(1))
                .setFastestInterval(TimeUnit.SECONDS.toMillis(15))
                .setPriority(LocationRequest.PRIORITY_NO_POWER);

        return observeRequest(request);
    }

    private boolean hasLocationPermission() {
        boolean permissionFineLocation = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        boolean permissionCoarseLocation = checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        // True only when neither fine nor coarse location is granted; holding either one gives
        // false, and requestUpdates then proceeds.
        return permissionFineLocation && permissionCoarseLocation;
    }

    private static void disposeRequest(FusedLocationProviderClient client,
                                       LastLocationCallback callback) {
        // Removing the updates and nulling the callback's emitter means a result already in flight
        // is dropped instead of reaching a disposed emitter.
        client.removeLocationUpdates(callback);
        callback.clear();
    }

    private void requestUpdates(LocationRequest request, ObservableEmitter<Location> emitter) {
        if (hasLocationPermission()) {
            // The error is emitted before any client or disposable exists, so nothing has to be
            // removed for this subscriber.
            emitter.onError(MissingPermissionException.INSTANCE);
            return;
        }

        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(appContext);

        // The last known location arrives asynchronously and may be null, which emitLocation
        // skips; its order against the live updates below is not fixed.
        client.getLastLocation()
                .addOnSuccessListener(location -> emitLocation(emitter, location));

        final LastLocationCallback callback = new LastLocationCallback(emitter);
        // Registered before requestLocationUpdates, so a disposal at any later point removes the
        // callback.
        emitter.setDisposable(Disposables.fromAction(() -> disposeRequest(client, callback)));
        client.requestLocationUpdates(request, callback, null);
    }

    private static void emitLocation(ObservableEmitter<Location> emitter, Location location) {
        if (location == null) {
            return;
        }

        emitter.onNext(location);
    }

    private static class LastLocationCallback extends LocationCallback {
        /**
         * Not final so that clear can detach it; once it is null, onLocationResult does nothing.
         */
        private ObservableEmitter<Location> emitter;

        public LastLocationCallback(ObservableEmitter<Location> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (emitter == null) {
                return;
            }

            if (locationResult == null) {
                return;
            }

            @Nullable Location lastLocation = locationResult.getLastLocation();

            if (lastLocation != null) {
                emitter.onNext(lastLocation);
            } else {
                // A result without a location goes to Crashlytics as a non-fatal exception instead
                // of being emitted, and the stream stays open.
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Callback last location returned was `null`"));
            }
        }

        public void clear() {
            emitter = null;
        }
    }

    /**
     * Checks device location settings against a default request. A failed task, such as one whose
     * settings do not satisfy the request, reaches subscribers as an error, and a cancelled task
     * completes empty.
     */
    private Maybe<LocationSettingsStates> lastLocation() {
        final SettingsClient client = LocationServices.getSettingsClient(appContext);
        final LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create())
                .setAlwaysShow(true)
                .build();
        return MaybeExtensionsKt
                .toMaybe(client.checkLocationSettings(request))
                .map(LocationSettingsResponse::getLocationSettingsStates);
    }

    public Observable<Location> observeRequest(LocationRequest request) {
        // create defers all work to subscription time, so each subscriber gets its own client,
        // callback and last-location lookup.
        return Observable.create(emitter -> LocationProvider.this.requestUpdates(request, emitter));
    }

    private int checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission);
    }

    public Completable awaitLocation() {
        // Completes once the settings check succeeds and discards the returned states; errors pass
        // through unchanged.
        return lastLocation().ignoreElement();
    }
}
