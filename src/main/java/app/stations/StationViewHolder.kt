/*
 * Holds one station row's name and distance views, found once so that binding reuses them.
 */
package app.stations

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.austrosoft.t4me.Holl_Inge.R

/**
 * One row of the station list: the station name and its distance from the user.
 */
class StationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The !! makes construction fail at once with a NullPointerException when the row layout lacks
     * either ID.
     */
    val nameView: TextView = itemView.findViewById(R.id.station_name)!!
    val distanceView: TextView = itemView.findViewById(R.id.station_distance)!!
}
