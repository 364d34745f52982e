package eu.syrelio.features.maps.address

import io.reactivex.CompletableSource
import places.TextProvider

/**
 * Informiert den Presenter das eine Prediction ausgewählt wurde
 */
internal class ResolveRequestMapper(private val prediction: TextProvider<*>) : (AddressPresenter) -> CompletableSource {

    /**
     * The returned source completes when the presenter has handled the chosen prediction.
     */
    override fun invoke(presenter: AddressPresenter): CompletableSource {
        return presenter.selectPrediction(prediction)
    }
}
