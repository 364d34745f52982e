/*
 * Shows single- and multiple-choice AlertDialogs for a form option and reports the pick through an
 * RxJava Maybe. Each subscription builds a new dialog from the option's items with labels from
 * labels(), preselects the option's current choice and emits at most once. Disposing the
 * subscription dismisses the dialog, and the buttons are coloured by ButtonColorizer with the
 * given ProductColors.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.theme.ButtonColorizer;
import app.theme.ProductColors;
import eu.syrelio.forms.MultiFormOption;
import eu.syrelio.forms.OptionItem;
import eu.syrelio.forms.SingleFormOption;
import io.reactivex.Maybe;

/**
 * Choice dialogs for the form's selection rows. Each subscription shows its own dialog; the Maybe
 * completes empty when the dialog is cancelled.
 */
public final class SelectionDialog {

    /**
     * Builds the dialogs and resolves titles and labels, so it has to be a context that can show a
     * dialog, such as an Activity.
     */
    private final Context context;

    public SelectionDialog(Context context) {
        this.context = context;
    }

    /** Emits the id of the chosen item. */
    public Maybe<String> selectSingle(SingleFormOption option, ProductColors colors) {
        return Maybe.create(emitter -> {
            List<OptionItem> items = option.getOptions();
            // -1 leaves every row unselected; if several items share the selection id, the last
            // one wins because the loop does not stop early.
            int checked = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(option.getSelectionId())) {
                    checked = i;
                }
            }
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(option.getTitle().resolve(context))
                    .setSingleChoiceItems(labels(items), checked, (d, which) -> {
                        // Tapping a row ends the choice at once, with no OK button; which is the
                        // row index, and labels() keeps rows in item order.
                        emitter.onSuccess(items.get(which).getId());
                        d.dismiss();
                    })
                    .setNegativeButton(android.R.string.cancel, (d, which) -> emitter.onComplete())
                    .setOnCancelListener(d -> emitter.onComplete())
                    .create();
            // Disposing the subscriber closes the dialog; dismiss() does not fire the cancel
            // listener, so no extra completion follows.
            emitter.setCancellable(dialog::dismiss);
            dialog.show();
            // Runs after show(), once the dialog's buttons exist.
            ButtonColorizer.colorize(dialog, colors);
        });
    }

    /** Emits the ids of the checked items, in the order of the option's items. */
    public Maybe<List<String>> selectMultiple(MultiFormOption option, ProductColors colors) {
        return Maybe.create(emitter -> {
            List<OptionItem> items = option.getOptions();
            boolean[] checked = new boolean[items.size()];
            for (int i = 0; i < items.size(); i++) {
                checked[i] = option.getSelectionIds().contains(items.get(i).getId());
            }
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(option.getTitle().resolve(context))
                    .setMultiChoiceItems(labels(items), checked, (d, which, isChecked) -> checked[which] = isChecked)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        // The multi-choice listener keeps checked in step with the ticks, so this
                        // reads the final state; the list is empty when nothing is ticked, and the
                        // OK button closes the dialog by itself.
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            if (checked[i]) {
                                ids.add(items.get(i).getId());
                            }
                        }
                        emitter.onSuccess(ids);
                    })
                    .setNegativeButton(android.R.string.cancel, (d, which) -> emitter.onComplete())
                    .setOnCancelListener(d -> emitter.onComplete())
                    .create();
            emitter.setCancellable(dialog::dismiss);
            dialog.show();
            ButtonColorizer.colorize(dialog, colors);
        });
    }

    private CharSequence[] labels(List<OptionItem> items) {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.get(i).getValue().resolve(context);
        }
        return labels;
    }
}
