package eu.syrelio.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Currency

/**
 * Helper class to store methods for currency JSON (de)serialization.
 * Unknown currency codes fall back to EUR.
 */
class CurrencyJsonAdapter {

    /**
     * An invalid ISO 4217 code such as "XYZ" maps to EUR instead of failing the whole parse.
     */
    @FromJson
    fun fromJson(currencyIso: String): Currency = try {
        Currency.getInstance(currencyIso)
    } catch (ignore: IllegalArgumentException) {
        defaultCurrency
    }

    /**
     * Writes the ISO code, so EUR serializes as "EUR".
     */
    @ToJson
    fun toJson(currency: Currency): String = currency.currencyCode

    companion object {
        private val defaultCurrency = Currency.getInstance("EUR")
    }
}
