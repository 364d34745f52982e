/*
 * Handles a failed location lookup in two steps. Any error other than a missing permission is
 * reported to Crashlytics together with the best accuracy seen so far. In every case, the start
 * address field then shows the location-unknown title and information.
 */
package eu.syrelio.features.maps.address

import at.austrosoft.t4me.Holl_Inge.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Ref.FloatRef
import eu.syrelio.features.location.MissingPermissionException
import eu.syrelio.features.maps.order.target.AddressInputView
import eu.syrelio.features.maps.order.target.AddressText

/**
 * Zeigt an das kein Standort gefunden werden konnte
 */
internal class LocationUnknownHandler(
    private val bestAccuracy: FloatRef,
    private val activity: AddressSelectionActivity
) : (Throwable) -> Unit {

    /**
     * bestAccuracy is a shared mutable holder, so the message reflects whatever value it holds
     * when the error arrives.
     */
    override fun invoke(exception: Throwable) {
        // Permission errors are expected, so reporting them would only add noise to the crash
        // reports.
        if (exception !is MissingPermissionException) {
            val message = "Best accuracy: ${bestAccuracy.element}"

            // Fehlende Berechtigungen werden nicht protokolliert
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException(message, exception))
        }

        // The start view must exist in the activity's layout, or the !! throws.
        activity.findViewById<AddressInputView>(R.id.start)!!
            .setText(
                AddressText(
                    "",
                    activity.getString(R.string.location_unknown_information),
                    activity.getString(R.string.location_unknown_title)
                )
            )
    }
}
