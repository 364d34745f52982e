/*
 * Singleton function mapping a MapView to its marker-click stream. MapStationsModel uses it to
 * switch from the map Single to the clicks once the map is available.
 */
package app.stations;

import io.reactivex.ObservableSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.map.MapView;
import app.map.MarkerMapElement;

final class MarkerSourceFunction extends Lambda<ObservableSource<? extends MarkerMapElement>>
        implements Function1<MapView, ObservableSource<? extends MarkerMapElement>> {
    public static final MarkerSourceFunction INSTANCE = new MarkerSourceFunction();

    MarkerSourceFunction() {
        super(1);
    }

    @Override
    public final ObservableSource<? extends MarkerMapElement> invoke(MapView map) {
        return map.observeMarkerClicks();
    }
}
