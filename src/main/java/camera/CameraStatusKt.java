package camera;

import geo.map.CameraPosition2;
import geo.map.CameraUpdate;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import app.map.MapView;

/**
 * Applies each camera update to the map and fails once the camera settles in a moved position.
 */
public final class CameraStatusKt {
    public static final Completable keepCentered(Observable<? extends CameraUpdate> updates, MapView map) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updates, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "map");
        // All camera positions (the idle stream holds only settled ones, never a move); the one it
        // replays at once is skipped, then the first move ends the chain with an error.
        Observable<CameraPosition2> cameraIdle = map.observeCameraPositions();
        final MapMovedFilter filter = MapMovedFilter.INSTANCE;
        Completable mapMoved =
                cameraIdle.skip(1L).filter(position -> filter.invoke(position))
                .firstElement().ignoreElement()
                .andThen(Completable.error(new RuntimeException("Map Moved")));

        // Maps one camera update to a completable that acts on each change of the map's insets.
        final class CameraUpdateMapper extends kotlin.jvm.internal.Lambda<CompletableSource> implements kotlin.jvm.functions.Function1<CameraUpdate, CompletableSource> {

            CameraUpdateMapper() {
                super(1);
            }

            @Override
            public final CompletableSource invoke(CameraUpdate update) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(update, "update");
                Observable observable = map.observeInsets();
                kotlin.jvm.functions.Function1 mapChangeHandler = new MapChangeHandler(map, update, mapMoved);
                return observable.switchMapCompletable((e) -> (CompletableSource) mapChangeHandler.invoke(e));
            }
        }
        kotlin.jvm.functions.Function1<CameraUpdate, CompletableSource> mapper = new CameraUpdateMapper();
        // Each update's work runs until the next update arrives, which replaces it.
        Completable result = updates.switchMapCompletable(move -> (CompletableSource) mapper.invoke(move));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "map: DisplayMap): Comple…orOnMove)\n        }\n    }");
        return result;
    }
}
