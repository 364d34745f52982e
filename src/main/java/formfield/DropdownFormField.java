/*
 * Wraps a Spinner whose adapter holds the prompt, or an empty entry, followed by the items, and
 * stores the selected adapter position as an Integer. Because the prompt sits at position 0, a
 * required dropdown fails until a real item is picked.
 */
package formfield;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import form.FormField;

/**
 * A drop-down list with the prompt at position 0. The value is the chosen position, so the first
 * item is 1 and 0 means nothing is chosen.
 */
public class DropdownFormField extends FormField {

    private final String prompt;
    private final List<String> items;
    private final boolean useItemsAsValues;
    private Spinner spinner;

    public DropdownFormField(Context context, String id, String label, boolean required, String prompt, List<String> items, boolean useItemsAsValues) {
        super(context, id, label, required);
        this.prompt = prompt;
        this.items = items;
        this.useItemsAsValues = useItemsAsValues;
    }

    @Override
    protected View createView() {
        List<String> entries = new ArrayList<>();
        // A null prompt still takes position 0, so item positions stay shifted by one.
        entries.add(prompt == null ? "" : prompt);
        entries.addAll(items);
        spinner = new Spinner(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The raw adapter position is stored: the prompt writes 0, and list item k writes
                // k + 1.
                getValueStore().set(getId(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                getValueStore().set(getId(), 0);
            }
        });
        return spinner;
    }

    @Override
    public void updateValue() {
        Object stored = getValueStore().get(getId());
        // A stored value that is not an Integer counts as the prompt.
        int position = stored instanceof Integer ? (Integer) stored : 0;
        // Only 0 through items.size() are valid adapter positions; a stored value outside that
        // range leaves the current selection as it is.
        if (spinner != null && position >= 0 && position <= items.size()) {
            spinner.setSelection(position);
        }
    }
}
