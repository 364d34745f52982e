/*
 * Hint text plus an expansion callback; getDefault returns one shared instance with empty text and
 * a no-op callback.
 */
package eu.syrelio.features.maps.order.product

import app.common.Text

data class DragHint(val hint: Text, val onExpanded: () -> Unit = { }) {

    companion object {
        fun getDefault(): DragHint {
            return DEFAULT
        }

        private val DEFAULT = DragHint(Text.Empty)
    }
}
