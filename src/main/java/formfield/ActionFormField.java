/*
 * Shows a text view that opens an AlertDialog list when tapped. The choices supplier is called on
 * every open and every refresh, so the list may differ between calls. The stored value is an
 * Integer one higher than the dialog index, which lets RequiredValidator treat 0 or no value as
 * nothing chosen.
 */
package formfield;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import form.FormField;

import kotlin.jvm.functions.Function0;

/**
 * A field that opens a list to choose from when tapped; the choices are asked for at that moment.
 * The value is the chosen position, counted from 1 (0: nothing chosen).
 */
public class ActionFormField extends FormField {

    private final String prompt;
    private final Function0<? extends List<String>> choices;
    private TextView textView;

    public ActionFormField(Context context, String id, String label, boolean required, String prompt, Function0<? extends List<String>> choices) {
        super(context, id, label, required);
        this.prompt = prompt;
        this.choices = choices;
    }

    @Override
    protected View createView() {
        textView = new TextView(getContext());
        textView.setHint(prompt);
        textView.setOnClickListener(v -> showChoices());
        return textView;
    }

    private void showChoices() {
        List<String> items = choices.invoke();
        new AlertDialog.Builder(getContext())
                .setTitle(prompt)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // Dialog index 0 is stored as 1, and updateValue reads it back as
                    // items.get(0).
                    getValueStore().set(getId(), which + 1);
                    updateValue();
                })
                .show();
    }

    @Override
    public void updateValue() {
        if (textView == null) {
            return;
        }
        Object stored = getValueStore().get(getId());
        int position = stored instanceof Integer ? (Integer) stored : 0;
        List<String> items = position > 0 ? choices.invoke() : null;
        // Blank when nothing is chosen, or when the supplier now returns fewer items than the
        // stored position.
        textView.setText(items != null && position <= items.size() ? items.get(position - 1) : "");
    }
}
