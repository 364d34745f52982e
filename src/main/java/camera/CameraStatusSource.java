/*
 * Contract for following the camera's state on a map, plus static default implementations: reset
 * does nothing, isMoving and isCentered report false, and setTargetDefault accepts any non-null
 * target.
 */
package camera;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import app.map.MapView;

public interface CameraStatusSource {
    Observable<CameraStatus> observeStatus(MapView map);

    boolean isMoving();

    boolean isCentered();

    boolean setTarget(CameraTarget target);

    void reset();

    public final class CameraStatusDefaults {
        public static void resetNoop(CameraStatusSource cameraStatusSource) {
        }

        public static boolean isMovingDefault(CameraStatusSource cameraStatusSource) {
            return false;
        }

        public static boolean isCenteredDefault(CameraStatusSource cameraStatusSource) {
            return false;
        }

        /**
         * Throws on a null target, and otherwise reports acceptance by returning true.
         */
        public static boolean setTargetDefault(CameraStatusSource cameraStatusSource, CameraTarget target) {
            Intrinsics.checkNotNullParameter(target, "target");
            return true;
        }
    }
}
