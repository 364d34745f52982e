package eu.syrelio.features.maps.order.product

import eu.syrelio.features.maps.order.OrderViewModel
import eu.syrelio.forms.FormItem

/** Forwards option deselections to the order view model. */
internal class ClearSelectionForwarder(
    private val viewModel: OrderViewModel
) : Function1<FormItem, Unit> {
    /**
     * Passes the option whose selection should be cleared, unchanged.
     */
    override fun invoke(option: FormItem) {
        viewModel.deselectOption(option)
    }
}
