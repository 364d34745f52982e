/*
 * Requests POST_NOTIFICATIONS when needed and never waits for the user's answer.
 */
package app.notifications

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.reactivex.Completable

/**
 * Asks for the permission to post notifications (Android 13 and later), so that order updates
 * can reach the user. Asks at the call; the Completable returned is already complete.
 */
class NotificationPermissionManager {

    fun requestPermission(activity: Activity): Completable {
        // Below API 33 the permission does not exist, so nothing is asked; nothing is asked either
        // when it is already granted.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
        }
        // Completes whether or not the user grants the permission; the answer arrives in the
        // activity's onRequestPermissionsResult.
        return Completable.complete()
    }

    private companion object {
        const val REQUEST_CODE = 0x4E50
    }
}
