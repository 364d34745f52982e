package app.common

import android.content.Context
import at.austrosoft.t4me.Holl_Inge.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {
    private val CURRENCY_EUR = Currency.getInstance("EUR")

    @JvmStatic
    fun formatRange(context: Context, currency: String?, from: Double, to: Double, currencySign: Boolean = true): String {
        // Both bounds must be whole numbers to drop the decimals; for example 10.0 to 20.0 gives
        // no fraction digits, while 10.0 to 20.5 keeps them on both.
        val isInt = from % 1 == 0.0 && to % 1 == 0.0
        var format = formatCurrencyInternal(currency, currencySign)
        if (isInt) {
            format.maximumFractionDigits = 0
        }
        // Directional marks are stripped so that the check for a leading or trailing currency sign
        // sees the actual pattern.
        val pattern = format.toPattern().replace("\u200e", "").trim()
        var formattedFrom: String?
        var formattedTo: String?

        // Currency symbol in front of the amount.
        if (pattern.startsWith("¤")) {
            formattedFrom = format.format(from)

            // Skip sign for upper bound and recreate formatter.
            format = formatCurrencyInternal(currency, false)
            if (isInt) {
                format.maximumFractionDigits = 0
            }
            formattedTo = format.format(to)
        } else if (pattern.endsWith("¤")) {
            formattedTo = format.format(to)

            // Skip sign for lower bound and recreate formatter.
            format = formatCurrencyInternal(currency, false)
            if (isInt) {
                format.maximumFractionDigits = 0
            }
            formattedFrom = format.format(from)
        } else {
            formattedFrom = format.format(from)
            formattedTo = format.format(to)
        }
        return context.getString(R.string.distance_price_format_range, formattedFrom, formattedTo)
    }

    @JvmStatic
    fun formatAmount(currency: String?, amount: Double): String  {
        return formatAmountInternal(currency, amount, false)
    }

    /**
     * Formats an amount for user facing display.
     * @param currency ISO 4217 currency code, `null` or empty string results in EUR formatting.
     * @param amount amount of money to format.
     * @param noSymbol don't add the currencies symbol to output.
     * @return formatted amount.
     */
    @JvmStatic
    fun formatAmountInternal(currency: String?, amount: Double, noSymbol: Boolean = false): String {
        val format = formatCurrencyInternal(currency, !noSymbol)
        return format.format(amount)
    }

    /**
     * Null or empty currency means EUR; an unknown code is reported to Crashlytics and its first
     * three characters serve as the symbol.
     */
    private fun formatCurrencyInternal(currency: String?, currencySign: Boolean): DecimalFormat {
        val format = if (currencySign) {
            NumberFormat.getCurrencyInstance() as DecimalFormat
        } else {
            NumberFormat.getInstance() as DecimalFormat
        }
        val symbols = format.decimalFormatSymbols
        try {
            val currencyObject = parseCurrency(currency)

            // Use the currency's default number of fraction digits.
            format.currency = currencyObject
            // A negative default fraction count is replaced by 2; minimum and maximum are both
            // set, so amounts always show exactly that many digits.
            var digits = currencyObject.defaultFractionDigits
            if (digits < 0) {
                digits = 2
            }
            format.minimumFractionDigits = digits
            format.maximumFractionDigits = digits

            // Shorten EUR prefix.
            if (currencySign) {
                if (CURRENCY_EUR == currencyObject) {
                    // The German symbol is used so that EUR shows as "€" regardless of device
                    // locale.
                    symbols.currencySymbol = CURRENCY_EUR.getSymbol(Locale.GERMANY)
                    format.decimalFormatSymbols = symbols
                }
            }
        } catch (e: InvalidCurrencyException) {
            FirebaseCrashlytics.getInstance().recordException(e)

            // Default to 2 decimal digits.
            format.maximumFractionDigits = 2
            if (currencySign) {
                // Show the given currency code as symbol.
                val safeCurrency = currency ?: ""
                symbols.internationalCurrencySymbol = safeCurrency
                symbols.currencySymbol = safeCurrency.substring(0, Math.min(3, safeCurrency.length))
                format.decimalFormatSymbols = symbols
            }
        }
        return format
    }

    /**
     * @return The currencies symbol as string.
     * @throws InvalidCurrencyException if currency is not ISO 4217 compliant.
     */
    private fun getCurrencySymbol(currency: String?): String {
        val currencyObject = parseCurrency(currency)
        return if (CURRENCY_EUR == currencyObject) {
            CURRENCY_EUR.getSymbol(Locale.GERMANY)
        } else {
            currencyObject.symbol
        }
    }

    /**
     * @param currencyName ISO 4217 currency code.
     * @return The currencies symbol, or [currencyName] itself if it is not a valid code.
     */
    @JvmStatic
    fun safeCurrencySymbol(currencyName: String): String {

        return try {
            getCurrencySymbol(currencyName)
        }
        catch (e: InvalidCurrencyException){
            FirebaseCrashlytics.getInstance().recordException(e)
            // An invalid code is returned unchanged as its own symbol, and the error is recorded.
            return currencyName
        }
    }

    private fun parseCurrency(currency: String?) = when {
        currency.isNullOrEmpty() -> CURRENCY_EUR
        else -> try {
            Currency.getInstance(currency)
        } catch (e: IllegalArgumentException) {
            throw InvalidCurrencyException(currency, e)
        }
    }


    private class InvalidCurrencyException(
        currency: String,
        ex: IllegalArgumentException
    ) : IllegalStateException("Invalid ISO 4217 currency `$currency`", ex)


}
