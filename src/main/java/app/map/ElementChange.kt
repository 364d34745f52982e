/*
 * Labels a marker element and a position as added, moved or removed; both values are private to
 * the sealed base class.
 */
package app.map

import geo.map.LatLng2

sealed class ElementChange(private val element: MarkerMapElement, private val position: LatLng2) {
     class Added(element: MarkerMapElement, position: LatLng2) : ElementChange(element, position)
     class Moved(element: MarkerMapElement, position: LatLng2) : ElementChange(element, position)
     class Removed(element: MarkerMapElement, position: LatLng2) : ElementChange(element, position)
}
