/*
 * Polls the system every 500 ms on one background thread for processes in a not-responding state,
 * and reports the main thread stack when an entry matches this app's uid and the main thread is
 * blocked. start schedules checkRunnable, which runs checkAnr; checkAnr fetches the
 * ActivityManager and hands it to checkProcessErrors. lastStack carries over between polls so the
 * same stack is reported only once. Each entry point returns early while ErrorReporter flags this
 * object as crashing.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import core.AppContext
import diagnostics.AnrReporter
import diagnostics.ThreadInspector
import errors.ErrorReporter
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrMonitor {

    /**
     * Matching on uid rather than pid means an error entry from any process running under this
     * app's uid triggers the check.
     */
    private val uid = Process.myUid()
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val checkRunnable = Runnable { checkAnr() }
    /**
     * Holds the stack of the last sent report; it changes only when a report is actually sent.
     */
    private var lastStack: String? = ""

    @JvmStatic
    private fun checkAnr() {
        if (ErrorReporter.isObjectCrashing(javaClass)) return
        try {
            val activityManager = AppContext.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            checkProcessErrors(activityManager)
        } catch (ignored: Exception) {
        } catch (throwable: Throwable) {
            // Only non-Exception throwables such as Errors get here, because Exceptions are
            // swallowed by the catch above.
            ErrorReporter.handleThrowable(throwable, javaClass)
        }
    }

    /**
     * Reports a "not responding" state of this app's process, once per distinct main thread stack.
     */
    @JvmStatic
    fun checkProcessErrors(activityManager: ActivityManager?) {
        if (ErrorReporter.isObjectCrashing(javaClass) || activityManager == null) return
        try {
            val processesInErrorState = activityManager.processesInErrorState
            processesInErrorState?.forEach {
                if (it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && it.uid == uid) {
                    val thread = Looper.getMainLooper().thread
                    val stack = ThreadInspector.stackOf(thread)

                    if (stack != lastStack) {
                        // lastStack is updated only when the thread is blocked, so an unblocked
                        // stack is inspected again on the next poll.
                        if (ThreadInspector.isBlocked(thread)) {
                            lastStack = stack
                            AnrReporter.Builder.report(it.shortMsg, stack).send()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, javaClass)
        }
    }

    @JvmStatic
    fun start() {
        if (ErrorReporter.isObjectCrashing(javaClass)) return
        try {
            // The first check runs immediately, then every 500 ms; runs on the single thread never
            // overlap, so a slow check delays the ones after it.
            executor.scheduleAtFixedRate(checkRunnable, 0L, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, javaClass)
        }
    }
}
