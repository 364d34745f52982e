/*
 * Manages one non-cancelable loading ProgressDialog at a time for each helper, bound to the
 * context given at construction.
 */
package app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import at.austrosoft.t4me.Holl_Inge.R;

public class ProgressDialogHelper {
    private final Context context;
    private ProgressDialog dialog;

    public ProgressDialogHelper(Context context) {
        this.context = context;
    }

    public void dismiss() {
        // A dialog that exists but is not showing stays referenced, and the next show cancels it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show() {
        if (dialog != null) {
            // The previous dialog is cancelled before its reference is overwritten, so repeated
            // show calls do not stack dialogs.
            dialog.cancel();
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading_information));
        dialog.setCancelable(false);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
