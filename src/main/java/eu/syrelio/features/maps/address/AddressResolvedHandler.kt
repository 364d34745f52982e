package eu.syrelio.features.maps.address

import eu.syrelio.api.model.order.Address

/**
 * Öffnet die Kartenauswahl für die empfangene Adresse
 */
internal class AddressResolvedHandler(private val activity: AddressSelectionActivity) : (Pair<Address, Float>) -> Unit {

    /**
     * Only the address is used; the Float in the pair is ignored here.
     */
    override fun invoke(pair: Pair<Address, Float>) {
        activity.showMapSelection(pair.first)
    }
}
