/*
 * Moshi-mapped address or station stop, Serializable, whose JSON keys differ from the property
 * names. Its computed properties build display text from whichever fields are present. streetLine
 * cuts the house number to its first token, and postalCityLine joins zip and locality.
 * displayLines and shortLines collect the non-blank lines, with and without the postal line, and
 * toString joins displayLines. A secondary constructor builds an address from a Station.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.syrelio.api.model.Station
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Address(
    @Json(name = "hausnummer_ecke") val streetNumber: String?,
    @Json(name = "ort_name") val localityLong: String?,
    @Json(name = "ort_ortname") val locality: String?,
    @Json(name = "ort_plz") val zip: String?,
    @Json(name = "ort_staat") val country: String?,
    @Json(name = "ort_staat_isoalpha2") val countryIso: String?,
    @Json(name = "strasse_name") val streetName: String?,
    @Json(name = "haltestellen_id") val stationId: String?,
    @Json(name = "haltestellen_name") val stationName: String?,
    @Json(name = "haltestellenzeit_id") val stationScheduleId: String?,
    @Json(name = "place_id") val placeId: String?,
    @Json(name = "label") val label: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "y") val latitude: Double,
    @Json(name = "x") val longitude: Double,
    @Json(name = "poi_name") val poiName: String?,
    @Json(name = "substitute_place_ids") val substitutePlaceIds: List<String>? = null
) : Serializable {

    val streetLine: String?
        get() {
            // With no street name there is no street line, even if a house number exists.
            val street = streetName ?: return null
            // The house number is cut at the first separator, so "12/3" gives "12" and "Main St"
            // plus "12/3" gives "Main St 12"; a null number leaves just "Main St" after trim.
            val number = streetNumber?.split(' ', '/', ':', '.', ',', ';')?.firstOrNull().orEmpty()
            return "$street $number".trim()
        }

    /**
     * The order is label, station, POI, street, then postal line; blank entries such as an empty
     * postalCityLine are dropped.
     */
    val displayLines: List<String>
        get() = listOfNotNull(label, stationName, poiName, streetLine, postalCityLine).filter { it.isNotBlank() }

    val shortLines: List<String>
        get() = listOfNotNull(label, stationName, poiName, streetLine).filter { it.isNotBlank() }

    private val postalCityLine: String
        get() {
            // Gives "" when zip and locality are both null, "1010" when only the zip is set.
            return joinWords(zip, locality)
        }

    private fun joinWords(vararg str: String?): String {
        return str.filterNotNull().joinToString(" ")
    }

    /**
     * Drops only the label and keeps every other field.
     */
    fun copyCleared() = copy(label = null)

    fun hasStationId(): Boolean = stationId != null

    override fun toString(): String {
        return displayLines.joinToString()
    }

    /**
     * Arguments follow the primary constructor's order, so only stationId, stationName, latitude
     * and longitude are set; substitutePlaceIds keeps its null default.
     */
    constructor(station: Station) : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        station.id,
        station.name,
        null,
        null,
        null,
        null,
        station.latitude,
        station.longitude,
        null
    )

    companion object {
        // All text fields are null, so displayLines is empty and toString returns "".
        val EMPTY = Address(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            0.0,
            0.0,
            null
        )
    }
}
