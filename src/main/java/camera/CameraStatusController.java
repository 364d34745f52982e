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
     * Guarded by this object's lock; written in setTarget and read in isCentered.
     */
    private boolean centered;
    private final Relay<CameraUpdate> targetRelay;

    public CameraStatusController() {
        BehaviorRelay<CameraUpdate> relay = BehaviorRelay.Z1();
        Intrinsics.checkNotNullExpressionValue(relay, "create()");
        targetRelay = relay;
    }

    /**
     * The stream starts with a default status so subscribers get a value before any camera update.
     */
    @Override
    public Observable<CameraStatus> observeStatus(MapView map) {
        Intrinsics.checkNotNullParameter(map, "map");
        Observable status = CameraStatusKt.keepCentered(targetRelay, map)
                .a0()
                .n1(new CameraStatus(false, 1, null));
        Intrinsics.checkNotNullExpressionValue(status, "targetRelay.keepCentered…startWith(CameraStatus())");
        return status;
    }

    @Override
    public boolean setTarget(CameraTarget target) {
        Intrinsics.checkNotNullParameter(target, "target");

        // The cast assumes every target is centerable; any other target type throws a
        // ClassCastException here, before the type checks below.
        synchronized (this) {
            centered = ((CameraTarget.CenterableUpdate) target).getForceCenter();
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
        }

        CameraUpdate update;
        if (target instanceof CameraTarget.PositionUpdate) {
            CameraTarget.PositionUpdate positionUpdate = (CameraTarget.PositionUpdate) target;
            update = new CameraUpdate.Position2(positionUpdate.getPosition(), null, false, 6, null);
        } else if (target instanceof CameraTarget.BoundsUpdate) {
            CameraTarget.BoundsUpdate boundsUpdate = (CameraTarget.BoundsUpdate) target;

            update = new CameraUpdate.Bounds(boundsUpdate.getBounds(), boundsUpdate.getPadding(), false, boundsUpdate.getZoom(), 4, null);
        } else {
            // Only position and bounds targets are supported; any other type fails before anything
            // is emitted.
            throw new IllegalArgumentException("Unsupported type " + target.getClass());
        }
        emitUpdate(update);
        // Always reports success once the update is emitted.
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
