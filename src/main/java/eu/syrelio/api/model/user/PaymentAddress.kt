/*
 * Moshi maps the German-keyed billing address JSON onto nullable fields through a generated
 * adapter. Two computed properties join address parts into display lines, skipping any part that
 * is null or blank.
 */
package eu.syrelio.api.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentAddress(
    @Json(name = "vorname") val firstName: String?,
    @Json(name = "name") val lastName: String?,
    @Json(name = "firmenname") val companyName: String?,
    @Json(name = "strasse_name") val street: String?,
    @Json(name = "hausnummer") val streetNumber: String?,
    @Json(name = "plz") val zip: String?,
    @Json(name = "ort_name") val city: String?,
    @Json(name = "staat_isoalpha2") val country: String?
) {
    val zipCity: String
        get() {
            // Adds the space only when both parts are present: zip "10115" and city "Berlin" give
            // "10115 Berlin", only city gives "Berlin", and neither gives an empty string.
            return buildString {
                if (!zip.isNullOrBlank()) {
                    append(zip)
                }
                if (!city.isNullOrBlank()) {
                    if (isNotEmpty()) {
                        append(' ')
                    }
                    append(city)
                }
            }
        }

    val streetLine: String
        get() {
            // Follows the same rule as zipCity: street "Main" and number "5" give "Main 5".
            return buildString {
                if (!street.isNullOrBlank()) {
                    append(street)
                }
                if (!streetNumber.isNullOrBlank()) {
                    if (isNotEmpty()) {
                        append(' ')
                    }
                    append(streetNumber)
                }
            }
        }

    companion object
}
