/*
 * Stores in shared preferences when a password was last checked, and reports a new check as due
 * once more than ten seconds have passed. Calling reset makes the next check due at once.
 */
package prefs

import android.content.SharedPreferences
import app.prefs.BasePreferences
import java.util.concurrent.TimeUnit

class PasswordRepository(
  preferences: SharedPreferences
): BasePreferences(preferences) {

  companion object {
    private val PASSWORD_CHECK_INTERVAL = TimeUnit.SECONDS.toMillis(10)
  }

  private var lastCheck by longPreference("prefs_password_timestamp")

  val checkDue: Boolean get() {
    return System.currentTimeMillis() - lastCheck > PASSWORD_CHECK_INTERVAL
  }

  fun reset() {
    lastCheck = 0
  }

  fun markChecked() {
    lastCheck = System.currentTimeMillis()
  }
}
