/*
 * Single entry point for handled errors; nothing is rethrown, so the caller keeps running.
 */
package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Reports a handled error: recorded as a non-fatal in the crash reports and logged locally.
 */
object ErrorReporter {
    fun report(error: Throwable) {
        Timber.e(error)
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
