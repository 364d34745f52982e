/*
 * Requests a set of runtime permissions through the activity-result mechanism and reports a grant
 * flag for each permission. If every requested permission is already held, getSynchronousResult
 * answers at once without launching anything. Otherwise the request intent carries the permission
 * names, and parseResult pairs them with the grant codes that come back.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat

class RequestMultiplePermissions: ActivityResultContract<Array<String>, Map<String, Boolean>>() {

  companion object {
    fun createRequestIntent(input: Array<String>): Intent {
      return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
  }

  override fun createIntent(context: Context, input: Array<String>): Intent {
    return createRequestIntent(input)
  }

  override fun getSynchronousResult(
    context: Context,
    input: Array<String>
  ): SynchronousResult<Map<String, Boolean>>? {
    if (input.isEmpty()) return SynchronousResult(emptyMap())
    val granted = input.all {
      ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    // Returning null when any permission is missing makes the framework launch the intent from
    // createIntent.
    return if (granted) SynchronousResult(input.associateWith { true }) else null
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
    if (resultCode != Activity.RESULT_OK) return emptyMap()
    if (intent == null) return emptyMap()

    val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
    val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

    if (grantResults == null || permissions == null) return emptyMap()
    val granted = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
    // Names and grant codes are paired by position. Zip stops at the shorter array, so extra
    // entries on either side are dropped.
    return permissions.asIterable().zip(granted).toMap()
  }
}
