/*
 * Ranks warnings by level: None is 0, Info is 1 and every TextWarning is 2, which
 * ActiveFragmentTracker uses to pick the one shown. The three objects are fixed TextWarnings with
 * string resources.
 */
package app.maps

import at.austrosoft.t4me.Holl_Inge.R
import app.common.Text

sealed class Warning(val level: Int) {
    object None : Warning(0)
    object Info : Warning(1)
    open class TextWarning(val text: Text) : Warning(2)
    object ServerUnavailableWarning : TextWarning(Text.Resource(R.string.server_not_available_error))
    object ConnectionLostWarning : TextWarning(Text.Resource(R.string.active_order_warning_connection_lost))
    object FallbackLocation : TextWarning(Text.Resource(R.string.maps_warning_fallback_location))
}
