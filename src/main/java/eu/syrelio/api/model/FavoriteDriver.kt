/*
 * Moshi model for a favorite driver whose JSON keys are German. Every field is nullable and
 * defaults to null, so missing keys still parse. Instances sort by city.
 */
package eu.syrelio.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * `compareValues` puts null first, so a driver with a null city compares below one with city
 * "Berlin".
 */
@JsonClass(generateAdapter = true)
data class FavoriteDriver(
    @Json(name = "id")
    val id: String? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "fahrer_bild")
    val image: String? = null,

    @Json(name = "zentrale")
    val headquarter: String? = null,

    @Json(name = "zentralen_bild")
    val headquarterImage: String? = null,

    @Json(name = "label")
    val label: String? = null,

    @Json(name = "stadt")
    val city: String? = null
) : Comparable<FavoriteDriver> {

    /**
     * Sorts by city name; a driver without a city comes first.
     */
    override fun compareTo(other: FavoriteDriver): Int = compareValues(city, other.city)
}
