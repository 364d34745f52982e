/*
 * Base for every input type. It holds the field's id and validators, builds its view lazily, and
 * reads and writes its value through a FormStorage keyed by the id. Subclasses build the input in
 * createView, write user input to the store, and refresh the input from the store in updateValue.
 * getView calls updateValue once after building, so a value that is already stored appears.
 * FormController.addSection normally replaces the private starting store before the view is used.
 */
package form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One field of a form: its label, the input view that subclasses build in createView, and the
 * checks of its value. The value lives in the form's FormStorage under the field id.
 */
public abstract class FormField {

    private final Context context;
    private final String id;
    private final String label;
    private final Set<FieldValidator> validators;
    /**
     * The field's own store until setValueStore is called, so an unbound field works on its own
     * but shares nothing with a form.
     */
    private FormStorage valueStore = new FormStorage();
    private View view;
    private TextView errorView;

    protected FormField(Context context, String id) {
        this(context, id, null, Collections.<FieldValidator>emptySet());
    }

    protected FormField(Context context, String id, String label, Set<? extends FieldValidator> validators) {
        this.context = context;
        this.id = id;
        this.label = label;
        // A LinkedHashSet keeps insertion order, which fixes the order of errors, and keeps a
        // validator passed twice only once.
        this.validators = new LinkedHashSet<>(validators);
    }

    protected FormField(Context context, String id, String label, boolean required) {
        // A required field gets exactly one RequiredValidator and no other validator.
        this(context, id, label, required ? Collections.singleton(new RequiredValidator()) : Collections.<FieldValidator>emptySet());
    }

    public Context getContext() {
        return context;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public FormStorage getValueStore() {
        return valueStore;
    }

    public void setValueStore(FormStorage valueStore) {
        this.valueStore = valueStore;
    }

    /**
     * The label (when there is one), the input view and a hidden error line, built once.
     */
    public View getView() {
        if (view == null) {
            View input = createView();
            if (TextUtils.isEmpty(label)) {
                // Without a label there is no wrapper and no error line, so the base setError does
                // nothing for such a field.
                view = input;
            } else {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView labelView = new TextView(context);
                labelView.setText(label);
                layout.addView(labelView);
                layout.addView(input);
                errorView = new TextView(context);
                errorView.setTextColor(0xFFD32F2F);
                errorView.setVisibility(View.GONE);
                layout.addView(errorView);
                view = layout;
            }
            // Runs after the view is assigned, so the subclass input set up in createView already
            // exists.
            updateValue();
        }
        return view;
    }

    protected abstract View createView();

    /**
     * Shows the stored value in the input view.
     */
    public abstract void updateValue();

    public void setError(String message) {
        if (errorView == null) {
            return;
        }
        errorView.setText(message);
        errorView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs the field's validators on the stored value.
     */
    public List<FieldError> validate() {
        List<FieldError> errors = new ArrayList<>();
        Object value = valueStore.get(id);
        for (FieldValidator validator : validators) {
            String message = validator.validate(context, value);
            if (message != null) {
                // One error per failing validator. For example, a field with no label and id "age"
                // yields errors named "age".
                errors.add(new FieldError(id, label != null ? label : id, message));
            }
        }
        return errors;
    }
}
