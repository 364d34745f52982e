/*
 * Price, distance and travel time for a trip, read by Moshi; toString gives a one-line summary.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Currency

@JsonClass(generateAdapter = true)
data class DistanceInfo(
    @Json(name = "preis_betrag") val amount: Double,
    @Json(name = "preis_min_betrag") val amountRangeMin: Double?,
    @Json(name = "preis_max_betrag") val amountRangeMax: Double?,
    @Json(name = "preis_typ") val priceType: PriceType?,
    @Json(name = "hinweistext") val info: String?,
    @Json(name = "preis_waehrung") val currency: Currency,
    @Json(name = "fahrtstrecke") val distanceKm: Double,
    @Json(name = "fahrzeit") val durationMinutes: Int
) {
    override fun toString() : String {
        // RANGE prices show min and max, such as "10.0-15.0", in place of amount; either bound may
        // print as "null".
        val amountStr = if (priceType == PriceType.RANGE) "$amountRangeMin-$amountRangeMax" else "$amount"
        return "$currency $amountStr $priceType, ${durationMinutes}m, ${distanceKm}km, $info"
    }
    companion object {
        /**
         * Zero price, distance and duration, no price type, and euro currency.
         */
        val EMPTY = DistanceInfo(0.0, 0.0, 0.0, null, null, Currency.getInstance("EUR"),0.0, 0)
    }
}
