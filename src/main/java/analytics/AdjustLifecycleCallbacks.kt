/*
 * Once registered with the Application, forwards every activity resume and pause to Adjust's
 * session tracking; all other events keep the adapter's empty bodies.
 */
package analytics

import android.app.Activity
import app.common.ActivityLifecycleAdapter
import com.adjust.sdk.Adjust

/**
 * Tells Adjust when the app's activities come to the foreground and leave it.
 */
class AdjustLifecycleCallbacks : ActivityLifecycleAdapter() {
    override fun onActivityResumed(activity: Activity) = Adjust.onResume()
    override fun onActivityPaused(activity: Activity) = Adjust.onPause()
}
