/*
 * Keeps a process-wide set of owner classes that failed; handleThrowable adds the owner before it
 * records the throwable.
 */
package errors

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Records errors of the app's background monitors; a monitor whose own code failed is marked as
 * crashing and stays silent from then on.
 */
object ErrorReporter {
    /**
     * Guarded by its own monitor; no entry is ever removed here.
     */
    private val crashing = mutableSetOf<Class<*>>()

    @JvmStatic
    fun isObjectCrashing(owner: Class<*>) = synchronized(crashing) { owner in crashing }

    @JvmStatic
    fun handleThrowable(throwable: Throwable, owner: Class<*>) {
        synchronized(crashing) { crashing += owner }
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
