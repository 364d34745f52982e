package eu.syrelio.features.maps.order.product

import io.reactivex.Flowable
import io.reactivex.MaybeSource
import io.reactivex.ObservableSource

/** Maps a stream error to a replacement source. */
internal class ErrorFallbackSource(
    private val fragment: ProductPickerFragment
) : Function1<Throwable, ObservableSource<out Unit>> {
    override fun invoke(error: Throwable): ObservableSource<out Unit> {
        return fragment.internetConnection
            .connectionAvailable()
            .firstElement()
            // The error Flowable is only created, never subscribed; the observer gets no signal.
            .switchIfEmpty(MaybeSource<Unit> { Flowable.error<Unit>(error) })
            .toObservable()
    }
}
