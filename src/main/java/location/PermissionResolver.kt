/*
 * Wraps a round trip to the system app details screen in a Completable; defer builds the intent
 * anew for each subscription, so nothing starts before subscribe.
 */
package location

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.activity.BaseActivity
import io.reactivex.Completable

/**
 * For a location permission the user has locked ("don't ask again"): opens this app's settings
 * page and completes once the user comes back, so the caller can ask for the permission again.
 * [tag] names the request; its request code is derived from it.
 */
fun permissionResolver(activity: BaseActivity, tag: String): Completable =
    Completable.defer {
        // Not IntentFactory.appSettingsIntent: its NEW_TASK flag would return a result at once.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        // Request codes must fit in the low 16 bits, so the tag's hash is masked; a hash of -1
        // gives 65535.
        activity.resultOf(intent, tag.hashCode() and 0xFFFF)
            .ignoreElement()
    }
