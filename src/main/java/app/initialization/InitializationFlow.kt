/*
 * Gate that decides, at subscription time, whether start-up may proceed.
 */
package app.initialization

import android.app.Activity
import android.content.Intent
import eu.syrelio.features.login.welcome.WelcomeActivity
import eu.syrelio.features.maps.initialization.InitializationError
import io.reactivex.Completable
import session.UserSessionManager

/**
 * What has to be in place before the main screen can show the map: a signed-in user. While nobody
 * is signed in, it fails with an [InitializationError] that opens the welcome pages, which lead on
 * to the sign-in or registration; those start the main screen again once the user is in.
 */
class InitializationFlow(private val userManager: UserSessionManager) {

    /**
     * defer reads isLoggedIn again on every subscription, so a Completable kept and subscribed
     * later sees the sign-in state of that moment, not of when it was built.
     */
    fun initialize(activity: Activity): Completable = Completable.defer {
        if (userManager.isLoggedIn()) {
            Completable.complete()
        } else {
            // The error carries the intent to open, so the subscriber can start the welcome screen
            // from it.
            Completable.error(InitializationError(Intent(activity, WelcomeActivity::class.java)))
        }
    }
}
