/*
 * Stores the last opened app link and its referrer in shared preferences. checkReferral posts them
 * as one app event and removes them only after that post succeeds; a newer link overwrites one not
 * yet sent. The first-start flag is set on the first checkReferral call, whether or not a link is
 * pending.
 */
package applink

import android.content.SharedPreferences
import android.net.Uri
import app.api.ApiService
import eu.syrelio.api.model.referral.AppEvent
import eu.syrelio.api.model.referral.ReferralType
import timber.log.Timber

/**
 * Keeps the referral of an opened app link (the link and the app that opened it) until it has
 * been reported to the backend, which happens once the products are loaded ([checkReferral]).
 */
class ReferralManager(private val preferences: SharedPreferences) : AppLinkListener {

    override fun onAppLink(scheme: String?, uri: Uri, referrer: Uri?) {
        // The referrer key holds the scheme argument, not the referrer Uri.
        preferences.edit()
            .putString(KEY_DEEP_LINK, uri.toString())
            .putString(KEY_REFERRER, scheme)
            .apply()
    }

    /** Reports a pending referral: as a new user's on the app's first start, else an existing user's. */
    fun checkReferral(apiService: ApiService) {
        // Read before the flag is written below, so only the first call on these preferences sees
        // firstStart as true.
        val firstStart = !preferences.getBoolean(KEY_STARTED, false)
        preferences.edit().putBoolean(KEY_STARTED, true).apply()
        // With no pending link nothing is sent, but the first start is already used up.
        val deepLink = preferences.getString(KEY_DEEP_LINK, null) ?: return
        val referrer = preferences.getString(KEY_REFERRER, null)
        val event = if (firstStart) ReferralType.INSTALL else ReferralType.EXISTING
        // A failure is only logged and the link stays stored, so a later call sends it again, this
        // time as EXISTING.
        apiService.postAppEvent(AppEvent(event, referrer, deepLink))
            .subscribe(
                { preferences.edit().remove(KEY_DEEP_LINK).remove(KEY_REFERRER).apply() },
                Timber::e
            )
    }

    private companion object {
        const val KEY_DEEP_LINK = "referral_deep_link"
        const val KEY_REFERRER = "referral_referrer"
        const val KEY_STARTED = "referral_app_started"
    }
}
