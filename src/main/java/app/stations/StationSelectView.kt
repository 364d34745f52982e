/*
 * Declares what the station picker presenter drives; showRoute needs both the chosen station and
 * the user's location update.
 */
package app.stations

import app.maps.LocationUpdate
import eu.syrelio.api.model.Station

/**
 * What StationSelectPresenter drives on the station picker screen.
 */
interface StationSelectView {
    fun showMap()
    fun showList()
    fun showResults()
    fun hideResults()
    fun clearSearch()
    fun showSelection(station: Station)
    fun showRoute(station: Station, location: LocationUpdate)
}
