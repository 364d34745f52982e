/*
 * Holds an ordered list of fields under an optional id and title. FormController reads the list
 * when the section is added, and renders the title above the fields when the title is not empty.
 */
package formfield;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import form.FormField;

/**
 * A titled group of fields. Field ids must be unique within the section.
 */
public class FormSection {

    private final Context context;
    private final String id;
    private final String title;
    private final List<FormField> fields = new ArrayList<>();

    public FormSection(Context context) {
        this(context, null, null);
    }

    public FormSection(Context context, String id, String title) {
        this.context = context;
        this.id = id;
        this.title = title;
    }

    /**
     * @throws IllegalArgumentException when a field with the same id is already in the section
     */
    public void addField(FormField field) {
        // A linear scan over this section's fields only. Two sections can still hold the same id,
        // and in FormController those fields then share one store entry.
        for (FormField existing : fields) {
            if (existing.getId().equals(field.getId())) {
                throw new IllegalArgumentException("Field " + field.getId() + " already exists");
            }
        }
        fields.add(field);
    }

    public List<FormField> getFields() {
        return fields;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
