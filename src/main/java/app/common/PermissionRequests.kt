/*
 * Pairs ActivityResult launchers with the permissions they ask for, so a screen can hold a ready
 * prompt and launch it later without repeating the names.
 */
package app.common

import androidx.activity.result.ActivityResultLauncher

/** A runtime permission prompt, registered in advance, ready to be launched. */
class SinglePermissionRequest(
    private val launcher: ActivityResultLauncher<String>,
    private val permission: String
) {
    fun launch() = launcher.launch(permission)
}

/** A prompt for several runtime permissions at once, registered in advance. */
class MultiPermissionRequest(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<out String>
) {
    /**
     * The spread copies the names into a fresh Array<String>, which the launcher's type needs, and
     * keeps the stored array from being passed out.
     */
    fun launch() = launcher.launch(arrayOf(*permissions))
}

object PermissionRequests {
    @JvmStatic
    fun singleRequest(launcher: ActivityResultLauncher<String>, permission: String) =
        SinglePermissionRequest(launcher, permission)

    @JvmStatic
    fun multiRequest(launcher: ActivityResultLauncher<Array<String>>, vararg permissions: String) =
        MultiPermissionRequest(launcher, permissions)
}
