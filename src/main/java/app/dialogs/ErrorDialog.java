/*
 * Shows error dialogs for failures, turning a Throwable into a message and calling a dismiss
 * callback when the dialog closes. showDefault accepts any Throwable but only handles Exceptions;
 * other throwables are rethrown unchanged. showException asks ErrorMapper for a BackendError and
 * falls back to a generic information text when none is found. Message choice follows
 * BackendErrorDialog: HTTP 500 to 599 or a blank error text yields the generic server-error
 * string. Each shown dialog runs the callback once for each dismissal, whatever closed it.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.api.ErrorMapper;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import eu.syrelio.api.model.BackendError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

final public class ErrorDialog {

    public static final ErrorDialog shared = new ErrorDialog();

    private String messageOf(
            @NonNull final Context context,
            @NonNull final BackendError backendError
    ) {
        final String errorText = backendError.getErrorText();
        final boolean isServerError = ServerErrors.isServerError(backendError.getHttpCode());
        final boolean isErrorTextBlank = errorText == null || StringsKt.isBlank(errorText);

        // Example: code 502 always gives the generic string, even with a detailed text, while code
        // 400 with "Invalid input" shows that text.
        if (isServerError || isErrorTextBlank) {
            return context.getString(R.string.generic_server_error_text);
        } else {
            return errorText;
        }
    }

    public void showDefault(
            final @NonNull Context context,
            final @NonNull Throwable throwable,
            final @NonNull Function0<Unit> dismissCallback) {
        try {
            if (throwable instanceof Exception) {
                showException(
                        context,
                        (Exception) throwable,
                        dismissCallback
                );
            } else {
                // Non-Exception throwables such as Errors are thrown here and caught just below,
                // so they leave this method exactly as they came in.
                throw throwable;
            }
        } catch (Throwable e) {
            // The catch also receives anything showException throws, and sneakyThrow passes it on
            // as is, so checked exceptions need no throws clause here.
            throw sneakyThrow(e);
        }
    }

    public void showException(
            final @NonNull Context context,
            final @NonNull Exception exception,
            final @NonNull Function0<Unit> dismissCallback) {
        final BackendError backendError = ErrorMapper.INSTANCE.fromThrowable(exception);
        if (backendError != null) {
            showBackendError(
                    context,
                    backendError,
                    dismissCallback
            );
        } else {
            // No BackendError could be mapped, so a generic information text is shown instead of
            // the exception's own message.
            showMessage(
                    context,
                    context.getString(R.string.error_information),
                    dismissCallback
            );
        }
    }

    private static void invokeDismiss(
            @NonNull final Function0<Unit> dismissCallback,
            @NonNull final DialogInterface dialog) {
            dismissCallback.invoke();
    }

    private static void showMessage(
        final @NonNull Context context,
        final @NonNull String message,
        @NonNull final Function0<Unit> dismissCallback) {
        // OK has a null listener and only closes the dialog; the dismiss listener then runs the
        // callback, just as it does after a back press or an outside touch.
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> invokeDismiss(dismissCallback, dialog))
                .show();
    }

    public void showBackendError(
            final @NonNull Context context,
            final @NonNull BackendError backendError,
            @NonNull final Function0<Unit> dismissCallback) {
        showMessage(context, shared.messageOf(context, backendError), dismissCallback);
    }

    private ErrorDialog() {
    }

    // Uses an empty dismiss callback when bit 4 of the mask is set.
    public static void showDefault$default(
            final ErrorDialog dialog,
            final Context context,
            final Throwable throwable,
            final Function0<Unit> dismissCallback,
            final int mask,
            final Object marker) {
        // Example: mask 4 gives 4 & 4 = 4, which is nonzero, so EmptyDismissCallback.INSTANCE
        // replaces the passed callback; mask 0 keeps it.
        dialog.showDefault(context, throwable, (mask & 4) != 0 ? EmptyDismissCallback.INSTANCE : dismissCallback);
    }

    // Rethrows the original throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so no cast check happens and the compiler treats
        // the throw as unchecked. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) throwable;
    }
}
