/*
 * Hides or shows one error view, and connects its retry button, looked up once when the controller
 * is created, to a callback.
 */
package eu.syrelio.features.maps.active

import android.view.View
import androidx.core.view.isVisible
import at.austrosoft.t4me.Holl_Inge.R

/** Shows or hides the card's error state; its retry button calls [onRetry]. */
class ErrorViewController(private val errorView: View, private val onRetry: () -> Unit) {
    init {
        // A layout without a retry view is skipped.
        errorView.findViewById<View>(R.id.action_retry)?.setOnClickListener { onRetry() }
    }

    fun setError(error: Boolean) {
        errorView.isVisible = error
    }
}
