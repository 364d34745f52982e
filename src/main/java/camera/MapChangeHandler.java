package camera;

import geo.CameraUpdate;
import geo.map.Insets;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import app.map.MapView;

/**
 * For one marker click event, adds the update's marker and then waits on the given completable.
 */
final class MapChangeHandler extends dm.m_2<CompletableSource> implements cm.l_2<Insets, CompletableSource> {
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
    public final CompletableSource g(Insets it) {
        dm.l_2.f(it, "it");
        dm.l_2.e(update, "update");
        // The marker is added first; the shared moved check only runs after that completes.
        Completable mapChange = map.addMarker(update).j(completable);
        return mapChange;
    }
}
