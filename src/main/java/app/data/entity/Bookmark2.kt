package app.data.entity

/** Row of `favorite_locations`: a bookmark stored for the location with this id. */
data class Bookmark2(
    val location: Long,
    val bookmarkId: String?,
    val categoryId: String?,
    val categoryLabel: String?,
    val categoryIcon: String?,
    val timestamp: Long
)
