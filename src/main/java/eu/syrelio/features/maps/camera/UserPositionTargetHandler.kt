/*
 * Follows the user's location with the camera, at the zoom of the latest zoom target. Positions
 * are joined with the zoom relay, and each pair becomes a position update handed to keepCentered;
 * reset replays the last zoom. centered records whether an update was issued and is cleared when
 * the stream fails.
 */
package eu.syrelio.features.maps.camera

import app.activity.BaseActivity
import app.location.LocationProvider
import app.map.MapView
import app.maps.LocationPermissionHelper
import camera.CameraStatus
import camera.CameraStatusKt
import camera.CameraStatusSource
import camera.CameraTarget
import camera.UserLocationProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import geo.map.CameraUpdate
import geo.map.LatLng2
import geo.map.Zoom
import io.reactivex.Observable

/**
 * Camera handler for [CameraTarget.ZoomUpdate] targets: moves the camera to the user's position
 * (asking for the location permission first) and keeps it on the user while new fixes come in,
 * until the user moves the map.
 */
class UserPositionTargetHandler(
    private val rxLocation: LocationProvider,
    private val permissions: LocationPermissionHelper,
    private val userLocationProvider: UserLocationProvider,
    private val activity: BaseActivity
) : CameraStatusSource {

    private val zoomRelay = BehaviorRelay.create<Zoom>()

    /**
     * Volatile because it is written inside the streams and read through isCentered, possibly on
     * another thread.
     */
    @Volatile
    private var centered = false

    override fun observeStatus(map: MapView): Observable<CameraStatus> {
        // The first position comes from the provider (permission prompt, location settings
        // resolution through the activity); later fixes only while the permission stays granted.
        val positions = userLocationProvider.currentLocation2(true)
            .concatWith(
                permissions.requestAccess2()
                    .andThen(rxLocation.observeLocation())
                    .map { LatLng2(it.latitude, it.longitude) }
                    .onErrorResumeNext(Observable.empty())
            )
        // Emits nothing until setTarget supplies a zoom; after that, every new position or zoom
        // yields an update with the latest of both.
        val updates = Observable.combineLatest(positions, zoomRelay) { position: LatLng2, zoom: Zoom ->
            CameraUpdate.Position(position, zoom, true) as CameraUpdate
        }.doOnNext { centered = true }
        // Subscribers first receive CameraStatus(false), before any update.
        return CameraStatusKt.keepCentered(updates, map)
            .doOnError { centered = false }
            .toObservable<CameraStatus>()
            .startWith(CameraStatus(false))
    }

    override fun setTarget(target: CameraTarget): Boolean {
        // Other targets, and any target once the activity is finishing, are refused with false,
        // and the zoom stays unchanged.
        if (target !is CameraTarget.ZoomUpdate || activity.isFinishing) return false
        zoomRelay.accept(target.zoom)
        return true
    }

    /** Stays in use while following the user, so the next zoom target reuses this handler. */
    override fun isMoving(): Boolean = true

    override fun isCentered(): Boolean = centered

    /** A forced re-center moves the camera to the user again with the last zoom. */
    override fun reset() {
        // Accepting the same zoom again makes combineLatest emit once more with the last position;
        // with no zoom set yet, nothing happens.
        zoomRelay.value?.let { zoomRelay.accept(it) }
    }
}
