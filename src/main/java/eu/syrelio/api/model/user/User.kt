/*
 * Moshi maps the German-keyed user profile JSON to this class through a generated adapter.
 * Computed properties derive flags from which optional fields are present: name, phone number,
 * email, password, social media account and business member ID. The companion holds string
 * constants for migration status values.
 */
package eu.syrelio.api.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id") val mbAccountName: String,
    @Json(name = "anrede") val formOfAddress: String?,
    @Json(name = "vorname") val firstName: String?,
    @Json(name = "name") val lastName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "passwort_erforderlich") val passwordOptions: PasswordOptions,
    @Json(name = "migrations_status") val migrationStatus: String?,
    @Json(name = "telefonnummer") val userPhoneNumber: UserPhoneNumber?,
    @Json(name = "profilbild_url") val pictureUrl: String?,
    @Json(name = "email_verifiziert") val isEmailVerified: Boolean,
    @Json(name = "passwort_vorhanden") val isPasswordAvailable: Boolean,
    @Json(name = "telefonnummer_verifiziert") val isPhoneNumberVerified: Boolean,
    @Json(name = "socialmedia_account") val socialMediaAccountData: SocialMediaAccountData?,
    @Json(name = "newsletter") val isNewsletter: Boolean,
    @Json(name = "rechnungsadresse") val paymentAddress: PaymentAddress?,
    @Json(name = "business_member_id") val businessMemberID: String?,
    @Json(name = "has_business") val hasBusiness: Boolean,
    @Json(name = "score") val score: String?
) {
    val isNameMissing: Boolean
        get() {
            // A phone number counts as present only if trimming characters up to space leaves
            // text, and then the name never counts as missing. A name of "  " counts as present
            // because isNullOrEmpty does not treat blanks as empty.
            if (!userPhoneNumber?.number?.trim { it <= ' ' }.isNullOrEmpty()) {
                return false
            }
            return firstName.isNullOrEmpty() && lastName.isNullOrEmpty()
        }

    val hasLoginCredentials: Boolean
        get() {
            // Needs at least one name, a non-empty email and a password. Without all three, a
            // linked social media account alone is enough.
            if (!(firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) && !email.isNullOrEmpty() && isPasswordAvailable) {
                return true
            }
            return socialMediaAccountData != null
        }

    val fullName: String
        get() = "$firstName $lastName"
    val isBusinessMemberIdNotBlank: Boolean
        get() = !businessMemberID.isNullOrEmpty()

    /**
     * An empty ID makes this true while isBusinessMemberIdNotBlank is false. An ID of " " makes
     * both true.
     */
    val hasBusinessMemberID: Boolean
        get() = businessMemberID != null

    val hasContactAccount: Boolean
        get() = socialMediaAccountData != null || !email.isNullOrEmpty()

    companion object {
        const val MIGRATION_STATUS_OLD: String = "ALT"
        const val MIGRATION_STATUS_MIGRATED: String = "MIGRIERT"
    }
}
