/*
 * Binds the picker's layout to StationSelectView callbacks: text edits and focus go to the
 * presenter, the presenter toggles map, list and card back, and the last selected station is kept
 * so the confirm button can deliver it.
 */
package stations

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.maps.LocationUpdate
import app.stations.StationSelectPresenter
import app.stations.StationSelectView
import app.util.KeyboardUtils
import app.util.TextChangeListener
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.Station

/**
 * The station picker's views under [root]: the search field feeds the presenter's query, the
 * list and the map take turns, and the card of the selected station confirms it through
 * [onStationSelected].
 */
class StationSelectionView(
    root: View,
    private val presenter: StationSelectPresenter,
    private val onStationSelected: (Station) -> Unit
) : StationSelectView {

    /**
     * The !! makes construction fail at once if root lacks any of these views.
     */
    private val mapContainer: View = root.findViewById(R.id.map_container)!!
    private val listContainer: View = root.findViewById(R.id.list_container)!!
    private val searchInput: EditText = root.findViewById(R.id.search_input)!!
    private val selectionCard: View = root.findViewById(R.id.selection_card)!!
    private val selectionName: TextView = root.findViewById(R.id.selection_name)!!
    private val selectionConfirm: Button = root.findViewById(R.id.selection_confirm)!!
    /**
     * The last station from showSelection or showRoute; it stays null until then, so confirm does
     * nothing.
     */
    private var selected: Station? = null

    init {
        searchInput.addTextChangedListener(object : TextChangeListener() {
            override fun onTextChanged(text: String) {
                presenter.setQuery(text)
            }
        })
        // While the field has focus the results list stays open.
        searchInput.setOnFocusChangeListener { _, hasFocus -> presenter.lockSearch(hasFocus) }
        selectionConfirm.setOnClickListener { selected?.let(onStationSelected) }
    }

    override fun showMap() {
        mapContainer.visibility = View.VISIBLE
        listContainer.visibility = View.GONE
    }

    override fun showList() {
        mapContainer.visibility = View.GONE
        listContainer.visibility = View.VISIBLE
        selectionCard.visibility = View.GONE
    }

    /**
     * Leaves the map's visibility as it is, so in map mode both containers become visible.
     */
    override fun showResults() {
        listContainer.visibility = View.VISIBLE
    }

    override fun hideResults() {
        // Acts only in map mode; in list mode the list is the main content and stays.
        if (mapContainer.visibility == View.VISIBLE) {
            listContainer.visibility = View.GONE
        }
    }

    override fun clearSearch() {
        // Clearing the text reaches onTextChanged with an empty query, and if the field had focus,
        // clearFocus also calls lockSearch(false), so the presenter hears of both.
        searchInput.text.clear()
        searchInput.clearFocus()
        KeyboardUtils.hideKeyboard(searchInput)
    }

    /**
     * In the list a tap picks the station at once; on the map the card asks for confirmation.
     */
    override fun showSelection(station: Station) {
        selected = station
        // The mode is read from the map's visibility; e.g. after showList the map is GONE, so a
        // tap confirms at once without the card.
        if (mapContainer.visibility == View.VISIBLE) {
            showCard(station)
        } else {
            onStationSelected(station)
        }
    }

    override fun showRoute(station: Station, location: LocationUpdate) {
        // Unlike showSelection, this always shows the card, whichever container is visible.
        selected = station
        showCard(station)
    }

    private fun showCard(station: Station) {
        selectionName.text = station.name
        selectionCard.visibility = View.VISIBLE
    }
}
