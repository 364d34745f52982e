/*
 * Produces one camera target for the map: the user's first location fix when the permission step
 * succeeds and a fix arrives before a stop signal, otherwise the branding default location. The
 * constructor prepares a Single of branding coordinates from the first branding configuration.
 * observeUserLocation chains the permission step, waits for rxLocation.awaitLocation(), takes the
 * first fix and converts it with asCameraUpdate, and on errors falls back to getBrandingLocation.
 * The static bridge and invoke helpers let function objects reach private code and cast Function1
 * results for Rx callbacks.
 */
package app.maps;

import android.location.Location;

import app.config.BrandingRepository;
import app.config.BrandingCoordinates;
import app.config.BrandingData;

import kotlin.jvm.functions.Function1;

import logging.MaybeTracing;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.common.extensions.CoordinateExtensionsKt;

import geo.map.CameraUpdate;
import geo.map.LatLng2;

import app.location.LocationProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Unit;

/**
 * Emits a {@link CameraUpdate} with the user location once it is known.
 * When the location can't be determined it emits a {@link CameraUpdate} for the branding location.
 */
public final class BrandedLocationSource {
    private final LocationProvider rxLocation;

    private final LocationPermissionHelper rxPermission;

    /**
     * Built once per instance in the constructor; every call to getBrandingLocation maps this same
     * Single.
     */
    private final Single<BrandingCoordinates> brandingLocation;

    public BrandedLocationSource(LocationProvider rxLocation, LocationPermissionHelper rxPermission) {
        Intrinsics.checkNotNullParameter(rxLocation, "rxLocation");
        Intrinsics.checkNotNullParameter(rxPermission, "rxPermission");
        this.rxLocation = rxLocation;
        this.rxPermission = rxPermission;
        Single<BrandingData> firstConfig = BrandingRepository.Companion.getInstance().firstConfig();
        BrandedLocationSource$DefaultLocation brandedLocationSource$DefaultLocation = BrandedLocationSource$DefaultLocation.INSTANCE;
        Single<BrandingCoordinates> map = firstConfig.map((o) -> {
            return (BrandingCoordinates) invokeBrandingConfig(brandedLocationSource$DefaultLocation, o);
        });
        Intrinsics.checkNotNullExpressionValue(map, "BrandingConfig.getInstan…ap { it.defaultLocation }");
        this.brandingLocation = map;
    }

    public final Observable<CameraUpdate> observeUserLocation(Completable stop) {
        Intrinsics.checkNotNullParameter(stop, "stop");
        Observable<Location> locationUpdates = this.rxLocation.awaitLocation().andThen(this.rxLocation.observeLocation());
        Intrinsics.checkNotNullExpressionValue(locationUpdates, "rxLocation.locationEnabl…en(rxLocation.location())");

        // takeUntil ends the location stream as soon as stop completes, because that completion is
        // turned into a single Unit emission; hide() wraps the caller's Completable before it is
        // chained.
        Observable<Location> stopped = MaybeTracing.trace(locationUpdates, "User Location Listening", 0, (String) null, 6, (Object) null).takeUntil(stop.hide().andThen(Observable.just(Unit.INSTANCE)));
        // If stop completes before any fix arrives, the stream ends empty and firstOrError signals
        // an error, which sends the chain to the branding fallback below.
        Single<Location> firstLocation = stopped.firstOrError();
        Intrinsics.checkNotNullExpressionValue(firstLocation, "rxLocation.locationEnabl…          .firstOrError()");

        Single<Location> tracedLocation = MaybeTracing.trace(firstLocation, "User Location", 0, (String) null, 6, (Object) null);
        Function1 asCameraUpdate = new BrandedLocationSource$AsCameraUpdate(this);
        Single asPosition = tracedLocation.map(o -> invokeCameraUpdate(asCameraUpdate, o));

        // Any location error, including the empty case above, is replaced by the branding camera
        // position.
        Single<CameraUpdate> update = asPosition.onErrorResumeNext(getBrandingLocation());
        Intrinsics.checkNotNullExpressionValue(update, "rxLocation.locationEnabl…eNext(brandingLocation())");

        // update runs only after the permission Completable completes; if that step fails, the
        // branding position is used as well, so the result is a single CameraUpdate unless the
        // branding Single itself fails.
        Single<CameraUpdate> maybe = this.rxPermission.requestAccess2(Completable.complete(), LocationPermissionHelper.Companion.dontPrompt()).andThen(update).onErrorResumeNext(getBrandingLocation());

        Observable<CameraUpdate> observable = maybe.toObservable();
        Intrinsics.checkNotNullExpressionValue(observable, "rxPermission.requireAcce…          .toObservable()");
        return observable;
    }

    public static final CameraUpdate convertLocation(BrandedLocationSource brandedLocationSource, Location location) {
        return brandedLocationSource.asCameraUpdate(location);
    }

    private final CameraUpdate asCameraUpdate(Location $this$asPosition) {
        LatLng2 position = CoordinateExtensionsKt.toCoordinates($this$asPosition);
        // User fixes always use zoom 14, whatever zoom the branding data gives.
        return new CameraUpdate.Position(position, 14.0f, false);
    }

    private static BrandingCoordinates invokeBrandingConfig(Function1 tmp0, Object p0) {
        return (BrandingCoordinates) tmp0.invoke(p0);
    }

    private static CameraUpdate invokeMapToCamera(Function1 tmp0, Object p0) {
        return (CameraUpdate) tmp0.invoke(p0);
    }

    private static CameraUpdate invokeCameraUpdate(Function1 tmp0, Object p0) {
        return (CameraUpdate) tmp0.invoke(p0);
    }

    /**
     * Builds a new mapped Single on each call on top of the branding coordinates prepared in the
     * constructor.
     */
    public final Single<CameraUpdate> getBrandingLocation() {
        Single<BrandingCoordinates> single = this.brandingLocation;
        BrandedLocationSource$CameraUpdateFromBranding brandedLocationSource$CameraUpdateFromBranding = BrandedLocationSource$CameraUpdateFromBranding.INSTANCE;
        Single<CameraUpdate> map = single.map((o) -> {
            return (CameraUpdate) invokeMapToCamera(brandedLocationSource$CameraUpdateFromBranding, o);
        });
        Intrinsics.checkNotNullExpressionValue(map, "brandingLocation.map {\n …e\n            )\n        }");
        return map;
    }

}
