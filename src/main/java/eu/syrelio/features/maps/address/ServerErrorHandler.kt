/*
 * Shows the same short generic server-error toast for every throwable. The throwable itself is
 * neither inspected nor logged.
 */
package eu.syrelio.features.maps.address

import android.widget.Toast
import at.austrosoft.t4me.Holl_Inge.R

/**
 * Generischer Fehler
 */
internal class ServerErrorHandler(private val activity: AddressSelectionActivity) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Toast.makeText(activity, R.string.generic_server_error_text, Toast.LENGTH_SHORT).show()
    }
}
