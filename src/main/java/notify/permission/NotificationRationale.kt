/*
 * Shows an AlertDialog when subscribed and completes on OK or on cancel; it never signals an
 * error.
 */
package notify.permission

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import at.austrosoft.t4me.Holl_Inge.R
import io.reactivex.Completable

/**
 * Explains why the app asks for the notification permission; completes once the user has closed
 * the explanation (by its button or by cancelling it).
 */
fun FragmentActivity.showNotificationRationale(): Completable = Completable.create { emitter ->
    val dialog = AlertDialog.Builder(this)
        .setTitle(R.string.notification_permission_rationale_title)
        .setMessage(R.string.notification_permission_rationale_message)
        .setPositiveButton(android.R.string.ok) { _, _ -> emitter.onComplete() }
        .setOnCancelListener { emitter.onComplete() }
        .show()
    // Disposing the subscription before the user answers dismisses the dialog, so it does not stay
    // on screen without a subscriber.
    emitter.setCancellable { dialog.dismiss() }
}
