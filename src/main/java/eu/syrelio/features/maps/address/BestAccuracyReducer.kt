/*
 * Reduces a stream of camera positions by keeping the earlier one unless the newer one has moved
 * far enough away.
 */
package eu.syrelio.features.maps.address

import geo.map.CameraPosition2 as CameraPosition
import io.reactivex.functions.BiFunction
import app.map.GeoCalculator

class BestAccuracyReducer<T1, T2, R>(private val accuracy: Int) : BiFunction<Any?, Any?, Any?> {

    override fun apply(
        reference: Any,
        candidate: Any
    ): Any {
        // Both arguments must be camera positions, or the cast throws.
        val delta: Double = GeoCalculator.INSTANCE.distanceBetween((reference as CameraPosition).target, (candidate as CameraPosition).target)

        // Update nur durchführen wenn die Kandidat Entfernung
        // ausserhalb des angegebenen Bereichs liegt
        val output: Any = if (delta < accuracy / 1000.0) reference else candidate

        // The threshold is accuracy divided by 1000. With accuracy 50 the threshold is 0.05, so a
        // delta of 0.03 keeps the reference and a delta of 0.08 takes the candidate.
        return output
    }
}
