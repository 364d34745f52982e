/*
 * Shows a DialogData as a TaxiDialogFragment inside its own activity, so it can be opened from any
 * Context, and finishes when the dialog is dismissed. showOnce checks SeenRegistry by order id and
 * dialog id, launches the activity, then records the pair so the same dialog is not launched
 * again.
 */
package eu.syrelio.features.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.dialog.SeenRegistry;

import eu.syrelio.api.model.dialog.DialogData;

import app.activity.BaseActivity;

public class ActionDialogActivity extends BaseActivity implements TaxiDialogFragment.DismissListener {

    public static Intent createIntent(Context context, DialogData data) {
        Intent i = new Intent(context, ActionDialogActivity.class);
        i.putExtra("data", data);
        return i;
    }

    public static void showOnce(Context context, DialogData data) {
        if (!SeenRegistry.getInstance().contains(data.getOrderId(), data.getId())) {
            Intent intent = createIntent(context, data);
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as a
            // service or the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            SeenRegistry.getInstance().add(data.getOrderId(), data.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window animations are turned off before super.onCreate so the host activity appears
        // without a transition behind the dialog.
        getWindow().setWindowAnimations(0);
        super.onCreate(savedInstanceState);
        DialogData data = getIntent().getParcelableExtra("data");
        TaxiDialogFragment fragment =
                (TaxiDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog_dialog");
        // After recreation the fragment manager restores the dialog under the same tag, so it is
        // reused. The listener is attached again in either case because it is a plain field and is
        // not kept across recreation.
        if (fragment == null) {
            fragment = TaxiDialogFragment.newInstance(data);
            fragment.show(getSupportFragmentManager(), "dialog_dialog");
        }
        fragment.setDismissListener(this);
    }

    @Override
    public void onDialogClosed() {
        finish();
    }
}
