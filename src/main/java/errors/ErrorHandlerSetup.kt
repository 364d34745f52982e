/*
 * Wraps the current default uncaught-exception handler: each uncaught error is added to the
 * Crashlytics log with its thread name, then passed to the earlier handler, if there is one.
 */
package errors

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.AppContext

/**
 * Start-up of the error reporting: makes the app context known and logs each uncaught exception
 * to the crash reports before the previous handler runs.
 */
object ErrorHandlerSetup {
    @JvmStatic
    fun install(app: Application) {
        AppContext.set(app)
        // Every call wraps whatever handler is installed, so installing twice logs each uncaught
        // exception twice.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            FirebaseCrashlytics.getInstance().log("Uncaught in ${thread.name}: $error")
            previous?.uncaughtException(thread, error)
        }
    }
}
