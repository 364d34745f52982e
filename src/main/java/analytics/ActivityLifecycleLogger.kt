/*
 * Lifecycle callback that turns three activity events into log lines through Logger.INSTANCE; it
 * receives them only once registered with the Application.
 */
package analytics

import android.app.Activity
import android.os.Bundle
import app.common.ActivityLifecycleAdapter
import logging.Logger

/**
 * Writes each activity's creation, resume and destruction to the app's log listeners.
 */
class ActivityLifecycleLogger : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")
    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")
    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")

    /**
     * An activity of class OrderActivity logs "OrderActivity resumed", using the runtime class,
     * not a base class.
     */
    private fun log(activity: Activity, event: String) = Logger.INSTANCE.log("${activity.javaClass.simpleName} $event")
}
