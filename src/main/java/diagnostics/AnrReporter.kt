/*
 * Wraps an ANR's message and stack text in an IllegalStateException whose message starts with
 * "ANR: " and records it through Crashlytics; instances come only from Builder.report.
 */
package diagnostics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * An "app not responding" report: the system's short message and the main thread's stack, sent as
 * a non-fatal to the crash reports.
 */
class AnrReporter private constructor(private val message: String?, private val stack: String) {
    fun send() = FirebaseCrashlytics.getInstance().recordException(IllegalStateException("ANR: $message\n$stack"))

    object Builder {
        @JvmStatic
        fun report(message: String?, stack: String) = AnrReporter(message, stack)
    }
}
