/*
 * Passes the caller's intent through unchanged and wraps whatever result code and data come back
 * in an ActivityResult, with no synchronous shortcut.
 */
package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class StartActivityForResult: ActivityResultContract<Intent, ActivityResult>() {
  companion object {}
  override fun createIntent(context: Context, input: Intent): Intent {
    return input
  }

  override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
    return ActivityResult(resultCode, intent)
  }
}
