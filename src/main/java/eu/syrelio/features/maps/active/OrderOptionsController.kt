/*
 * Builds the Epoxy rows of an order's option list in a fixed order: a pay-now row, a payment row,
 * a driver header with a contact row, then one row for each form option through addOption. payNow,
 * paymentInfo and driverInfo use ModelRebuildProperty, while contactCallback is a plain field.
 * Pay-now and payment clicks go to onOptionClicked. The favorite action passes the driver's id to
 * onAddFavoriteDriverClicked.
 */
package eu.syrelio.features.maps.active

import eu.syrelio.customviews.order.driverinfo.DriverInfo
import eu.syrelio.forms.FormItem
import eu.syrelio.customviews.order.driverinfo.DriverInfoLayout
import eu.syrelio.forms.FormOptionController
import eu.syrelio.forms.ModelRebuildProperty

class OrderOptionsController(
    onOptionChanged: (FormItem) -> Unit,
    onOptionClicked: (FormItem) -> Unit,
    onOptionCleared: (FormItem) -> Unit = { },
    private val onAddFavoriteDriverClicked: (String) -> Unit
) : FormOptionController(onOptionChanged, onOptionClicked, onOptionCleared) {
    var payNow: FormItem? by ModelRebuildProperty(null)
    var paymentInfo: FormItem.Line? by ModelRebuildProperty(null)
    var driverInfo: DriverInfo? by ModelRebuildProperty(null)
    // It is read inside the click lambdas only when a contact button is pressed, so a value set
    // after the build still reaches those clicks.
    var contactCallback: DriverInfoLayout.Callback? = null

    private fun insertDriverHeader() {
        // With no driver, neither driver row is added.
        val driverInfo = driverInfo ?: return

        // The fixed ids "driver" and "driver_contact" stay unique because this runs once per
        // build.
        DriverModel(driverInfo).apply {
            onMakeFavoriteClicked {
                onAddFavoriteDriverClicked(driverInfo.id)
            }
            id("driver")
        }.addTo(this)

        DriverInfoModel(driverInfo).apply {
            setOnCallClick { contactCallback?.onCallClicked() }
            setOnMessageClick { contactCallback?.onMessageClicked() }
            id("driver_contact")
        }.addTo(this)
    }

    // Rows appear in the order these steps add them, and a null field simply skips its row.
    override fun buildModels() {
        // payNow must hold a FormItem.Line. Any other FormOption subtype makes this cast throw
        // ClassCastException during the build.
        payNow?.let { pn ->
            val bundle = pn as FormItem.Line

            ActiveOrderPayNowModel(bundle).apply {
                setOnPayNowClicked {
                    onOptionClicked(pn)
                }
                id(pn.id)
            }.addTo(this)
        }

        paymentInfo?.let { pi ->
            val paymentModel = PaymentLineModel(pi).apply {
                onPaymentClicked { onOptionClicked(pi) }
                // PaymentLineModel.equals includes colors, so a changed colors value makes the row
                // differ from its previous model.
                colors = this@OrderOptionsController.colors
                id(pi.id)
            }
            paymentModel.addTo(this)
        }

        insertDriverHeader()

        // If options.data is null, no option rows are added.
        options.data?.forEach {
            addOption(it)
        }
    }
}
