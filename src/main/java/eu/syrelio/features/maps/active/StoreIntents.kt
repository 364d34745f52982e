package eu.syrelio.features.maps.active

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.common.IntentFactory

/**
 * Intents that open this app's store page, for rating it.
 */
object StoreIntents {

    /** The store app's page of this app. */
    @JvmStatic
    fun rateAppIntent(context: Context): Intent = IntentFactory.updateIntent(context)

    /** The same page in a browser, for devices without a store app. */
    @JvmStatic
    fun rateAppFallbackIntent(context: Context): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
