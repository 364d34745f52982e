/*
 * Finds this process among ActivityManager's running app processes by pid and checks the end of
 * its name; instances are made only through the static of() factory.
 */
package leaks

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * Tells whether this process is the leak analyzer's own process (named "<app>:leakcanary").
 */
class LeakDetector private constructor(private val context: Context) {
    fun isAnalyzerProcess(): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses may be null, and a missing match also gives null; both end as false.
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name != null && name.endsWith(":leakcanary")
    }

    companion object {
        @JvmStatic
        fun of(context: Context) = LeakDetector(context)
    }
}
