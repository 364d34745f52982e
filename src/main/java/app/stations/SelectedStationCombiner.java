/*
 * Combines the latest station list with the latest clicked marker for MapStationsModel. A linear
 * scan stops at the first Station whose id equals the marker uid, so if ids repeat, the earliest
 * station wins. An empty list or no match gives Station EMPTY rather than null.
 */
package app.stations;

import eu.syrelio.api.model.Station;

import io.reactivex.functions.BiFunction;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.map.MarkerMapElement;

/**
 * Picks the station whose id matches the clicked marker,
 * or the empty station when none matches.
 */
public final class SelectedStationCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
    @Override
    public final R apply(T1 stations, T2 selected) {
        // The casts expect a List of Station and a MarkerMapElement; other types throw
        // ClassCastException.
        MarkerMapElement selectedMarker = (MarkerMapElement) selected;
        Iterator iterator = ((List) stations).iterator();
        Object candidate;
        while (true) {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = iterator.next();
            if (Intrinsics.areEqual(((Station) candidate).getId(), selectedMarker.getUid())) {
                break;
            }

        }
        Station station = (Station) candidate;
        if (station == null) {
            return (R) Station.Companion.getEMPTY();
        }
        return (R) station;
    }
}
