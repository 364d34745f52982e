/*
 * bookmark sits in the body, so equals, hashCode and copy ignore it, and a copy starts with no
 * bookmark.
 */
package app.data.entity

import java.util.Date

/** A visited location with the time of its last visit and, when bookmarked, its bookmark. */
data class NearbyLocation(
    val id: Long,
    val countryCode: String?,
    val city: String?,
    val zip: String?,
    val street: String?,
    val streetNumber: String?,
    val country: String?,
    val latitude: Double,
    val longitude: Double,
    val label: String?,
    val visitedLast: Date?,
    val poiName: String?
) {
    var bookmark: Bookmark2? = null
}
