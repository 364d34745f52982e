/*
 * Thin wrappers over the system input method service; each one does nothing when the service
 * cannot be obtained.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {

    /** Focuses the view and opens the keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        // The view is focused first, since the keyboard is shown for the focused view.
        view.requestFocus()
        inputMethodManager(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the keyboard that the view's window shows. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        // Flag 0 hides the keyboard whether it was shown implicitly or forced.
        inputMethodManager(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Closes the keyboard of the activity's focused view, if any. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // Falls back to the decor view, whose window token is the activity's own; with neither
        // view available, nothing happens.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(view)
    }

    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
}
