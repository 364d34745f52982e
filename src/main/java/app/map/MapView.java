package app.map;

import geo.map.CameraPosition2;
import geo.map.CameraUpdate;
import geo.map.Insets;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Map abstraction exposing camera, marker and setting control plus event streams.
 */
public interface MapView {
    /**
     * Base for syncing the bound marker holders with a new element list.
     */
    public abstract class MarkerListDiffBase extends ListSync<ElementHolder<? extends MapElement>, MapElement> {
        public MarkerListDiffBase(List<ElementHolder<? extends MapElement>> currentValues, List<? extends MapElement> newValues) {
            super(currentValues, newValues);
            Intrinsics.checkNotNullParameter(currentValues, "currentValues");
            Intrinsics.checkNotNullParameter(newValues, "new");
        }
    }

    Completable addMarker(CameraUpdate camera);

    <T extends MapElement> ElementHolder<T> bindMarker(T element);

    Completable clearMarkers();

    CameraPosition2 getCurrentLocation();

    MapSettings getViewState();

    Observable<MarkerMapElement> observeCameraMoves();

    Observable<CameraPosition2> observeCameraIdle();

    Observable<Insets> observeMarkerClicks();

    Observable<CameraPosition2> observeLocations();

    Observable<VisibleRegionProvider> observeEvents();

    void selectMarker(Insets seed);

    /**
     * Null is accepted here.
     */
    void setLocationSource(@Nullable LocationProvider source);

    void setMapStyle(MapUpdate settings);

    void setMyLocationEnabled(boolean myLocationEnabled);

    void setCompassEnabled(boolean compassEnabled);

    void setZoom(float zoom);
}
