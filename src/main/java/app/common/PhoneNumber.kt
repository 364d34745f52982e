/*
 * Wraps a non-blank phone number string, formatted by the platform PhoneNumberUtils. Whenever
 * formatting throws or returns null, the raw input is kept.
 */
package app.common

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Locale

@JvmInline
value class PhoneNumber private constructor(val string: String) {

    init {
        // A blank string throws IllegalArgumentException here, including from format.
        require(string.isNotBlank()) { "Phone number string must not be blank" }
    }

    /**
     * @param context Android Context
     * @return The formatted number or this number if formatting fails
     */
    fun formatWithNetworkCountry(context: Context): PhoneNumber =
        ContextCompat.getSystemService(
            context,
            TelephonyManager::class.java
        )?.let {

            // The country is taken from the network, then from the SIM, then "at", and upper-cased
            // with Locale.US for the formatter.
            val iso = it.networkCountryIso ?: it.simCountryIso ?: "at"

            return@let try{
                PhoneNumberUtils.formatNumber(string, iso.uppercase(Locale.US)) ?: string
            }catch (e: Exception){
                string
            }.let{ PhoneNumber(it) }
        } ?: this // Fallback

    companion object {

        fun format(string: String, defaultCountry: String = ""): PhoneNumber {

            // When a default country is set, the two-argument formatter is tried first. The
            // one-argument formatter is used if that returns null or throws.
            val formatted = when {
                // Always try from default country.
                defaultCountry.isNotBlank() -> {
                    try {
                        PhoneNumberUtils.formatNumber(string, defaultCountry)
                            ?: PhoneNumberUtils.formatNumber(string) ?: string
                    } catch (e: Exception) {
                        try {
                            PhoneNumberUtils.formatNumber(string)
                        } catch (e: Exception) {
                            // TODO: record non-formatted number
                            string
                        }
                    }
                }

                else -> {
                    try {
                        PhoneNumberUtils.formatNumber(string)
                    } catch (e: Exception) {
                        // TODO: record non-formatted number
                        string
                    }
                }
            }

            return PhoneNumber(formatted)
        }

        @JvmName("formatOrNull")
        fun formatOrNull(string: String, defaultCountry: String = ""): PhoneNumber? {
            // Returns null for blank input instead of throwing like format does.
            return if (string.isBlank()) null else format(string, defaultCountry)
        }
    }
}
