/*
 * Builds one map marker per vehicle, all sharing one icon chosen from the optional URL in the
 * pair.
 */
package eu.syrelio.features.maps.order.product

import eu.syrelio.api.model.VehicleData
import app.map.MarkerIcon
import app.map.MarkerMapElement
import geo.map.LatLng2
import app.maps.CabPinStyleProvider

/** Creates vehicle map markers, using the icon URL when one is given. */
internal object VehicleOptionsMapper
    : Function1<Pair<String?, List<VehicleData>>, List<MarkerMapElement>> {
    override fun invoke(pair: Pair<String?, List<VehicleData>>): List<MarkerMapElement> {
        val (vehicleIconUrl, vehicles) = pair
        // Without a URL, the cab pin style itself serves as the icon; otherwise it styles the URL
        // icon.
        val markerIcon = vehicleIconUrl
            ?.let { MarkerIcon.UrlIcon(it, CabPinStyleProvider.INSTANCE.cabPinStyle) }
            ?: CabPinStyleProvider.INSTANCE.cabPinStyle
        return vehicles.map {
            // Vehicle id 42 gives uid "car42".
            MarkerMapElement(
                uid = "car${it.id}",
                position = LatLng2(latitude = it.latitude, longitude = it.longitude),
                icon = markerIcon
            )
        }
    }
}
