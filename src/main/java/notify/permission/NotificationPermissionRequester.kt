/*
 * Requests the POST_NOTIFICATIONS permission on Android 13 (Tiramisu) and later, throttled by a
 * per-instance session flag and a last-asked time kept in PreferenceStore. tryAsk2 may first play
 * a caller-supplied rationale Completable and then request after a 2 second delay; askUnprompted
 * requests only when no rationale is needed. Both build a Maybe through createRequest, which
 * registers a launcher in the activity result registry with the custom contract and launches it.
 * Results map to Cancelled or Answered, and only Answered updates the flag and timestamp.
 * cacheAndSubscribe starts the request immediately and hands back a cached Completable.
 */
package notify.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import app.migration.PreferenceStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

class NotificationPermissionRequester(private val prefs: PreferenceStore) {
    /**
     * Set in tryAsk2 as soon as a request is started, and in onPermissionResult when any answer
     * arrives.
     */
    private var askedThisSession = false

    /**
     * Tries ask for permission use if we haven't asked recently.
     */
    fun tryAsk2(
        activity: FragmentActivity,
        showRationale: Completable = activity.showNotificationRationale()
    ): Completable {
        // Before Tiramisu there is no runtime notification permission, so this completes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return Completable.complete()
        if (askedThisSession) {
            Logger.verbose("NO-OP: Already asked this session")
            return Completable.complete()
        }

        val shouldShowRationale = activity
            .shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

        val lastAsked = prefs.getNotificationPermissionAskedAt()
        val sinceLastAsked = lastAsked?.let { Duration.between(it, Instant.now()) }
        // toDays truncates, so the window is effectively open-ended on the hour. Example with
        // cooldown 1: 47 h gives 1, so no request; 48 h gives 2, so it proceeds.
        val cooldownDays = if (shouldShowRationale) 7 else 1
        if (sinceLastAsked != null && sinceLastAsked.toDays() <= cooldownDays) {
            Logger.verbose("NO-OP: Last asked ${sinceLastAsked.toHours()}h ago")
            return Completable.complete()
        }

        // Set before subscribing, so a second call while the first is still pending is already a
        // no-op.
        askedThisSession = true // try only once per session

        val requestAction = if (shouldShowRationale) {
            Logger.verbose("Prompt rationale")
            // Show the rationale before requesting
            showRationale
                .doOnComplete { updateLastAsked() }
                .delay(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .andThen(createRequest(activity))
        } else {
            createRequest(activity)
        }

        // The permission result is dropped. The returned Completable is already subscribed and
        // only reports completion or error.
        return requestAction.ignoreElement()
            .let { cacheAndSubscribe(it) }
    }


    /**
     * Ask for permission.
     *
     * - Do not ask if user is alread given us permission.
     * - Do not ask if user is already answered to us during this session.
     * - Do not ask if user has answered to us in the last day.
     * - Do not ask if user has denied before.
     */
    fun askUnprompted(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return

        if (askedThisSession) {
            Logger.verbose("NO-OP: Already asked this session")
            return
        }

        // A pending rationale means askUnprompted never requests; only tryAsk2 handles that case.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            Logger.verbose("NO-OP: Should explain more")
            // User has answered before
            // but they have not given us permission.
            return
        }

        val lastAsked = prefs.getNotificationPermissionAskedAt()
        val sinceLastAsked = lastAsked?.let { Duration.between(it, Instant.now()) }
        // Same truncated 1-day window as tryAsk2's no-rationale case.
        if (sinceLastAsked != null && sinceLastAsked.toDays() <= 1) {
            Logger.verbose("NO-OP: Last asked ${sinceLastAsked.toHours()}h ago")
            // We have recently asked permission
            return
        }


        // Unlike tryAsk2, askedThisSession is set only when an answer arrives, not when the
        // request starts.
        createRequest(activity).ignoreElement()
            .let { cacheAndSubscribe(it) }
    }

    private fun updateLastAsked() {
        Logger.verbose("Update last asked")
        prefs.setNotificationPermissionAskedAt(Instant.now())
    }

    /**
     * cache() plus an immediate subscription launches the request exactly once. Later subscribers
     * get the cached completion or error. onErrorComplete applies only to this internal
     * subscription, not to the returned Completable.
     */
    private fun cacheAndSubscribe(it: Completable) =
        it.cache()
            .also { cachedCompletable ->
                cachedCompletable.onErrorComplete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }

    /**
     * requestPermission runs once per subscription; cacheAndSubscribe ensures there is only one.
     */
    private fun createRequest(it: ActivityResultRegistryOwner) =
        Maybe.create<PermissionRequestContract.RequestResult> { emitter ->
            requestPermission(it, emitter)
        }

    private fun requestPermission(
        activity: ActivityResultRegistryOwner,
        emitter: MaybeEmitter<PermissionRequestContract.RequestResult>
    ) {

        // Registering directly on the registry, with no lifecycle owner, requires a manual
        // unregister, which the disposable below provides.
        val requestPermissionLauncher: ActivityResultLauncher<String> = activity.activityResultRegistry.register(
            "notificationPermission:unprompted",
            PermissionRequestContract()
        ) { this.onPermissionResult(emitter, it) }
            .also { launcher -> launcher.launch(Manifest.permission.POST_NOTIFICATIONS) }
        // RxJava disposes this resource on the emitter's terminal event or on dispose, which
        // unregisters the launcher.
        emitter.setDisposable(Disposables.fromAction { requestPermissionLauncher.unregister() })
    }

    private fun onPermissionResult(
        emitter: MaybeEmitter<PermissionRequestContract.RequestResult>,
        it: PermissionRequestContract.RequestResult
    ) {
        Logger.verbose("Result $it")
        when (it) {
            is PermissionRequestContract.RequestResult.Cancelled -> emitter.onComplete()
            is PermissionRequestContract.RequestResult.Answered -> {
                askedThisSession = true
                updateLastAsked()
                emitter.onSuccess(it)
            }
        }
    }

    companion object {

    }

    class PermissionRequestContract : ActivityResultContract<String, PermissionRequestContract.RequestResult>() {
        sealed class RequestResult {
            object Cancelled : RequestResult()
            data class Answered(
                val granted: Boolean
            ) : RequestResult() {
                override fun toString(): String = "Result(granted=$granted)"
            }
        }

        override fun createIntent(context: Context, input: String): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input))
        }

        override fun getSynchronousResult(
            context: Context,
            input: String
        ): ActivityResultContract.SynchronousResult<RequestResult>? {
            // If the permission is already granted, the callback gets Answered(true) without
            // showing UI, so that path still records the timestamp.
            return if (androidx.core.content.ContextCompat.checkSelfPermission(context, input) == PERMISSION_GRANTED) {
                ActivityResultContract.SynchronousResult(RequestResult.Answered(true))
            } else {
                null
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): RequestResult {
            // A missing intent or non-OK result code counts as Cancelled, as does an absent or
            // empty grant array.
            if (intent == null || resultCode != Activity.RESULT_OK) return RequestResult.Cancelled
            val grantResults =
                intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            return if (grantResults == null || grantResults.isEmpty()) {
                RequestResult.Cancelled
            } else {
                // Answered(true) if any requested permission was granted; with the single
                // permission launched here, that is its own result.
                RequestResult.Answered(grantResults.any { it == PERMISSION_GRANTED })
            }
        }

    }
}
