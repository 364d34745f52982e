/*
 * Watches the blocked state only while some screen other than ObroVoActivity is resumed:
 * onActivityResumed replaces the subscription and onActivityPaused disposes it. The first state
 * with a backend error, delivered on the main thread, starts the blocked screen from the resumed
 * activity and then finishes every activity of its affinity.
 */
package app.galsalix

import android.app.Activity
import app.common.ActivityLifecycleAdapter
import eu.syrelio.features.login.obrovo.ObroVoActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Gives way to the blocked-account screen once the start-up init of the active account was
 * answered with 403 ([BlockedStateRepository]): the resumed screen opens [ObroVoActivity] with the
 * server's text and the task is closed beneath it.
 */
class BlockedScreenCallbacks(private val blockedStates: BlockedStateRepository) : ActivityLifecycleAdapter() {

    /**
     * Starts out disposed, so the first resume can call dispose without a null check.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onActivityResumed(activity: Activity) {
        // Skipping the blocked screen itself keeps it from opening itself again.
        if (activity is ObroVoActivity) return
        // Drops the earlier subscription, so only one resumed activity is watched at a time.
        disposable.dispose()
        disposable = blockedStates.blockedStateChanges
            .filter { it.hasBackendError() }
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                activity.startActivity(ObroVoActivity.createIntent(activity, state.backendError?.errorText))
                // Runs after startActivity, so the blocked screen is already launched when the
                // rest of the task closes.
                activity.finishAffinity()
            }
    }

    override fun onActivityPaused(activity: Activity) {
        disposable.dispose()
    }
}
