/*
 * Interface that a map implementation offers to the rest of the app: camera moves and map
 * readiness as RxJava Completables, bound holders for map elements, Observable streams of marker
 * clicks, camera positions, idle events, insets and visible regions, and setters for style,
 * location source, buildings and maximum zoom.
 */
package app.map;

import geo.map.CameraPosition2;
import geo.map.CameraUpdate;
import geo.map.Insets;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public interface MapView {
    /**
     * Base for syncing bound element holders against a new element list through ListSync; both
     * lists reach the superclass before the null checks run.
     */
    public abstract class MarkerListDiffBase extends ListSync<ElementHolder<? extends MapElement>, MapElement> {
        public MarkerListDiffBase(List<ElementHolder<? extends MapElement>> currentValues, List<? extends MapElement> newValues) {
            super(currentValues, newValues);
            Intrinsics.checkNotNullParameter(currentValues, "currentValues");
            Intrinsics.checkNotNullParameter(newValues, "new");
        }
    }

    Completable moveCamera(CameraUpdate camera);

    <T extends MapElement> ElementHolder<T> bindMarker(T element);

    Completable awaitMapReady();

    CameraPosition2 getCurrentLocation();

    MapSettings getSettings();

    Observable<MarkerMapElement> observeMarkerClicks();

    Observable<CameraPosition2> observeCameraIdle();

    Observable<Insets> observeInsets();

    Observable<CameraPosition2> observeCameraPositions();

    Observable<VisibleRegionProvider> observeVisibleRegions();

    void setInsets(Insets insets);

    void setLocationSource(@Nullable LocationProvider source);

    void setMapStyle(MapUpdate settings);

    void setMyLocationEnabled(boolean myLocationEnabled);

    void setBuildingsEnabled(boolean buildingsEnabled);

    void setMaxZoom(float zoom);
}
