package app.data.entity

import java.util.Date

/** Row of `recent_locations`: the last time the location with this id was used. */
data class LocationVisit(val location: Long, val timestamp: Date?)
