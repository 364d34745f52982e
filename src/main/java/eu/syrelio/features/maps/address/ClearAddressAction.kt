/*
 * Empties a presenter's address by selecting Address.EMPTY. ResolveErrorHandler runs this when an
 * address cannot be resolved.
 */
package eu.syrelio.features.maps.address

import eu.syrelio.api.model.order.Address

/**
 * Entfernt alle Adressangaben
 */
internal object ClearAddressAction : (AddressPresenter) -> Unit {

    override fun invoke(presenter: AddressPresenter) {
        presenter.selectAddress(Address.EMPTY)
    }
}
