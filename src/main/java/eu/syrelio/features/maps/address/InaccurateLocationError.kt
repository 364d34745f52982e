/*
 * Ignores the incoming Long and returns an Observable that fails at once with an
 * IllegalStateException, so a stream flat-mapped through it ends with that error.
 */
package eu.syrelio.features.maps.address

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object InaccurateLocationError : (Long) -> ObservableSource<out Unit> {

    override fun invoke(ignored: Long): ObservableSource<out Unit> {
        return Observable.error(IllegalStateException("Inaccurate location"))
    }
}
