/*
 * Reacts to a failed address resolution. When the failure is an AddressException, the active
 * input's address is cleared, the coordinates are reported to Crashlytics, and the map selection
 * opens at that address so the user can pick the spot by hand. Any other error is only logged.
 */
package eu.syrelio.features.maps.address

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxkotlin.subscribeBy
import places.AddressException
import timber.log.Timber

/**
 * Behandelt Fehler beim Auflösen einer Adresse
 */
internal class ResolveErrorHandler(private val activity: AddressSelectionActivity) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        when (throwable) {
            is AddressException -> {
                // Only the first presenter emitted by activeInput is cleared.
                activity.activeInput.firstOrError().subscribeBy(onSuccess = ClearAddressAction)

                //
                // Nicht auflösbare Adresse protokollieren
                //
                val message = "Could not resolve ${throwable.address.latitude}, ${throwable.address.longitude}, ${throwable.address}"

                FirebaseCrashlytics.getInstance().recordException(IllegalStateException(message, throwable))

                activity.showMapSelection(throwable.address)
            }
            else -> Timber.e(throwable)
        }
    }
}
