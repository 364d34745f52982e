/*
 * Places the car and pickup markers on a map view at the same position, hands the car marker to
 * the animation controller and stores the pickup marker on the fragment. The fragment's previous
 * pickup marker is removed before the new one is bound, so repeated calls leave one pickup marker
 * on the map.
 */
package eu.syrelio.features.maps.active

import app.map.MapView
import app.map.MarkerIcon
import app.map.MarkerMapElement
import app.maps.MapMarkers
import app.marker.animation.MarkerAnimationController
import app.marker.animation.MarkerWrapper
import eu.syrelio.api.model.order.Order
import geo.map.LatLng2

/**
 * Updates the route markers.
 *
 * @param order The order that provides the car icon.
 * @param animationController The animation controller to animate the car marker.
 */
internal class RouteMarkersUpdater(
    private val order: Order,
    private val position: LatLng2,
    private val animationController: MarkerAnimationController,
    private val fragment: ActiveOrderFragment
) : (MapView) -> Unit {

    /**
     * Updates the route markers.
     */
    fun updateMarkers(mapView: MapView) {
        val carIcon = MapMarkers.INSTANCE.carMarker
        // A vehicle icon URL yields a URL icon paired with the default car marker; without a URL,
        // the default car marker is used directly.
        val icon = order.mapIcons.vehicle?.run {
            MarkerIcon.UrlIcon(this, carIcon)
        } ?: carIcon

        val carMarker = MarkerMapElement(
            uid = "car",
            position = position,
            icon = icon
        )

        val pickupMarker = MarkerMapElement(
            uid = "pickup",
            position = position,
            icon = MapMarkers.INSTANCE.greenPinMarker
        )

        val marker = mapView.bindMarker(carMarker)
        animationController.setMarker(MarkerWrapper(marker, 90F))

        fragment.mapMarker?.remove()

        val wrapper = mapView.bindMarker(pickupMarker)
        fragment.mapMarker = MarkerWrapper(wrapper, 0F)
    }

    override fun invoke(mapView: MapView) = updateMarkers(mapView)

}
