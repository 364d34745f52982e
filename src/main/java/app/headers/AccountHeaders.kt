/*
 * Attaches one set of request parameters to outgoing calls: a headquarter value, the current
 * language, a platform literal and a fixed version literal, plus the account id and app token
 * where requested. The same values can be written three ways: into a Uri.Builder as lowercase
 * query parameters, into a mutable map under uppercase keys, or into an OkHttp Request.Builder as
 * headers. The headquarter value comes from PaymentRepository and falls back to
 * BrandingRepository's dispatch center when that returns null. The token comes from TokenStore and
 * is left out when null. Every call reads these sources again, so changed settings show up in the
 * next request.
 */
package app.headers

import android.net.Uri
import app.common.Language
import app.config.BrandingRepository
import okhttp3.Request
import app.config.PaymentRepository
import java.util.Locale

class AccountHeaders(
    private val userId: String,
    private val preferences: PaymentRepository,
    private val userPreferences: TokenStore,
) {

    /**
     * Asked on every call rather than cached, so a language change applies to the next request.
     */
    private val languageProvider = Language()

    fun addQueryParams(queryBuilder: Uri.Builder, includeAccount: Boolean) {
        queryBuilder
            .appendQueryParameter(
                "MBZENTRALE".lowercase(Locale.US),
                preferences.getHeadQuarter() ?: BrandingRepository.getInstance().blockingConfig().getDispatchCenter(),
            )
            .appendQueryParameter(
                "MBSPRACHE".lowercase(Locale.US),
                languageProvider.getCurrentLanguage(),
            )
            .appendQueryParameter(
                "MBPLATFORM".lowercase(Locale.US),
                "ANDROID",
            )
            .appendQueryParameter(
                "MBVERSION".lowercase(Locale.US),
                "12.5.5852",
            )

        // With includeAccount false, neither the account nor the token is added, even when a token
        // is stored.
        if (includeAccount) {
            queryBuilder
                .appendQueryParameter(
                    "MBACCOUNT".lowercase(Locale.US),
                    userId,
                )

            // A null token drops only this parameter, so the query still carries the account
            // without a token.
            userPreferences.getAppToken()?.let {
                queryBuilder
                    .appendQueryParameter(
                        "MBAPPTOKEN".lowercase(Locale.US),
                        it,
                    )
            }
        }
    }

    /**
     * Has no includeAccount flag, so the account is always written. put replaces values under the
     * same key, but an MBAPPTOKEN entry already in the map stays when the token is now null.
     */
    fun putHeaders(map: MutableMap<String, String>) {
        map.put(
            "MBZENTRALE",
            preferences.getHeadQuarter() ?: BrandingRepository.getInstance().blockingConfig().getDispatchCenter(),
        )
        map.put(
            "MBSPRACHE",
            languageProvider.getCurrentLanguage(),
        )
        map.put(
            "MBPLATFORM",
            "ANDROID",
        )
        map.put(
            "MBVERSION",
            "12.5.5852",
        )
        map.put(
            "MBACCOUNT",
            userId,
        )

        userPreferences.getAppToken()?.let {
            map.put(
                "MBAPPTOKEN",
                it,
            )
        }
    }

    /**
     * addHeader appends rather than replaces, so calling this twice on one builder sends each name
     * twice.
     */
    fun addHeaders(request: Request.Builder, includeAccount: Boolean) {
        request
            .addHeader(
                "MBZENTRALE",
                preferences.getHeadQuarter() ?: BrandingRepository.getInstance().blockingConfig().getDispatchCenter(),
            )
            .addHeader(
                "MBSPRACHE",
                languageProvider.getCurrentLanguage(),
            )
            .addHeader(
                "MBPLATFORM",
                "ANDROID",
            )
            .addHeader(
                "MBVERSION",
                "12.5.5852",
            )

        if (includeAccount) {
            request.addHeader(
                "MBACCOUNT",
                userId,
            )

            userPreferences.getAppToken()?.let {
                request.addHeader(
                    "MBAPPTOKEN",
                    it,
                )
            }
        }
    }
}
