/*
 * Initializes ViewPump with a builder that adds no interceptors, so inflation passes through
 * unchanged.
 */
package startup

import android.app.Application
import io.github.inflationx.viewpump.ViewPump

/**
 * Sets up ViewPump's inflation pipeline for the app.
 */
object ViewPumpInstaller {
    @JvmStatic
    fun install(app: Application) = ViewPump.init(ViewPump.builder().build())
}
