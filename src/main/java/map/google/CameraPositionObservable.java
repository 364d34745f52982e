/*
 * Streams the Google map's camera position to RxJava observers. Each subscription installs a
 * camera-move listener that reads the map's current position on every move and pushes it to its
 * observer, and disposing the subscription detaches that listener. The current position can also
 * be pushed once on request through emitCurrentPosition, without waiting for a move.
 */
package map.google;

import com.google.android.gms.maps.model.CameraPosition;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observer;


public final class CameraPositionObservable extends ListenerObservable<CameraPosition> {
    private final com.google.android.gms.maps.GoogleMap map;

    public CameraPositionObservable(com.google.android.gms.maps.GoogleMap map) {
        super();
        Intrinsics.checkNotNullParameter((Object) map, "map");
        this.map = map;
    }

    @Override
    protected ListenerObservable.Listener subscribeListener(Observer<? super CameraPosition> observer) {
        Intrinsics.checkNotNullParameter((Object) observer, "observer");
        CameraPositionSubscription subscription = new CameraPositionSubscription(this.map, observer);
        // The map holds a single camera-move listener, so this replaces whatever listener was set
        // before, including one from an earlier subscription.
        this.map.setOnCameraMoveListener(subscription);
        return subscription;
    }

    @Override
    protected void emitCurrentPosition(Observer<? super CameraPosition> observer) {
        Intrinsics.checkNotNullParameter((Object) observer, "observer");
        CameraPosition cameraPosition = this.map.getCameraPosition();
        Intrinsics.checkNotNullExpressionValue((Object) cameraPosition, "map.cameraPosition");
        observer.onNext(cameraPosition);
    }

    private final class CameraPositionSubscription extends ListenerObservable.Listener implements com.google.android.gms.maps.GoogleMap.OnCameraMoveListener {
        private final com.google.android.gms.maps.GoogleMap map;
        private final Observer<? super CameraPosition> observer;

        public CameraPositionSubscription(com.google.android.gms.maps.GoogleMap map, Observer<? super CameraPosition> observer) {
            super();
            Intrinsics.checkNotNullParameter((Object) map, "map");
            Intrinsics.checkNotNullParameter((Object) observer, "observer");
            this.map = map;
            this.observer = observer;
        }

        @Override
        public void onCameraMove() {
            // Moves that arrive after disposal but before the listener is detached are dropped
            // here.
            if (!isDisposed()) {
                CameraPosition cameraPosition = this.map.getCameraPosition();
                Intrinsics.checkNotNullExpressionValue((Object) cameraPosition, "map.cameraPosition");
                this.observer.onNext(cameraPosition);
            }
        }

        @Override
        protected void onDispose() {
            // Passing null leaves the map with no camera-move listener.
            this.map.setOnCameraMoveListener(null);
        }
    }
}
