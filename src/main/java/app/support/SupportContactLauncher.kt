/*
 * Gives the user a way to reach support. On devices with telephony it starts a dial intent for the
 * number; otherwise it shows the number in a dialog. In both cases it then posts a notification
 * carrying the support ID, but only when notifications are enabled. The notification manager and
 * package manager are taken from the context at construction, and the channel is created before
 * every post.
 */
package app.support

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import at.austrosoft.t4me.Holl_Inge.R
import app.common.IntentFactory
import app.common.NotificationPermissionState

class SupportContactLauncher(
    private val context: Context,
) {

    private val notifications = NotificationManagerCompat.from(context)
    private val packageManager = context.packageManager

    fun contactSupport(supportId: String, phoneNumber: String) {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            dialPhone(phoneNumber)
        } else {
            showDialog(phoneNumber)
        }
        // Runs after either branch, so the ID notification appears whether the number was dialled
        // or only shown.
        notifySupport(supportId)
    }

    private fun dialPhone(phoneNumber: String) {
        val intent = IntentFactory.dialIntent(phoneNumber)
        context.startActivity(intent)
    }

    /**
     * The number becomes the dialog message; the OK button has no listener, so it only dismisses
     * the dialog.
     */
    private fun showDialog(message: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.customer_service)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun notifySupport(supportId: String) {
        if (!NotificationPermissionState.isEnabled(context)) {
            return
        }
        createChannel()
        // A fixed ID means each call replaces the previous support notification instead of
        // stacking another.
        notifications.notify(NOTIFICATION_ID, buildNotification(supportId))
    }

    private fun buildNotification(supportId: String): Notification {
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.support_id_description))
            .setContentText(supportId)
            .setStyle(NotificationCompat.BigTextStyle().bigText(supportId))
            .setContentInfo(supportId)
            .setChannelId(CHANNEL_ID)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()
    }

    private fun createChannel() {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // builder's channel ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val notificationChannel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.app_name),
            android.app.NotificationManager.IMPORTANCE_HIGH
        )

        notificationChannel.description = context.getString(R.string.app_name)
        notifications.createNotificationChannel(notificationChannel)
    }

    private companion object {
        private const val NOTIFICATION_ID = 1
        private const val CHANNEL_ID = "taxi"
    }
}
