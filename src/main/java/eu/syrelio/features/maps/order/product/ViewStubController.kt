/*
 * Inflates a ViewStub only when its content is first shown, and after that only switches the
 * inflated view between visible and gone.
 */
package eu.syrelio.features.maps.order.product

import android.view.View
import android.view.ViewStub

/**
 * Shows or hides the layout behind a ViewStub; the stub is inflated on the first show and
 * onInflate runs once on the inflated layout.
 */
class ViewStubController(private val stub: ViewStub, private val onInflate: (View) -> Unit) {
    private var inflated: View? = null

    fun showProgress(show: Boolean) {
        val view = inflated
        if (view == null) {
            // Hiding before the first show does nothing, so the stub is never inflated just to be
            // hidden.
            if (!show) return
            // Keeping the inflated view means later calls only change its visibility, since a
            // ViewStub can be inflated only once.
            inflated = stub.inflate().also(onInflate)
        } else {
            view.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
