/*
 * Produces the user's current position as an Observable that emits at most one LatLng2 and never
 * errors. Without asking, it reads the tracker's recent location. When asking, it first runs the
 * permission request, then waits for a fix from LocationProvider, letting resolveError try to
 * repair a failure through a system dialog, and only then reads the recent location. Both paths
 * keep only Location updates, take their position, give up after five seconds and turn any error,
 * including that timeout, into an empty completion.
 */
package camera;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import geo.map.LatLng2;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import app.location.LocationProvider;

import app.maps.LocationPermissionHelper;
import app.maps.LocationTracker;
import app.maps.LocationUpdate;
import app.maps.PhotoPermissionHelper;

import app.activity.ActivityResult;
import app.activity.BaseActivity;

public final class UserLocationProvider {

    public UserLocationProvider(BaseActivity baseActivity, LocationPermissionHelper permissionManager, LocationProvider rxLocation, LocationTracker userLocationRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rxLocation, "rxLocation");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userLocationRepository, "userLocationRepository");
        this.activity = baseActivity;
        this.permissions = permissionManager;
        this.rxLocation = rxLocation;
        this.userLocations = userLocationRepository;
    }

    /**
     * When bit 0 of mask is set, the flag is forced to true whatever askIfNotGranted says;
     * otherwise askIfNotGranted is used. For example, mask 1 with false still asks, while mask 0
     * with false does not.
     */
    public static Observable currentLocation2(UserLocationProvider userLocationProvider, boolean askIfNotGranted, int mask, Object obj) {
        return userLocationProvider.currentLocation2((mask & 1) != 0 ? true : ((askIfNotGranted ? 1 : 0) == 1));
    }

    public final Observable<LatLng2> currentLocation2(boolean askPermission) {
        if (!askPermission) {
            // No permission or fix is requested on this path, so a missing recent location just
            // yields an empty observable.
            Maybe<LocationUpdate> recent = userLocations.getRecentLocation(120);
            final kotlin.jvm.functions.Function1 filter = CachedFixFilter.INSTANCE;
            Maybe<LocationUpdate.Location> map =  recent
                    .filter((u) -> (Boolean) filter.invoke(u))
                    .ofType(LocationUpdate.Location.class);
            final kotlin.jvm.functions.Function1 toLocation = CachedFixToLocation.INSTANCE;
            Observable<LatLng2> location = map
                    .map((LocationUpdate.Location lfi) -> (LatLng2) toLocation.invoke(lfi))
                    .timeout(5L, TimeUnit.SECONDS)
                    .onErrorComplete().toObservable();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(location, "userLocationRepository.f…          .toObservable()");
            return location;
        }

        Completable requestPermission = requestPermission();
        Completable firstFix = this.rxLocation.awaitLocation();

        final UserLocationProvider p = this;

        final class LocationErrorResolver extends kotlin.jvm.internal.Lambda<CompletableSource>
                implements kotlin.jvm.functions.Function1<Throwable, CompletableSource> {
            LocationErrorResolver() {
                super(1);
            }

            @Override
            public final CompletableSource invoke(Throwable e) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
                return p.resolveError(e);
            }
        }

        kotlin.jvm.functions.Function1 errorResolver = new LocationErrorResolver();
        // The fix is awaited only after the permission step completes, and the recent location is
        // read only after the fix or its resolution completes. An error that is not resolved skips
        // the read and ends up in onErrorComplete.
        Maybe<LocationUpdate.Location> map = requestPermission.andThen(
                firstFix.onErrorResumeNext(u -> (CompletableSource) errorResolver.invoke(u)))
                .andThen(this.userLocations.getRecentLocation(120))
                .filter(it -> (Boolean) CurrentFixFilter.INSTANCE.invoke(it))
                .ofType(LocationUpdate.Location.class);
        Observable<LatLng2> currentLocation = map
                .map(lfi -> (LatLng2) CurrentFixToLocation.INSTANCE.invoke(lfi))
                .timeout(5L, TimeUnit.SECONDS)
                .onErrorComplete().toObservable();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentLocation, "fun currentLocation(askP…    .toObservable()\n    }");
        return currentLocation;
    }

    /**
     * Passes an already-complete completable and the request from PhotoPermissionHelper to
     * requestAccess2; the permissions helper decides how the two are used.
     */
    private Completable requestPermission() {
        Completable request = PhotoPermissionHelper.requestPermission(activity, "currProvider");

        return permissions.requestAccess2(Completable.complete(), request);
    }

    /**
     * For an ApiException with status code 6, launches the exception's resolution under request
     * code 43124 and completes once the matching activity result is RESULT_OK. Any other result
     * code throws in ActivationCheck, and an empty result completes at once. Every other error is
     * passed on unchanged.
     */
    private final CompletableSource resolveError(Throwable e) {
        Completable activated;
        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 6) {
            ((ResolvableApiException) e).startResolutionForResult(this.activity, 43124);
            Maybe<ActivityResult> result = activity.resultOfRequestCode(43124);
            kotlin.jvm.functions.Function1 activationCheck = ActivationCheck.INSTANCE;
            activated = result.map((ActivityResult it) -> (kotlin.Unit) activationCheck.invoke(it))
                    .ignoreElement();
        } else {
            activated = Completable.error(e);
        }
        return activated;
    }

    private final BaseActivity activity;
    private final LocationPermissionHelper permissions;
    private final LocationProvider rxLocation;
    private final LocationTracker userLocations;
}
