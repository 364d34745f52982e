/*
 * Since id sits in the body, equals, hashCode and copy ignore it, and a copy starts again at 0.
 */
package app.data.entity

/** Row of the `locations` table; id is assigned by the database on insert (0 = not stored yet). */
data class Location2(
    val countryCode: String?,
    val city: String?,
    val zip: String?,
    val street: String?,
    val streetNumber: String?,
    val country: String?,
    val latitude: Double,
    val longitude: Double,
    val label: String?,
    val poiName: String?
) {
    var id: Long = 0
}
