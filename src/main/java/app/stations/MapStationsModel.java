/*
 * Drives station markers on a map from two reactive inputs: the station list pushed by updatePois
 * and the selected id pushed by selectStation. The constructor wires everything at once. List and
 * selection are combined, and each combination becomes a list of marker elements in which the
 * selected station gets the selected icon; these lists go to a MarkerDiffer. Once the map Single
 * resolves, its marker clicks are combined with the latest list to find the clicked Station. The
 * empty and loading subjects start at false and are only exposed through getters.
 */
package app.stations;

import eu.syrelio.api.model.Station;

import geo.map.LatLng2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.rxkotlin.Observables;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.map.MapView;
import app.map.MarkerDiffer;
import app.map.MarkerIcon;
import app.map.MarkerMapElement;
import app.map.SchedulerProvider;

/**
 * Holds the stations shown on a map and the selected one.
 * Pushes the matching markers to the map and reports the
 * station whose marker was clicked.
 */
public final class MapStationsModel {
    /**
     * Resolves to the map view; used for the marker-click stream and handed to the MarkerDiffer.
     */
    private final Single<? extends MapView> mapSource;
    private final MarkerIcon markerDefault;
    private final MarkerIcon markerSelectedDefault;
    /**
     * Has no initial value, so no markers are built and no clicked station is found until
     * updatePois is first called; combineLatest waits for every source.
     */
    private final BehaviorSubject<List<Station>> poisSubject;
    /**
     * Starts with a default value so the marker pipeline does not wait for a first selection
     * before drawing.
     */
    private final BehaviorSubject<String> selectedPoiSubject;
    private BehaviorSubject<Boolean> emptySubject;
    private BehaviorSubject<Boolean> loadingSubject;
    /**
     * Emits the Station for each marker click, or Station EMPTY when the clicked uid is not in the
     * latest list. It also emits again for the last click whenever the list changes.
     */
    private final Observable<Station> selectedStationObservable;
    private final Map<String, Station> stationsById;

    /**
     * Rx subjects need their onNext calls serialised, which synchronized provides for concurrent
     * callers.
     */
    public final synchronized void selectStation(Station station) {
        selectedPoiSubject.onNext(station.getId());
    }

    public MapStationsModel(
            Single<? extends MapView> map,
            MarkerIcon markerDefault,
            MarkerIcon markerSelectedDefault) {
        this.mapSource = map;
        this.markerDefault = markerDefault;
        this.markerSelectedDefault = markerSelectedDefault;
        BehaviorSubject<List<Station>> pois = BehaviorSubject.create();
        this.poisSubject = pois;
        BehaviorSubject<String> selectedPoi = BehaviorSubject.createDefault("");

        this.selectedPoiSubject = selectedPoi;
        BehaviorSubject<Boolean> empty = BehaviorSubject.createDefault(Boolean.FALSE);

        this.emptySubject = empty;
        BehaviorSubject<Boolean> loading = BehaviorSubject.createDefault(Boolean.FALSE);

        this.loadingSubject = loading;
        this.stationsById = new HashMap<>();
        Function1 markerSource = MarkerSourceFunction.INSTANCE;
        // Clicks are only subscribed after the map Single succeeds; flatMapObservable then
        // switches to that map's click stream.
        Observable markerSources = map.flatMapObservable(value -> invokeFlatMapMarkers(markerSource, value));
        Observables rxObservables = Observables.INSTANCE;
        // Emits only after at least one list and one click have arrived.
        Observable combineLatest = Observable.combineLatest((ObservableSource) pois, (ObservableSource) markerSources, new SelectedStationCombiner());
        this.selectedStationObservable = combineLatest;

        // Each new marker list ends up in this differ's setElements through PoiListConsumer.
        MarkerDiffer markerDiffer = new MarkerDiffer(map, new SchedulerProvider());
        Observables observables = Observables.INSTANCE;
        // distinctUntilChanged keeps a repeated selection of the same station from rebuilding
        // every marker.
        Observable<String> selectedPoiObservable = this.selectedPoiSubject.distinctUntilChanged();
        // Pairs the latest list with the latest selected id and emits again when either one
        // changes.
        Observable poisWithSelection = observables.combineLatest((Observable) pois, (Observable) selectedPoiObservable);
        final class MarkerElementMapper extends Lambda implements Function1 {
            public final List<MarkerMapElement> invoke(Pair<? extends List<Station>, String> pair) {
                Iterable<Station> iterable = pair.component1();
                String selectedId = pair.component2();
                MapStationsModel model = MapStationsModel.this;
                // Presizes to the list's size, or to 10 when the iterable is not a Collection.
                ArrayList<MarkerMapElement> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Station station : iterable) {
                    // Example: with stations A and B and the selected id of B, A gets
                    // markerDefault and B gets markerSelectedDefault.
                    MarkerIcon icon = Intrinsics.areEqual(station.getId(), selectedId) ?
                            MapStationsModel.getMarkerSelectedDefault(model) :
                            MapStationsModel.getMarkerDefault(model);
                    // The element uid is the station id, which SelectedStationCombiner matches
                    // clicks against.
                    list.add(new MarkerMapElement(station.getId(), new LatLng2(station.getLatitude(), station.getLongitude()), icon, false, 0.0f, false, 1.0f));
                }
                return list;
            }

            MarkerElementMapper() {
                super(1);
            }

            @Override
            public Object invoke(Object object) {
                return invoke((Pair) object);
            }
        }
        Function1 markerElementMapper = new MarkerElementMapper();
        Observable markerElements = poisWithSelection.map(value -> invokeMapPois(markerElementMapper, value));
        Function1 consumer = new PoiListConsumer(markerDiffer);
        // Subscribing in the constructor starts the pipeline immediately; markers appear once
        // updatePois has been called.
        markerElements.subscribe(value -> invokeConsumePois(consumer, value));
    }

    private static ObservableSource invokeFlatMapMarkers(Function1 function, Object p0) {
        return (ObservableSource) function.invoke(p0);
    }

    private static List invokeMapPois(Function1 function, Object p0) {
        return (List) function.invoke(p0);
    }

    private static void invokeConsumePois(Function1 function, Object p0) {
        function.invoke(p0);
    }

    /**
     * MarkerElementMapper uses these accessors to pick the icon for each station.
     */
    public static final MarkerIcon getMarkerDefault(MapStationsModel $this) {
        return $this.markerDefault;
    }

    public static final MarkerIcon getMarkerSelectedDefault(MapStationsModel $this) {
        return $this.markerSelectedDefault;
    }

    public final BehaviorSubject<Boolean> getEmptySubject() {
        return emptySubject;
    }

    public final BehaviorSubject<Boolean> getLoadingSubject() {
        return loadingSubject;
    }

    public final Observable<Station> getSelectedStation() {
        return selectedStationObservable;
    }

    /**
     * Replaces the whole list. Markers are rebuilt with the current selection, and later clicks
     * are matched against this list.
     */
    public final void updatePois(List<Station> pois) {
        poisSubject.onNext(pois);
    }
}
