package eu.syrelio.features.maps.order.product

import android.content.Context
import eu.syrelio.features.main.order.dialogs.PhoneNumberSelectionDialogFragment
import app.common.IntentFactory

/** Starts the dial intent for the selected phone number. */
internal object PhoneNumberDialer : PhoneNumberSelectionDialogFragment.Callback {
    /**
     * Opens the dialer with the number prefilled; the user still has to place the call.
     */
    override fun onNumberSelected(context: Context, phoneNumber: String) {
        context.startActivity(IntentFactory.dialIntent(phoneNumber))
    }
}
