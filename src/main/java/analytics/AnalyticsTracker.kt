/*
 * Sets FirebaseAnalytics user properties, turning arrays, booleans and ints into strings first.
 * The companion's initialize must run before instance or Default is read. It builds the shared
 * tracker and records language, the "play" services value, notification state and location
 * permission level. mapPaymentMethods turns payment method names into short codes.
 */
package analytics

import android.Manifest
import android.content.Context
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import app.common.Language
import app.common.NotificationPermissionState
import java.util.Locale

class AnalyticsTracker(private val analytics: FirebaseAnalytics) {

    fun setProperty(property: String, value: String) {
        analytics.setUserProperty(property, value)
    }

    fun setArrayProperty(property: String, value: Array<String>) {
        // Elements are joined with a pipe, so ["a", "b"] is stored as "a|b".
        setProperty(property, value.asList().joinToString("|"))
    }

    fun setBooleanProperty(property: String, value: Boolean) {
        setProperty(property, value.toString())
    }

    fun setIntProperty(property: String, value: Int) {
        setProperty(property, value.toString())
    }

    companion object {

        /**
         * Reading this before initialize has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: AnalyticsTracker

        fun initialize(context: Context) {
            instance = AnalyticsTracker(FirebaseAnalytics.getInstance(context))

            val locale = Locale.getDefault()
            instance.setProperty("AppLanguage", Language.languageTagOf(locale))
            instance.setProperty("Services", "play")

            // Before Android O there are no channels to inspect; otherwise the first channel decides
            val notificationPermissionGranted = NotificationPermissionState.isEnabled(context) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || let {
                // The short-circuit means this only runs on O and later, and the !! throws if the
                // service is unavailable.
                val channels = context.getSystemService(NotificationManager::class.java)!!.notificationChannels
                val channel = channels.firstOrNull()
                // When no channel exists yet, default importance is assumed, so notifications
                // count as enabled as long as the permission check passed.
                val importance = channel?.importance ?: NotificationManager.IMPORTANCE_DEFAULT
                importance > NotificationManager.IMPORTANCE_NONE
            })
            instance.setBooleanProperty("NotificationsEnabled", notificationPermissionGranted)

            val locationPermission = when {
                // Fine is checked first, so an app holding both permissions reports "fine".
                hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) -> "fine"
                hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) -> "coarse"
                else -> "none"
            }
            instance.setProperty("LocationPermission", locationPermission)
        }

        private fun hasPermission(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        // Maps payment method names to three-letter codes
        fun mapPaymentMethods(paymentMethods: Array<String>): List<String> {
            // Matching ignores case because of the Locale.US lowercasing. Unknown names keep their
            // first three characters as written, so "Klarna" becomes "Kla". A name shorter than
            // three characters makes substring throw.
            return paymentMethods.map { rawPaymentMethod ->
                when (rawPaymentMethod.lowercase(Locale.US)) {
                    "applepay" -> "app"
                    "creditcard" -> "crc"
                    "customercards" -> "cuc"
                    "paypal" -> "pap"
                    "amazonpay" -> "amp"
                    else -> rawPaymentMethod.substring(0, 3)
                }
            }
        }

        val Default: AnalyticsTracker
            /**
             * This returns the same lateinit instance, exposed as a static getter for Java
             * callers.
             */
            @JvmStatic get() = instance
    }
}
