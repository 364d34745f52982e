/*
 * Shows a single dialog for labelling a favorite driver and hands the typed text to a caller's
 * callback when the positive button is pressed. showEditDialog decides from the label it is given
 * whether to use the edit texts or the add texts. showAddDialog is the same call with no label.
 * The two confirm handlers do identical work and differ only in which dialog branch wires them to
 * its button.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.common.extensions.DialogExtensionsKt;

public class FavoriteDriverDialogs {
    public interface InputCallback {
        void onTextEntered(String text);
    }

    /**
     * Reads the text at the moment of the click, so it may be empty; with a null callback the text
     * is simply dropped.
     */
    private static void onEditConfirmed(
            final EditText editText,
            final InputCallback callback,
            final DialogInterface dialog,
            final int which
    ) {
        String input = editText.getText().toString();
        if (callback != null) {
            callback.onTextEntered(input);
        }
    }

    private static void onAddConfirmed(
            final EditText editText,
            final InputCallback callback,
            final DialogInterface dialog,
            final int which
    ) {
        String input = editText.getText().toString();
        if (callback != null) {
            callback.onTextEntered(input);
        }
    }

    public static void showEditDialog(
            final Context context,
            final String name,
            final String labelAlreadyGiven,
            final InputCallback callback
    ) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.dialog_edittext, null);
        final EditText editText = layout.findViewById(R.id.etLabel);
        final TextView title = layout.findViewById(R.id.tvTitle);
        // Edit mode applies only when a non-empty label exists; a null label (as from
        // showAddDialog) or an empty one falls through to the add texts.
        final boolean isEdit = labelAlreadyGiven != null && !labelAlreadyGiven.isEmpty();

        // Prefills the field with the existing label; in add mode this is null or empty, so the
        // field starts blank and the hint shows.
        editText.setText(labelAlreadyGiven);

        final Dialog dialog;
        if (isEdit) {
            // The driver name is formatted into the text shown above the input.
            title.setText(context.getString(R.string.dialog_edit_favorite_driver_text, name));
            editText.setHint(R.string.dialog_edit_favorite_driver_hint);
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_edit_favorite_driver_title)
                    .setPositiveButton(
                            R.string.dialog_edit_favorite_driver_action_add,
                            (dialog1, which) -> onEditConfirmed(editText, callback, dialog1, which)
                    )
                    .setView(layout)
                    .create();
        } else {
            title.setText(context.getString(R.string.dialog_add_favorite_driver_text, name));
            editText.setHint(R.string.dialog_add_favorite_driver_hint);
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_add_favorite_driver_title)
                    .setPositiveButton(
                            R.string.dialog_add_favorite_driver_action_add,
                            (dialog2, which) -> onAddConfirmed(editText, callback, dialog2, which)
                    )
                    .setView(layout)
                    .create();
        }
        DialogExtensionsKt.bindFocusOnShow(dialog, editText);
        dialog.show();
    }

    public static void showAddDialog(
            final Context context,
            final String name,
            final InputCallback callback
    ) {
        // Delegates with a null label, so showEditDialog always takes its add branch.
        showEditDialog(context, name, null, callback);
    }
}
