/*
 * Builds the item list for an order confirmation screen: an optional drag indicator and header
 * come first, then one model per option. The start and destination callbacks are attached to the
 * header model, while option change, click and clear events go to the FormOptionController base.
 * The header is stored through a ModelRebuildProperty delegate.
 */
package eu.syrelio.features.order.confirmation

import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.features.maps.order.target.LayoutModel
import eu.syrelio.features.menu.history.preorder.PreOrderHeader
import eu.syrelio.features.menu.history.preorder.PreOrderHeaderModel
import eu.syrelio.forms.FormItem
import eu.syrelio.forms.FormOptionController
import eu.syrelio.forms.ModelRebuildProperty

class OrderConfirmationOptionsController(
    private val showPickupHint: Boolean,
    private val onStartClicked: () -> Unit,
    private val onDestinationClicked: () -> Unit,
    onOptionChanged: (FormItem) -> Unit,
    onOptionClicked: (FormItem) -> Unit,
    onOptionCleared: (FormItem) -> Unit = {}
) : FormOptionController(
    onOptionChanged,
    onOptionClicked,
    onOptionCleared
) {

    // The header is inserted first so its models come before the options; when options.data is
    // null, only the header is added.
    override fun buildModels() {
        insertHeader()
        options.data?.forEach { addOption(it) }
    }

    private fun insertHeader() {
        // Without a header, neither the indicator nor the header model is added.
        val header = header ?: return
        LayoutModel(R.layout.item_order_confirmation_drag_indicator).id("indicator").addTo(this)
        PreOrderHeaderModel(header, showPickupHint)
            .setOnStartClick(onStartClicked)
            .setOnDestinationClick(onDestinationClicked)
            .id("header")
            .addTo(this)
    }

    var header: PreOrderHeader? by ModelRebuildProperty<PreOrderHeader?>(null)

}
