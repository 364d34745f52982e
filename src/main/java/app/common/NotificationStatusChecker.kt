/*
 * Two separate notification checks: one for the runtime permission and one for the user's overall
 * setting.
 */
package app.common

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/** Whether the app may show notifications, and whether the user refused the permission for them. */
object NotificationStatusChecker {
    private const val POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS"

    /** Denied: from Android 13 on, the notification permission is not granted. */
    fun isDenied(context: Context): Boolean =
        Build.VERSION.SDK_INT >= 33 && !PermissionChecker.isGranted(context, POST_NOTIFICATIONS)

    /**
     * Works at every API level, whereas isDenied is always false below 33.
     */
    fun isEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
