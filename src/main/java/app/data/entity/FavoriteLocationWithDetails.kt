/*
 * location is a body property, so equals, hashCode and copy ignore it; it stays null until a
 * caller assigns it.
 */
package app.data.entity

/** A `favorite_locations` row together with its stored location. */
data class FavoriteLocationWithDetails(
    val locationId: Long,
    val bookmarkId: String?,
    val categoryId: String?,
    val categoryLabel: String?,
    val categoryIcon: String?,
    val timestamp: Long
) {
    var location: Location2? = null
}
