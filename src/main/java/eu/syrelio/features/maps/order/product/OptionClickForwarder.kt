package eu.syrelio.features.maps.order.product

import eu.syrelio.features.maps.order.OrderViewModel
import eu.syrelio.forms.FormItem

/** Forwards product option clicks to the order view model. */
internal class OptionClickForwarder(
    private val viewModel: OrderViewModel
) : Function1<FormItem, Unit> {
    /**
     * Holds the view model only to pass each clicked option straight through.
     */
    override fun invoke(option: FormItem) {
        viewModel.onOptionSelected(option)
    }
}
