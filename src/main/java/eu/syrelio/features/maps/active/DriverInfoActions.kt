/*
 * Handles taps on the driver info layout for one order. Calling opens a dialog of the contact's
 * phone numbers, and messaging opens the order message screen. The number chosen in the dialog
 * goes to a PhoneCallHandler, which treats the headquarter number as the support line.
 */
package eu.syrelio.features.maps.active

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.common.PhoneNumber
import phone.PhoneNumberInput
import app.common.Text
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.order.OptionContact
import eu.syrelio.customviews.order.driverinfo.DriverInfoLayout
import eu.syrelio.features.main.order.dialogs.PhoneNumberSelectionDialogFragment

class DriverInfoActions(
    private val context: Context,
    private val orderId: String,
    private val supportId: String?,
    private val fragmentManager: FragmentManager,
    private val contact: OptionContact
) : DriverInfoLayout.Callback {

    /**
     * Lists the driver number first and the headquarter number second, each only when
     * PhoneNumber.formatOrNull accepts it, so the list holds zero to two entries. If neither is
     * accepted, the dialog still opens with an empty list.
     */
    override fun onCallClicked() {
        val numbers = ArrayList<PhoneNumberInput>(2)
        val driverPhone = PhoneNumber.formatOrNull(contact.phoneDriver)?.string
        if (driverPhone != null) {
            numbers.add(
                PhoneNumberInput(
                    title = Text.Resource(R.string.order_phone_driver),
                    number = driverPhone,
                    icon = null
                )
            )
        }
        val headquarterPhone = PhoneNumber.formatOrNull(contact.phoneHeadquarter)?.string
        if (headquarterPhone != null) {
            numbers.add(
                PhoneNumberInput(
                    title = Text.Resource(R.string.order_phone_headquarter),
                    number = headquarterPhone,
                    icon = null
                )
            )
        }

        // Passing the formatted headquarter number, or null, means that selecting it leads to the
        // support call flow with supportId, while any other number is dialed directly.
        val phoneCallHandler = PhoneCallHandler(headquarterPhone, supportId)
        PhoneNumberSelectionDialogFragment.show(
            context = context,
            title = Text.Literal(contact.title),
            titledPhoneNumbers = numbers,
            callback = phoneCallHandler,
            fragmentManager = fragmentManager,
            tag = "phone"
        )
    }

    /**
     * Opens the message screen with the order id and the whole contact.
     */
    override fun onMessageClicked() {
        context.startActivity(
            OrderMessageActivity.newIntent(
                context,
                orderId,
                contact
            )
        )
    }

}
