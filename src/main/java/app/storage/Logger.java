/*
 * Tags each message with the caller's simple class name and passes it to Timber at a clamped
 * priority.
 */
package app.storage;

import android.util.Log;

import timber.log.Timber;

/**
 * Logs storage messages through Timber, tagged with the caller's class. The level is an Android
 * log priority; values below VERBOSE are logged as VERBOSE.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * Clamps the level into the range from VERBOSE to ASSERT: 1 becomes 2, 4 stays 4, and 9
     * becomes 7.
     */
    private static int priority(int level) {
        return Math.min(Log.ASSERT, Math.max(Log.VERBOSE, level));
    }

    public static void log(Class<?> caller, int level, String message) {
        Timber.tag(caller.getSimpleName()).log(priority(level), message);
    }

    public static void logException(Class<?> caller, int level, Throwable throwable) {
        Timber.tag(caller.getSimpleName()).log(priority(level), throwable);
    }
}
