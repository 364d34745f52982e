/*
 * Shows a dialog fetched from the API when the user brings the app back to the foreground.
 * ForegroundTracker counts the activities that are started and not yet stopped. When that count
 * rises from zero, it flags the next resumed activity. onResumed then creates a DialogLoader for
 * that activity if it implements DialogScreen and a user is logged in. The loader takes the first
 * dialog, waits until the screen reports visible, and then shows a fragment or hands the data to
 * the action handler. Stopping the tracked activity disposes the loader, so no result reaches it
 * afterwards.
 */
package app.dialog

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiService
import app.common.ActivityLifecycleAdapter
import eu.syrelio.api.model.dialog.DialogData
import eu.syrelio.features.dialogs.TaxiDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import app.logging.Logger
import session.UserSessionManager

class ActivityDialogController(
    private val userManager: UserSessionManager
) {

    /**
     * Holds at most one loader, for the activity the tracker treats as active, and is null
     * otherwise.
     */
    private var loader: DialogLoader? = null

    interface DialogScreen {
        fun observeVisible(): Observable<Boolean>
    }

    /**
     * Disposes the pending request and clears the reference; it does nothing when no loader
     * exists.
     */
    private fun onStopped() = loader?.dispose().also { loader = null }

    private fun onResumed(activity: Activity) {
        // Activities that don't implement DialogScreen, and sessions without a logged-in user, get
        // no dialog request.
        if (activity !is DialogScreen || !userManager.isLoggedIn) return

        val userComponent = userManager.activeComponent
        // The activity is passed twice: once as the fragment host checked for finishing, and once
        // as the source of visibility events.
        loader = DialogLoader(
            activity, activity,
            userComponent.apiService,
            userComponent.trackingStore
        ).load()
    }

    /**
     * Each call registers another tracker with its own counters, so this is meant to run once per
     * Application.
     */
    fun registerLifecycle(app: Application) =
        app.registerActivityLifecycleCallbacks(ForegroundTracker())

    internal class DialogLoader(
        private val activity: Activity,
        private val dialogScreen: DialogScreen,
        private val apiService: ApiService,
        private val dialogActionPresenter: DialogActionHandler
    ) {

        // Starts as an already disposed handle, so calling dispose() before load() has no effect.
        private var disposable: Disposable = Disposables.disposed()

        fun dispose() = disposable.dispose()

        fun load(): DialogLoader {
            Logger.debug("Loading dialogs for ${activity.javaClass.simpleName}")
            // A response of [A, B] yields A, which is emitted on the main thread once
            // observeVisible first emits true. An empty list emits nothing. switchMapMaybe drops
            // an earlier wait if the source emits again.
            disposable = apiService.getDialogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(FirstDialogSelector)
                .filter(NotNullFilter)
                .cast(DialogData::class.java)
                .switchMapMaybe { dialog ->
                    dialogScreen.observeVisible()
                        .filter(BooleanIdentity)
                        .firstElement()
                        .map(ConstantDialog(dialog))
                }
                .subscribe(ShowDialogAdapter(this), ErrorLogger)

            return this
        }

        private fun showDialog(data: DialogData) {
            Logger.debug("Fetched dialogs for ${activity.javaClass.simpleName}")

            // When showDialog is false, the data goes to the action handler instead of the UI.
            if (data.showDialog) {
                // Skip showing the dialog, if the activity is finishing.
                if (activity.isFinishing) return

                // The cast is unchecked, so the activity must be an AppCompatActivity.
                val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
                // The tag check keeps a second dialog from stacking on one already showing.
                if (fragmentManager.findFragmentByTag("dialog_dialog")
                    == null)
                    TaxiDialogFragment.showOnce(fragmentManager, data)
            } else {
                dialogActionPresenter.handleDialog(data)
            }
        }

        private object FirstDialogSelector : (List<DialogData>) -> DialogData? {
            override fun invoke(it: List<DialogData>): DialogData? = it.firstOrNull()

        }

        private object NotNullFilter : (DialogData?) -> Boolean {
            override fun invoke(it: DialogData?): Boolean = it != null
        }

        private object BooleanIdentity : (Boolean) -> Boolean {
            override fun invoke(it: Boolean) = it
        }

        private class ConstantDialog(
            private val dialog: DialogData
        ) : (Boolean) -> DialogData {
            override fun invoke(it: Boolean) = dialog
        }

        private class ShowDialogAdapter(
            private val loader: DialogLoader
        ) : (DialogData) -> (Unit) {
            override fun invoke(p1: DialogData) = loader.showDialog(p1)
        }

        private object ErrorLogger : (Throwable) -> (Unit) {
            override fun invoke(it: Throwable): Unit = Logger.error("Loading dialogs failed: ${it.message}")
        }

    }

    inner class ForegroundTracker : ActivityLifecycleAdapter() {

        /**
         * Zero means no activity is started, which is when the app is in the background.
         */
        private var startedCount = 0

        /**
         * Set only when the count goes from zero to one, so only the first resume after returning
         * triggers a load.
         */
        private var awaitingReturn: Boolean = false

        private var activeActivity: Activity? = null

        override fun onActivityPaused(activity: Activity) {
            Logger.debug("Paused ${activity.javaClass.simpleName}")
        }

        override fun onActivityStopped(activity: Activity) {
            // Only the tracked activity disposes the loader; stopping any other activity just
            // lowers the count.
            if (activeActivity === activity) {
                Logger.debug("User left the active Activity (${activity.javaClass.simpleName})")
                onStopped()

                activeActivity = null
            }

            startedCount--
            Logger.debug("Stopped ${activity.javaClass.simpleName} - $startedCount running")
        }

        override fun onActivityStarted(activity: Activity) {
            if (startedCount == 0) {
                Logger.debug("User returned!")
                // At first launch the count is also zero, so the first activity is treated as a
                // return too.
                awaitingReturn = true
            }
            startedCount++
            Logger.debug("Started ${activity.javaClass.simpleName} - $startedCount running")
        }

        override fun onActivityResumed(activity: Activity) {
            Logger.debug("Resumed ${activity.javaClass.simpleName}")
            if (awaitingReturn) {
                Logger.debug("User returned in ${activity.javaClass.simpleName}")

                activeActivity = activity
                onResumed(activity)
            }
            // Cleared after every resume, so later resumes while the app stays in the foreground
            // don't reload.
            awaitingReturn = false
        }
    }
}
