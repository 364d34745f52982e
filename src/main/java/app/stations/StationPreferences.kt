/*
 * Stores whether station selection opens in map mode, backed by the given SharedPreferences.
 */
package app.stations

import android.content.SharedPreferences
import app.prefs.BasePreferences

class StationPreferences(prefs: SharedPreferences) : BasePreferences(prefs) {
    var mapMode: Boolean by boolPref("station_selection.map_mode", true)

    companion object
}
