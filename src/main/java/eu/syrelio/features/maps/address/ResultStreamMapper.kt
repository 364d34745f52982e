/*
 * Switches from a presenter to its stream of suggestion resources, for use in flat-map chains.
 */
package eu.syrelio.features.maps.address

import app.resource.Resource
import io.reactivex.ObservableSource

internal object ResultStreamMapper : (AddressPresenter) -> ObservableSource<out Resource<Suggestions>> {

    override fun invoke(presenter: AddressPresenter): ObservableSource<out Resource<Suggestions>> {
        return presenter.suggestions
    }
}
