/*
 * A process-wide holder for the application context, filled by set and read by get.
 */
package core

import android.content.Context

/**
 * The application context for code that runs outside any component (set by ErrorHandlerSetup).
 */
object AppContext {
    private var context: Context? = null

    @JvmStatic
    fun set(context: Context) {
        // Only the application context is kept, never the passed component itself.
        this.context = context.applicationContext
    }

    @JvmStatic
    fun get(): Context = checkNotNull(context) { "ErrorHandlerSetup.install() was not called" }
}
