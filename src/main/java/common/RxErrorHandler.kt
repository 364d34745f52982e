/*
 * A Consumer for RxJava's global error hook that unwraps the error and passes it to the error
 * reporter.
 */
package common

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import logging.ErrorReporter

/**
 * RxJava's global error handler: errors that no subscriber could take (after dispose) are
 * reported as non-fatals instead of crashing the app.
 */
class RxErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // UndeliverableException only wraps the real error, so its cause is reported; without a
        // cause, the wrapper itself is reported.
        ErrorReporter.report(if (error is UndeliverableException && error.cause != null) error.cause!! else error)
    }
}
