/*
 * Builds the pin stream that follows a starting camera position, as NeedleSearch uses it. Idle
 * positions within the filter box of the start are dropped unless they are Current. Of the
 * positions left, only one whose subtype differs from the previous one is emitted, mapped to the
 * pin for Current or to Hidden otherwise.
 */
package eu.syrelio.features.maps.address

import eu.syrelio.features.maps.order.target.PinState as Pin
import geo.map.CameraPosition2 as CameraPosition
import io.reactivex.ObservableSource
import app.map.MapView

internal class PositionStreamFactory(private val map: MapView, private val pin: Pin) : (CameraPosition) -> ObservableSource<out Pin> {

    override fun invoke(start: CameraPosition): ObservableSource<out Pin> {
        // Example: the idle positions Current, Current, other give the pin once and then Hidden.
        return map.observeCameraIdle()
            .filter(PositionChangeFilter(start))
            .distinctUntilChanged(PositionClassMapper)
            .map(TargetSelector(pin))
    }
}
