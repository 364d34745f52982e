/*
 * Implemented by fragments that publish the map elements they want drawn, as a stream of lists.
 */
package eu.syrelio.features.maps.order;

import io.reactivex.Observable;

import java.util.List;

import app.map.MapElement;

public interface HasMapElements {
    Observable<List<MapElement>> getMapElements();
}
