/*
 * Acts on a number picked in the phone number selection dialog: it logs a CALL analytics event,
 * then either opens the dialer or starts the support call screen.
 */
package eu.syrelio.features.maps.active

import android.content.Context
import android.telephony.PhoneNumberUtils
import app.analytics.Analytics
import app.analytics.AnalyticsCategory
import app.common.IntentFactory
import eu.syrelio.features.main.order.dialogs.PhoneNumberSelectionDialogFragment
import eu.syrelio.features.support.SupportCallActivity

class PhoneCallHandler(
    private val supportPhone: String?,
    private val supportId: String?
) : PhoneNumberSelectionDialogFragment.Callback {

    override fun onNumberSelected(
        context: Context,
        phoneNumber: String
    ) {
        Analytics.trackEvent(AnalyticsCategory.ACTIVE_ORDER, "CALL")

        // PhoneNumberUtils.compare matches numbers despite formatting differences. With no support
        // phone, every number goes to the dialer.
        if (supportPhone == null || !PhoneNumberUtils.compare(phoneNumber, supportPhone)) {
            val intent = IntentFactory.dialIntent(phoneNumber)
            context.startActivity(intent)
        } else {
            // Choosing the support number requires supportId; if it is null, checkNotNull throws
            // IllegalStateException before any screen starts.
            val id = checkNotNull(supportId) { "Support ID must not be null! Backend sent an empty string!" }
            context.startActivity(SupportCallActivity.createIntentFromRaw(context, id, phoneNumber))
        }
    }

}
