/*
 * Collects sections and flattens their fields into one list, pointing every field at a single
 * shared FormStorage so all input lands in one map. render places section titles and field views
 * into a container. validate collects every field's errors into one list, and showErrors puts the
 * first message per field back onto the views. showErrors only reads the last result, so isValid,
 * getInvalidFields or validate must run first, or it shows stale errors or none.
 */
package form;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import formfield.FormSection;

/**
 * A form: its sections and fields, the store that holds their values, and the checks before the
 * values are sent.
 */
public class FormController {

    private final Context context;
    private final FormStorage valueStore;
    private final List<FormSection> sections = new ArrayList<>();
    private final List<FormField> fields = new ArrayList<>();
    private final List<FieldError> errors = new ArrayList<>();

    public FormController(Context context, FormStorage valueStore) {
        this.context = context;
        this.valueStore = valueStore;
    }

    /**
     * Builds the form with a fresh, empty store; the options argument is not read here.
     */
    public FormController(Context context, FormOptions options) {
        this(context, new FormStorage());
    }

    public void addSection(FormSection section) {
        sections.add(section);
        for (FormField field : section.getFields()) {
            // Rebinding replaces the field's own store, so values written before the field was
            // added stay in that old store and this form does not see them.
            field.setValueStore(valueStore);
            fields.add(field);
        }
    }

    /**
     * Replaces all sections with this one.
     */
    public void setSection(FormSection section) {
        sections.clear();
        fields.clear();
        addSection(section);
    }

    public List<FormField> getFields() {
        return fields;
    }

    public List<FormSection> getSections() {
        return sections;
    }

    public FormStorage getValueStore() {
        return valueStore;
    }

    public FormModel getModel() {
        return valueStore;
    }

    /**
     * Puts the views of all sections into the container, each section under its title.
     */
    public void render(ViewGroup container) {
        container.removeAllViews();
        for (FormSection section : sections) {
            if (!TextUtils.isEmpty(section.getTitle())) {
                TextView title = new TextView(context);
                title.setText(section.getTitle());
                container.addView(title);
            }
            for (FormField field : section.getFields()) {
                // A field view is built once and reused, so on a second render it still sits in
                // the old container; Android throws when a view that already has a parent is
                // added, hence the detach.
                if (field.getView().getParent() instanceof ViewGroup) {
                    ((ViewGroup) field.getView().getParent()).removeView(field.getView());
                }
                container.addView(field.getView());
            }
        }
    }

    public void validate() {
        // Cleared first so repeated calls do not pile up duplicate errors.
        errors.clear();
        for (FormField field : fields) {
            errors.addAll(field.validate());
        }
    }

    /**
     * Checks all fields; true when none has an error.
     */
    public boolean isValid() {
        validate();
        return errors.isEmpty();
    }

    public List<FieldError> getInvalidFields() {
        validate();
        // A copy, so callers cannot change the list that showErrors reads.
        return new ArrayList<>(errors);
    }

    /**
     * Shows each field's first error on the field, and clears the others.
     */
    public void showErrors() {
        for (FormField field : fields) {
            String message = null;
            for (FieldError error : errors) {
                if (error.getFieldId().equals(field.getId())) {
                    message = error.getMessage();
                    break;
                }
            }
            // Null when no error matched, which clears any earlier message.
            field.setError(message);
        }
    }
}
