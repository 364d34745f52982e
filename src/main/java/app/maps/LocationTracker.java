/*
 * Tracks the device location passively and keeps the latest result for synchronous reads and for
 * observers. The constructor waits for a location permission check, then subscribes on the main
 * thread to low-power updates. It maps each Location to a LocationUpdate tagged precise or
 * approximate according to the fine-location grant, and pushes it into locationRelay; errors are
 * logged and the whole chain is resubscribed after a delay. getRecentLocation checks the cached
 * value and then live updates, and keeps the first fix younger than a given age. The nested
 * function classes connect the private mapping and relay access to Rx callbacks.
 */
package app.maps;

import android.Manifest;
import android.location.Location;
import android.os.SystemClock;

import app.location.LocationProvider;
import app.stations.PermissionChecker;

import kotlin.jvm.functions.Function1;

import logging.MaybeTracing;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jakewharton.rxrelay2.BehaviorRelay;

import eu.syrelio.common.extensions.CoordinateExtensionsKt;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import logging.Logger;

/**
 * Keeps the latest passive fix in a relay so callers can read it synchronously or observe it; the
 * relay always holds a value, starting at LocationUpdate.EmptyUpdate.
 */
public final class LocationTracker {
    /**
     * Supplies both the low-power updates used by the constructor and the observeLocation updates
     * used by getRecentLocation.
     */
    private final LocationProvider locationSource;
    /**
     * Queried again for every mapped fix, so a change in the grant between fixes changes the
     * accuracy tag of later updates.
     */
    private final PermissionChecker permissionRepository;
    private final BehaviorRelay<LocationUpdate> locationRelay;

    public LocationTracker(LocationProvider location, PermissionChecker permissionRepository) {
        Observable<?> anyPermission;
        Observable observable;

        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(permissionRepository, "permissionRepository");

        this.locationSource = location;
        this.permissionRepository = permissionRepository;

        // Only the timing of this result matters; its value is never read, it just gates the
        // subscription below.
        anyPermission = permissionRepository.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).toObservable();
        Intrinsics.checkNotNullExpressionValue(anyPermission, "permissionRepository.any\u2026    ).toObservable<Any>()");

        // delaySubscription holds off subscribing to location updates until the permission
        // observable emits or completes; subscribeOn makes that subscription on the Android main
        // thread.
        observable = location.observeLowPower().subscribeOn(AndroidSchedulers.mainThread()).delaySubscription(anyPermission);
        Function1 function1 = new UserLocationMapper(this);
        Observable userLocations = observable.map(o -> invokeMapper(function1, o));
        Intrinsics.checkNotNullExpressionValue(userLocations, "location.passiveLocation\u2026(this::mapToUserLocation)");
        Observable tracedObserver = MaybeTracing.trace(userLocations, "Passive location", 0, (String) null, 6, (Object) null);

        final var retry = RetryHandler.INSTANCE;
        // retryWhen resubscribes to everything above, including the permission check, each time
        // the handler's delayed error stream emits, so the chain keeps restarting for as long as
        // errors occur.
        Observable tracedObservable = tracedObserver.retryWhen(o -> invokeFlatMapper(retry, o));

        final class LocationRelayUpdater extends Lambda implements Function1 {
            LocationRelayUpdater() {
                super(1);
            }

            public final void accept(LocationUpdate data) {
                // Each mapped fix replaces the relay's value and is replayed to current and later
                // observers.
                getLocationRelay(LocationTracker.this).accept(data);
            }

            @Override
            public Object invoke(Object call) {
                accept((LocationUpdate) call);
                return Unit.INSTANCE;
            }
        }

        var relayUpdater = new LocationRelayUpdater();

        // Subscribed in the constructor, so tracking starts as soon as an instance is created.
        tracedObservable.subscribe(o -> invokeSubscriber(relayUpdater, o));

        // The EmptyUpdate seed gives getCurrentLocation and getFirstLocation a value to return
        // before any fix arrives.
        BehaviorRelay<LocationUpdate> binder = BehaviorRelay.createDefault(LocationUpdate.EmptyUpdate.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(binder, "createDefault(LocationUpdate.EmptyUpdate)");
        this.locationRelay = binder;
    }

    private final LocationUpdate mapToUserLocation(Location location) {
        LocationUpdate.Accuracy accuracy;
        // Fine location granted gives PRECISE; anything else gives APPROXIMATE.
        boolean precise = this.permissionRepository.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (precise) {
            accuracy = LocationUpdate.Accuracy.PRECISE;
        } else {
            if (precise) {
                throw new NoWhenBranchMatchedException();
            }

            accuracy = LocationUpdate.Accuracy.APPROXIMATE;
        }

        // Stores both the wall-clock time and the elapsed-realtime nanoseconds of the fix;
        // RecentFilter measures age with the latter, which doesn't jump when the wall clock is
        // changed.
        return new LocationUpdate.Location(CoordinateExtensionsKt.toCoordinates(location), location.getAccuracy(), location.getTime(), location.getElapsedRealtimeNanos(), accuracy);
    }

    public final Maybe<LocationUpdate> getRecentLocation(int maxAgeSeconds) {
        // Captured once per call, so live fixes arriving later have a timestamp after nowNanos, a
        // negative age, and always pass the filter.
        long nowNanos = SystemClock.elapsedRealtimeNanos();
        // Example: maxAgeSeconds 30 gives 30,000,000,000 ns; a cached fix taken 10 s before the
        // call passes, while EmptyUpdate never does.
        long maxAgeNanos = TimeUnit.SECONDS.toNanos(maxAgeSeconds);

        Function1 mapper = new RecentUserLocationMapper(this);
        // startWith checks the cached relay value first; live updates are subscribed only after
        // that value has been emitted, and firstElement stops the chain at the first match, so a
        // fresh cached fix needs no live subscription.
        Observable<LocationUpdate> locationSource = this.locationSource.observeLocation()
                .map(o -> invokeLastKnownMapper(mapper, o))
                .startWith(getFirstLocation().toObservable());

        Function1 filter = new RecentFilter(nowNanos, maxAgeNanos);
        // Emits the first qualifying update; the Maybe completes empty only if the live source
        // completes without a match.
        return locationSource.filter(o -> invokeFilter(filter, o)).firstElement();
    }

    /**
     * These static helpers cast the result of a Function1 so it can be used as an Rx callback.
     */
    private static LocationUpdate invokeMapper(Function1 tmp0, Object p0) {
        return (LocationUpdate) tmp0.invoke(p0);
    }

    private static final ObservableSource invokeFlatMapper(Function1 tmp0, Object p0) {
        return (ObservableSource) tmp0.invoke(p0);
    }

    private static void invokeSubscriber(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }

    /**
     * Static accessor used by the constructor's local relay updater.
     */
    public static final BehaviorRelay getLocationRelay(LocationTracker $this) {
        return $this.locationRelay;
    }

    private static final LocationUpdate invokeLastKnownMapper(Function1 tmp0, Object p0) {
        return (LocationUpdate) tmp0.invoke(p0);
    }

    /**
     * Unboxes the result, so the function must return a non-null Boolean, as RecentFilter does.
     */
    private static final boolean invokeFilter(Function1 tmp0, Object p0) {
        return ((Boolean) tmp0.invoke(p0)).booleanValue();
    }

    /**
     * Bridge through which both function-reference classes call the private mapper.
     */
    public static final LocationUpdate mapLocationStatic(LocationTracker $this, Location location) {
        return $this.mapToUserLocation(location);
    }

    public final Single<LocationUpdate> getFirstLocation() {
        // Emits the relay's current value and completes; the default is used only if the relay is
        // empty, which its seed prevents.
        Single<LocationUpdate> r02 = this.locationRelay.first(LocationUpdate.EmptyUpdate.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(r02, "locationRelay.first(LocationUpdate.EmptyUpdate)");
        return r02;
    }

    public final LocationUpdate getCurrentLocation() {
        Object update = this.locationRelay.getValue();
        // The seed makes getValue non-null here; checkNotNull throws if it is not.
        Intrinsics.checkNotNull(update);
        return (LocationUpdate) update;
    }

    public final Observable<LocationUpdate> observeLocation() {
        // New observers get the latest value at once and then every later fix; a relay never
        // signals completion or error.
        return this.locationRelay;
    }

    /**
     * Function reference to mapToUserLocation, bound to one tracker and used for the passive
     * stream in the constructor.
     */
    static final class UserLocationMapper extends FunctionReferenceImpl implements Function1 {
        UserLocationMapper(Object $receiver) {
            super(1, $receiver, LocationTracker.class, "mapToUserLocation", "mapToUserLocation(Landroid/location/Location;)Leu/syrelio/features/maps/LocationUpdate;", 0);
        }

        @Override
        public final LocationUpdate invoke(Object p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            return mapLocationStatic((LocationTracker) this.receiver, (Location) p0);
        }
    }

    // Logs every error and resubscribes two seconds later.
    final static class RetryHandler extends Lambda<ObservableSource<?>> implements Function1<Observable<Throwable>, ObservableSource<?>> {
        public static final RetryHandler INSTANCE = new RetryHandler();

        RetryHandler() {
            super(1);
        }

        @Override
        public final ObservableSource<?> invoke(Observable<Throwable> errors) {
            Intrinsics.checkNotNullParameter(errors, "err");

            var logAnyError = RetryHandler.LogError.INSTANCE;
            // delay pushes each logged error back by 2 seconds, and each delayed item triggers one
            // resubscription; there is no count or backoff, so retries continue at the same
            // interval.
            return errors.doOnNext(e -> invokeRetry(logAnyError, e)).delay(2L, TimeUnit.SECONDS);
        }

        private static void invokeRetry(Function1 tmp0, Object p0) {
            tmp0.invoke(p0);
        }

        final static class LogError extends Lambda implements Function1 {
            public static final LogError INSTANCE = new LogError();

            public final void logError(Throwable it) {
                // Wraps the cause so the log entry carries a location message and keeps the
                // original error as its cause.
                Logger.INSTANCE.error(new IllegalStateException("error with location", it));
            }

            LogError() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                logError((Throwable) p1);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Same mapping as UserLocationMapper, applied to the updates that getRecentLocation reads.
     */
    static final class RecentUserLocationMapper extends FunctionReferenceImpl implements Function1 {
        RecentUserLocationMapper(Object $receiver) {
            super(1, $receiver, LocationTracker.class, "mapToUserLocation", "mapToUserLocation(Landroid/location/Location;)Leu/syrelio/features/maps/LocationUpdate;", 0);
        }

        @Override
        public final LocationUpdate invoke(Object p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            return mapLocationStatic((LocationTracker) this.receiver, (Location) p0);
        }
    }

    // Accepts only location fixes that are younger than maxAgeNanos.
    final static class RecentFilter extends Lambda<Boolean> implements Function1<LocationUpdate, Boolean> {
        /**
         * Time of the getRecentLocation call, fixed for the life of one filter.
         */
        final long nowNanos;

        final long maxAgeNanos;

        RecentFilter(long nowNanos, long maxAgeNanos) {
            super(1);
            this.nowNanos = nowNanos;
            this.maxAgeNanos = maxAgeNanos;
        }

        @Override
        public final Boolean invoke(LocationUpdate it) {
            Intrinsics.checkNotNullParameter(it, "it");

            boolean z;

            // Example: with nowNanos at 100 s and maxAge at 30 s, a fix at 75 s (age 25 s) passes
            // and a fix at 60 s (age 40 s) is dropped; an age of exactly 30 s also fails the
            // strict test, and non-Location updates such as EmptyUpdate always fail.
            if (it instanceof LocationUpdate.Location && nowNanos - ((LocationUpdate.Location) it).getElapsedRealtimeNanos() < maxAgeNanos) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }
}
