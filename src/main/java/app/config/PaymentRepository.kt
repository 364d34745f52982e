/*
 * Passes every read and write straight to the given StorageSettings and keeps no value of its own,
 * so every reader of those preferences sees a change at once.
 */
package app.config

import android.content.Context

/**
 * The backend endpoint as screens and interceptors read it (base URL, debug host and port, the
 * dispatch centre); the values live in [StorageSettings], so Retrofit and these readers agree.
 */
open class PaymentRepository(private val settings: StorageSettings) {

    constructor(context: Context) : this(StorageSettings(context))

    fun getBaseUrl(): String = settings.baseUrl

    fun setBaseUrl(baseUrl: String?) {
        // StorageSettings.baseUrl is non-null, so null becomes an empty string, which that getter
        // then treats as unset.
        settings.baseUrl = baseUrl ?: ""
    }

    fun getHost(): String? = settings.host

    fun setHost(host: String?) {
        settings.host = host
    }

    fun getPort(): String? = settings.port

    fun setPort(port: String?) {
        settings.port = port
    }

    fun getHeadQuarter(): String? = settings.headQuarter

    fun setHeadQuarter(headQuarter: String?) {
        settings.headQuarter = headQuarter
    }
}
