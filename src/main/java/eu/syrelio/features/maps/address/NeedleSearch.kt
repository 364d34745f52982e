package eu.syrelio.features.maps.address

import eu.syrelio.features.maps.order.target.PinState as Pin
import io.reactivex.ObservableSource
import app.map.MapView

// Startet mit dem übergebenen Pin und passt ihn an die Kamerapositionen an
internal class NeedleSearch(private val map: MapView) : (Pin) -> ObservableSource<out Pin> {

    /**
     * The first idle position becomes the reference point; the given pin is emitted before any
     * camera event.
     */
    override fun invoke(needle: Pin): ObservableSource<out Pin> {
        return map.observeCameraIdle()
            .firstOrError()
            .flatMapObservable(PositionStreamFactory(map, needle))
            .startWith(needle)
    }
}
