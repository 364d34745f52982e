/*
 * Passes each throwable it receives to the shared logger as an error.
 */
package eu.syrelio.features.maps.active

import logging.Logger

internal object ErrorLogger2 : (Throwable) -> Unit {

    fun logError(e: Throwable) {
        Logger.INSTANCE.error(e)
    }

    override fun invoke(e: Throwable) = logError(e)

}
