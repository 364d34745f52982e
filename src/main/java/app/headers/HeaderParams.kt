/*
 * Adds the four account-independent parameters, the headquarter value, the current language, a
 * platform literal and a fixed version literal, either as lowercase query parameters on a
 * Uri.Builder or as headers on an OkHttp Request.Builder. The headquarter value falls back to
 * BrandingRepository's dispatch center when PaymentRepository returns null, and every call reads
 * it again.
 */
package app.headers

import android.net.Uri
import app.common.Language
import app.config.BrandingRepository
import okhttp3.Request
import app.config.PaymentRepository
import java.util.Locale

class HeaderParams(private val preferences: PaymentRepository) {

    private val languageProvider = Language()

    fun addQueryParams(queryBuilder: Uri.Builder) {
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
    }

    /**
     * Headers are appended, so a second call on the same builder duplicates every name.
     */
    fun addHeaders(request: Request.Builder) {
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
    }
}
