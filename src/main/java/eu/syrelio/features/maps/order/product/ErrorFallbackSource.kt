package eu.syrelio.features.maps.order.product

import io.reactivex.Maybe
import io.reactivex.ObservableSource

/** Maps a stream error to a replacement source. */
internal class ErrorFallbackSource(
    private val fragment: ProductPickerFragment
) : Function1<Throwable, ObservableSource<out Unit>> {
    override fun invoke(error: Throwable): ObservableSource<out Unit> {
        return fragment.internetConnection
            .connectionAvailable()
            .firstElement()
            // When no connection value arrives, the original error is signalled to the observer.
            .switchIfEmpty(Maybe.error<Unit>(error))
            .toObservable()
    }
}
