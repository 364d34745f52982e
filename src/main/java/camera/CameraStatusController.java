/*
 * Holds the latest camera target in a BehaviorRelay and turns each new target into a camera move
 * that keepCentered applies to the map. setTarget records the target's force-center flag under the
 * object lock, converts Position and Bounds targets into map CameraUpdates and pushes them into
 * the relay. observeStatus subscribes keepCentered to that relay for one map, so a late subscriber
 * still gets the most recent target. isCentered reads the flag under the same lock.
 */
package camera;

import kotlin.jvm.internal.Intrinsics;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

import geo.map.CameraUpdate;

import io.reactivex.Observable;

import app.map.MapView;

/**
 * Controls the camera subject position on the map.
 */
public final class CameraStatusController implements CameraStatusSource {

    /**
     * Last force-center flag from setTarget; it is written and read only while holding this
     * object's lock.
     */
    private boolean centered;
    private final Relay<CameraUpdate> targetRelay;

    public CameraStatusController() {
        BehaviorRelay<CameraUpdate> relay = BehaviorRelay.create();
        Intrinsics.checkNotNullExpressionValue(relay, "create()");
        targetRelay = relay;
    }

    @Override
    public Observable<CameraStatus> observeStatus(MapView map) {
        Intrinsics.checkNotNullParameter(map, "map");
        // keepCentered is a Completable and the relay never terminates, so subscribers see only
        // CameraStatus(false) and afterwards, at most, an error such as "Map Moved".
        Observable status = CameraStatusKt.keepCentered(targetRelay, map)
                .toObservable()
                .startWith(new CameraStatus(false));
        Intrinsics.checkNotNullExpressionValue(status, "targetRelay.keepCentered…startWith(CameraStatus())");
        return status;
    }

    @Override
    public boolean setTarget(CameraTarget target) {
        Intrinsics.checkNotNullParameter(target, "target");

        synchronized (this) {
            centered = ((CameraTarget.CenterableUpdate) target).getForceCenter();
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
        }

        CameraUpdate update;
        if (target instanceof CameraTarget.Position) {
            CameraTarget.Position positionUpdate = (CameraTarget.Position) target;
            update = new CameraUpdate.Position(positionUpdate.getPosition(), positionUpdate.getZoom(), true);
        } else if (target instanceof CameraTarget.Bounds) {
            CameraTarget.Bounds boundsUpdate = (CameraTarget.Bounds) target;

            update = new CameraUpdate.Bounds(boundsUpdate.getBounds(), boundsUpdate.getPadding(), true, boundsUpdate.getZoom());
        } else {
            throw new IllegalArgumentException("Unsupported type " + target.getClass());
        }
        emitUpdate(update);
        // Returns true whenever a supported target was pushed; any failure surfaces only as an
        // exception.
        return true;
    }

    private void emitUpdate(CameraUpdate update) {
        targetRelay.accept(update);
    }

    @Override
    public boolean isMoving() {
        return CameraStatusSource.CameraStatusDefaults.isMovingDefault(this);
    }

    @Override
    public synchronized boolean isCentered() {
        return centered;
    }

    @Override
    public void reset() {
        CameraStatusSource.CameraStatusDefaults.resetNoop(this);
    }
}
