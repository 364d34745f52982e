/*
 * Yields only the map's first idle camera position as a Maybe. Later idle events are ignored, and
 * it completes empty if the stream ends without emitting.
 */
package eu.syrelio.features.maps.address

import geo.map.CameraPosition2 as CameraPosition
import io.reactivex.MaybeSource
import app.map.MapView

/*
Liefert die erste Kameraposition der Karte
 */
internal object LocationFixStream : (MapView) -> MaybeSource<out CameraPosition> {

    override fun invoke(map: MapView): MaybeSource<out CameraPosition> {
        return map.observeCameraIdle()
            .take(1)
            .firstElement()
    }
}
