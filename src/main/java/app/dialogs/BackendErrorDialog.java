/*
 * Turns a BackendError into an alert message and shows it through AlertDialogs.create under the
 * generic error title. Server-side failures (HTTP 500 to 599) and missing or blank error texts are
 * replaced by a generic server-error string. Otherwise the backend's own text is shown.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.BackendError;

import kotlin.text.StringsKt;

final public class BackendErrorDialog {

    public final static BackendErrorDialog shared = new BackendErrorDialog();

    private String resolveMessage(
            @NonNull final Context context,
            @NonNull final BackendError backendError
    ) {
        final int httpCode = backendError.getHttpCode();
        final String errorText = backendError.getErrorText();
        final boolean isErrorTextBlank = errorText == null || StringsKt.isBlank(errorText);

        // Example: code 503 with text "Timeout" yields the generic string, and code 404 with "Not
        // found" shows "Not found". Any code with a null or blank text yields the generic string.
        if ((500 <= httpCode && httpCode < 600) || isErrorTextBlank) {
            return context.getString(R.string.generic_server_error_text);
        } else {
            return errorText;
        }
    }

    public static void show(
        final @NonNull Context context,
        final @Nullable BackendError backendError,
        final @Nullable DialogInterface.OnClickListener dismissListener) {

        String message = null;
        if (backendError != null) {
            message = BackendErrorDialog.shared.resolveMessage(context, backendError);
        }

        // resolveMessage never returns null, so this fallback applies only when no BackendError
        // was passed.
        if (message == null) {
            message = context.getString(R.string.error_information);
        }

        AlertDialogs.create(context, context.getString(R.string.error_title), message, dismissListener);
    }

    public static void showError(
            final @NonNull Context context,
            final @Nullable BackendError backendError
    ) {
        // Mask 4 makes show$default pass a null listener, so OK only closes the dialog.
        show$default(context, backendError, null, 4, null);
    }

    private BackendErrorDialog() {
    }

    // Drops the dismiss listener when bit 4 of the mask is set.
    public static void show$default(
            final Context context,
            final BackendError backendError,
            final DialogInterface.OnClickListener dismissListener,
            final int mask,
            final Object marker) {
        show(context, backendError, (mask & 4) != 0 ? null : dismissListener);
    }
}
