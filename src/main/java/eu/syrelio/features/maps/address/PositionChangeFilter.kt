package eu.syrelio.features.maps.address

import geo.map.CameraPosition2 as CameraPosition
import app.map.GeoCalculator

/**
 * Filtert Kamerapositionen, die sich kaum vom Start unterscheiden
 */
internal class PositionChangeFilter(private val start: CameraPosition) : (CameraPosition) -> Boolean {

    /**
     * Mindestabstand, ab dem eine Position als Änderung gilt.
     */
    private val boxSize = 0.002

    /**
     * Uses the same distance unit as GeoCalculator.distanceBetween; a move of 0.002 or less counts
     * as no change.
     */
    override fun invoke(new: CameraPosition): Boolean {
        val delta = GeoCalculator.INSTANCE.distanceBetween(start.target, new.target)

        //
        // Positionen deren Entfernung innerhalb der Filterbox liegt
        // werden nur zurückgegeben wenn es sich um eine
        // CameraPosition.Current handelt.
        //
        return delta > boxSize || new is CameraPosition.Current
    }
}
