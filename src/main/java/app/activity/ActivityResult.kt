/*
 * Holds one activity result: its request code, result code and optional data.
 */
package app.activity

import android.content.Intent

class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
) {
    companion object
}
