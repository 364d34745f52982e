/*
 * Builds and immediately shows AlertDialog instances with a single OK button, sending every public
 * entry point through createDialog. createDialog refuses to build when the context is null or is
 * an Activity that is already finishing. In that case it logs a warning and returns null, and
 * callers that return the dialog pass that null on. create makes the dialog cancelable, show makes
 * it non-cancelable, and the three preset helpers read their title and text from string resources
 * before delegating to create.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import at.austrosoft.t4me.Holl_Inge.R;

import app.common.IntentFactory;

import app.logging.Logger;

public final class AlertDialogs {

    private static AlertDialog createDialog(Context context,
                                            DialogInterface.OnClickListener positiveListener,
                                            String title,
                                            String message,
                                            boolean cancelable) {
        if (context == null) {
            Logger.warn("Dialog: Context is null");
            return null;
        }

        // A finishing Activity is about to go away, so the dialog is skipped rather than attached
        // to it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Logger.warn("Dialog: Activity is finishing");
            return null;
        }

        // Builder.show() both creates and displays the dialog, so the returned dialog is already
        // on screen; a null listener makes OK just close it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .show();
        return dialog;
    }


    public static void showConnectionError(Context context) {
        // The check has to come before the getString calls below, which need the context;
        // createDialog repeats it for direct callers of create and show.
        if (context == null) {
            Logger.warn("Dialog: Context is null");
            return;
        }
        AlertDialogs.create(context,
                context.getString(R.string.error_title),
                context.getString(R.string.error_connection_description),
                null
        );
    }

    /** The user broke off a sign-in or registration step. */
    public static void showCanceled(Context context) {
        if (context == null) {
            Logger.warn("Dialog: Context is null");
            return;
        }
        AlertDialogs.create(context,
                context.getString(R.string.error_title),
                context.getString(R.string.dialog_canceled_text),
                null
        );
    }

    public static AlertDialog showPermissionDialog(final Context context) {
        if (context == null) {
            Logger.warn("Dialog: Context is null");
            return null;
        }
        return AlertDialogs.create(context,
                context.getString(R.string.profile_picture_permissions_title),
                context.getString(R.string.profile_picture_permissions_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK starts the Intent built by IntentFactory.appSettingsIntent, using the
                        // context captured through the final parameter.
                        context.startActivity(IntentFactory.INSTANCE.appSettingsIntent(context));
                    }
                }
        );
    }

    public static AlertDialog create(Context context,
                                     String title,
                                     String message,
                                     DialogInterface.OnClickListener positiveListener) {
        return createDialog(context, positiveListener, title, message, true);
    }

    public static void show(Context context,
                            String title,
                            String message,
                            DialogInterface.OnClickListener positiveListener) {
        // The result is discarded and cancelable is false, so back press and outside touches do
        // not close this dialog; only OK does.
        createDialog(context, positiveListener, title, message, false);
    }
}
