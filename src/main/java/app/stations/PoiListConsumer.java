/*
 * Sink for the marker pipeline in MapStationsModel: each list of marker elements it receives goes
 * whole to MarkerDiffer.setElements. invoke returns Unit, as the Kotlin function contract needs.
 */
package app.stations;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.map.MarkerDiffer;
import app.map.MarkerMapElement;

final class PoiListConsumer extends Lambda implements Function1 {
    final MarkerDiffer markerDiffer;

    PoiListConsumer(MarkerDiffer markerDiffer) {
        super(1);
        this.markerDiffer = markerDiffer;
    }

    public final void acceptPois(List<MarkerMapElement> pois) {
        MarkerDiffer markerDiffer = this.markerDiffer;
        markerDiffer.setElements(pois);
    }

    @Override
    public Object invoke(Object object) {
        acceptPois((List) object);
        return Unit.INSTANCE;
    }
}
