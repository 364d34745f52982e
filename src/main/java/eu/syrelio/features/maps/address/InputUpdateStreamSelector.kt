package eu.syrelio.features.maps.address

import geo.map.Insets
import io.reactivex.ObservableSource
import app.map.MapView

/*
Liefert den Insets-Stream der Karte
 */
internal object InputUpdateStreamSelector : (MapView) -> ObservableSource<out Insets> {

    /**
     * Every change of the map's insets is delivered.
     */
    override fun invoke(map: MapView): ObservableSource<out Insets> {
        return map.observeInsets()
    }
}
