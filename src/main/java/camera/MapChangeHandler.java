package camera;

import geo.map.CameraUpdate;
import geo.map.Insets;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import app.map.MapView;

/**
 * For one change of the map's insets, moves the camera by the update and then waits on the given
 * completable.
 */
final class MapChangeHandler extends kotlin.jvm.internal.Lambda<CompletableSource> implements kotlin.jvm.functions.Function1<Insets, CompletableSource> {
    MapChangeHandler(MapView mapView, CameraUpdate cameraUpdate, Completable completable) {
        super(1);

        this.map = mapView;
        this.update = cameraUpdate;
        this.completable = completable;
    }

    final Completable completable;
    final CameraUpdate update;
    final MapView map;

    @Override
    public final CompletableSource invoke(Insets it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(update, "update");
        // The camera is moved first; the shared moved check only runs after that completes.
        Completable mapChange = map.moveCamera(update).andThen(completable);
        return mapChange;
    }
}
