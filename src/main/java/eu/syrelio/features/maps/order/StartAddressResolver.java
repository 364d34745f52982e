/*
 * Produces a stream of start addresses for the map. It waits for location permission, listens
 * briefly for device location fixes, then reverse-geocodes each chosen fix and tags it by
 * accuracy. If no fix arrives, it uses the branding default coordinates; if no address comes out
 * at all, it geocodes that default and marks it DefaultAddress. The lambda classes in this package
 * reach the private fields and checks through the static getGeoCoder, getPermissionManager,
 * isAccurateLocation and isRecentLocation bridges.
 */
package eu.syrelio.features.maps.order;

import android.location.Location;
import android.os.SystemClock;

import app.config.BrandingCoordinates;
import app.config.BrandingData;
import app.geocode.CachedGeocoder;
import app.location.LocationProvider;
import app.maps.LocationPermissionHelper;
import logging.MaybeTracing;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.features.maps.MapsActivity;

import geo.map.LatLng2;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

/**
 * Resolves the start address (i.e. the address of the user's current location).
 * Handles permissions and the many edge cases of location aquisition.
 */
public final class StartAddressResolver {

    private final LocationPermissionHelper permissionManager;
    private final LocationProvider rxLocation;
    private final CachedGeocoder geoCoder;

    public StartAddressResolver(
            LocationPermissionHelper permissionManager,
            LocationProvider rxLocation,
            CachedGeocoder geoCoder
    ) {
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(rxLocation, "rxLocation");
        Intrinsics.checkNotNullParameter(geoCoder, "geoCoder");
        this.permissionManager = permissionManager;
        this.rxLocation = rxLocation;
        this.geoCoder = geoCoder;
    }

    /**
     * The returned stream can emit several addresses, one per accepted fix and in fix order. After
     * an error, retryWhen resubscribes it once connectivity changes.
     */
    public final Observable<QualifiedAddress> resolve2(
            BrandingData brandingData,
            MapsActivity activity
    ) {
        Intrinsics.checkNotNullParameter(brandingData, "brandingData");
        Intrinsics.checkNotNullParameter(activity, "activity");
        BrandingCoordinates coordinates = brandingData.getDefaultLocation();
        // An accuracy of -1 marks the default position, which AddressClassifier turns into a
        // DefaultAddress.
        kotlin.Pair<LatLng2, Float> defaultLocation = kotlin.TuplesKt.to(
                new LatLng2(
                        coordinates.getLat(),
                        coordinates.getLng()
                ),
                Float.valueOf(-1));
        // Built once per resolve2 call and cached, so a retry reuses the permission outcome
        // instead of asking again.
        Completable waitPermission = waitForPermission(activity);
        Observable<Location> locations = MaybeTracing.trace(observeLocationsStream(), "Locations", 0, null, 6, null);
        kotlin.jvm.functions.Function1 locationToPair = LocationToLatLngMapper.INSTANCE;
        // Order matters here. Locations start only after the permission step completes, and any
        // error, including a failed permission step, ends the positions quietly. Only an entirely
        // empty result then falls back to the default position.
        Observable positions = waitPermission
                .andThen(locations)
                .map(o -> mapToPair(locationToPair, o))
                .onErrorResumeNext(Observable.empty())
                .defaultIfEmpty(defaultLocation);

        // Reverse geocoding, looking up names of positions
        kotlin.jvm.functions.Function1 positionGeocoder = new PositionGeocoder(this);
        // concatMap geocodes one position at a time and keeps their order, so addresses come out
        // in the order the fixes arrived.
        Observable addresses = positions.concatMap(o -> toObservableSource(positionGeocoder, o));
        Intrinsics.checkNotNullExpressionValue(addresses, "fun resolve(\n        bra\u2026ts(\"Start Address\")\n    }");
        Observable geocoded = MaybeTracing.trace(addresses, "Geocode Result", 0, null, 6, null);
        // Deferred, so the default location is geocoded only if the main stream ends without any
        // address.
        Observable<Address> defaultAddr = geocodeAddress(defaultLocation.getFirst());
        kotlin.jvm.functions.Function1 addressToDefault = AddressToDefaultResult.INSTANCE;
        Observable withDefault = geocoded
                .switchIfEmpty(defaultAddr.map(o -> toAddressResult(addressToDefault, o)));
        kotlin.jvm.functions.Function1 retryHandler = new ErrorRetryHandler(activity);
        // ErrorRetryHandler maps each error to a wait for a connectivity change. When that wait
        // emits, the whole chain is subscribed again, including the cached permission step.
        Observable observable = withDefault
                .retryWhen(o -> toObservable(retryHandler, o));
        Intrinsics.checkNotNullExpressionValue(observable, "fun resolve(\n        bra\u2026ts(\"Start Address\")\n    }");
        return MaybeTracing.trace(observable, "Start Address", 0, null, 6, null);
    }

    /**
     * Geocoding errors become an empty completion, so this fallback may produce no address at all.
     */
    private Observable<Address> geocodeAddress(LatLng2 defaultLocation2) {
        Observable<Address> defer = Observable
                .defer(() -> geocodeDefaultLocation(this, defaultLocation2));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n            geoC\u2026.toObservable()\n        }");
        return defer;
    }

    private Completable waitForPermission(MapsActivity activity) {
        // ensureAccess is tried first; on failure its error is swallowed and
        // WaitForPermissionHandler requests access once the activity menu is enabled.
        Completable locationPermissionFallBack2 = permissionManager.ensureAccess();
        kotlin.jvm.functions.Function1 permissionHandler = new WaitForPermissionHandler(activity, this);
        Completable cacheLocationPermissionFallBack2 = locationPermissionFallBack2
                .onErrorResumeNext(o -> applyCompletable(permissionHandler, o))
                .cache();
        Intrinsics.checkNotNullExpressionValue(cacheLocationPermissionFallBack2, "private fun waitForPermi\u2026) }\n            }.cache()");
        return cacheLocationPermissionFallBack2;
    }

    private Observable<Location> observeLocationsStream() {
        // Deferred so that each subscription builds a fresh location stream with its own timer and
        // recency clock.
        Observable<Location> defer = Observable.defer(() -> buildLocationStream(this));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n        val loca\u2026tinctUntilChanged()\n    }");
        return defer;
    }

    public static final CachedGeocoder getGeoCoder(StartAddressResolver resolver) {
        return resolver.geoCoder;
    }

    public static final LocationPermissionHelper getPermissionManager(StartAddressResolver resolver) {
        return resolver.permissionManager;
    }

    public static final boolean isAccurateLocation(StartAddressResolver resolver, Location location) {
        return resolver.isAccurate(location);
    }

    public static final boolean isRecentLocation(StartAddressResolver resolver, Location location, long maxAgeNanos) {
        return resolver.isRecent(location, maxAgeNanos);
    }

    private boolean isAccurate(Location location) {
        return location.getAccuracy() <= 30.0f;
    }

    private boolean isRecent(Location location, long maxAgeNanos) {
        // Compares against the monotonic clock since boot, not wall time. With maxAgeNanos of
        // 180,000,000,000 (three minutes), a fix stamped at now minus 120 s passes and one at now
        // minus 240 s fails.
        return location.getElapsedRealtimeNanos() >= SystemClock.elapsedRealtimeNanos() - maxAgeNanos;
    }

    /**
     * Typed casts around Function1 calls let the lambda classes be handed to RxJava operators.
     */
    private static final CompletableSource applyCompletable(kotlin.jvm.functions.Function1 function, Object object) {
        return (CompletableSource) function.invoke(object);
    }

    private static final kotlin.Pair mapToPair(kotlin.jvm.functions.Function1 function, Object object) {
        return (kotlin.Pair) function.invoke(object);
    }

    private static final ObservableSource toObservableSource(kotlin.jvm.functions.Function1 function, Object object) {
        return (ObservableSource) function.invoke(object);
    }

    private static final QualifiedAddress.DefaultAddress toAddressResult(kotlin.jvm.functions.Function1 function, Object object) {
        return (QualifiedAddress.DefaultAddress) function.invoke(object);
    }

    private static final ObservableSource toObservable(kotlin.jvm.functions.Function1 function, Object object) {
        return (ObservableSource) function.invoke(object);
    }

    private static final boolean applyAccurateFilter(kotlin.jvm.functions.Function1 function, Object object) {
        return ((Boolean) function.invoke(object));
    }

    private static final boolean applyRecentFilter(kotlin.jvm.functions.Function1 function, Object object) {
        return ((Boolean) function.invoke(object));
    }

    private static final boolean applyAccuracyFilter(kotlin.jvm.functions.Function1 function, Object object) {
        return ((Boolean) function.invoke(object));
    }

    private static final ObservableSource buildLocationStream(StartAddressResolver this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Observable observable = this$0.rxLocation.observeLocation();
        // Three minutes in nanoseconds, 180,000,000,000, to match getElapsedRealtimeNanos.
        final long MAX_LAST_MEASUREMENT_AGE_NANOS = TimeUnit.MINUTES.toNanos(3);
        kotlin.jvm.functions.Function1 accurateRecentFilter = new AccurateRecentLocationFilter(this$0, MAX_LAST_MEASUREMENT_AGE_NANOS);
        // The raw stream stops right after the first fix that is both accurate and recent (that
        // fix is still emitted), or after 10 seconds, whichever comes first. Errors end it
        // quietly, and replay(1).refCount() lets the branches below share one location
        // subscription.
        Observable locations = observable.takeUntil((io.reactivex.functions.Predicate) o -> applyAccurateFilter(accurateRecentFilter, o))
                .takeUntil(Observable.timer(10L, TimeUnit.SECONDS))
                .onErrorResumeNext(Observable.empty())
                .replay(1)
                .refCount();
        kotlin.jvm.functions.Function1 recentFilter = new RecentLocationFilter(this$0, MAX_LAST_MEASUREMENT_AGE_NANOS);
        kotlin.jvm.functions.Function1 accuracyFilter = AccuracyFilter.INSTANCE;
        // Emits the first recent fix of any accuracy, plus every accurate fix after the first one;
        // if neither branch yields anything, switchIfEmpty takes one fix from the shared stream.
        // For fixes A (4 min old, 50 m), B (fresh, 50 m) and C (fresh, 20 m), B comes from the
        // first branch, and C comes from the second and also ends the stream. distinctUntilChanged
        // drops back-to-back duplicates, such as one fix passing both branches.
        Observable observable2 = Observable.merge(
                locations.filter(o -> applyRecentFilter(recentFilter, o)).take(1L),
                locations.skip(1).filter(o -> applyAccuracyFilter(accuracyFilter, o))
        ).switchIfEmpty(
                locations.take(1L)
        ).distinctUntilChanged();
        return observable2;
    }

    private static final ObservableSource geocodeDefaultLocation(StartAddressResolver this$0, LatLng2 $defaultLocation2) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($defaultLocation2, "$defaultLocation");
        return MaybeTracing.trace(this$0.geoCoder.geocodeCached($defaultLocation2), "Geocode Default", 0, null, 6, null).onErrorComplete().toObservable();
    }
}
