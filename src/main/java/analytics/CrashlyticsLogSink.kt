/*
 * Log listener that forwards log lines and errors to Crashlytics.
 */
package analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.LogListener

/**
 * Log listener that keeps log lines with the crash reports and records errors as non-fatals.
 */
class CrashlyticsLogSink : LogListener {
    /**
     * A null line is sent as empty text, since log takes a non-null String.
     */
    override fun log(data: String?) = FirebaseCrashlytics.getInstance().log(data ?: "")
    override fun error(ex: Throwable) = FirebaseCrashlytics.getInstance().recordException(ex)
}
