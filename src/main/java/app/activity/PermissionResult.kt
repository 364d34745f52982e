package app.activity

import android.content.pm.PackageManager

class PermissionResult(
    val requestCode: Int,
    val permissions: Array<String>,
    val grantResults: IntArray
) {
    /**
     * An empty grantResults gives true, since all() over no elements is true.
     */
    val allGranted: Boolean = grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    // 2 marks a permission that was denied without a rationale to show
    val anyDeniedWithoutRationale: Boolean = grantResults.any { it == 2 }

    companion object
}
