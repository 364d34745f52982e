/*
 * Collapses notification status into three states. Denial is checked first, so DENIED wins over an
 * enabled result, and isEnabled is true only for ENABLED.
 */
package app.common

import android.content.Context

enum class NotificationPermissionState {
    ENABLED,
    DISABLED,
    DENIED;

    companion object {

        fun resolveState(context: Context) =
            if (NotificationStatusChecker.isDenied(context)) {
                DENIED
            } else if (NotificationStatusChecker.isEnabled(context)) {
                ENABLED
            } else DISABLED

        fun isEnabled(context: Context): Boolean =
            when (resolveState(context)) {
                ENABLED -> true
                DISABLED, DENIED -> false
            }
    }
}
