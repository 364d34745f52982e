/*
 * Arguments follow java.util.Formatter rules; @JvmStatic lets Java call LogWriter.log directly.
 */
package logs

import logging.Logger

/**
 * Formats a log line and hands it to the app's log listeners.
 */
object LogWriter {
    @JvmStatic
    fun log(format: String, vararg args: Any?) = Logger.INSTANCE.log(String.format(format, *args))
}
