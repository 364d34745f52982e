/*
 * Builds one CheckBox per item and mirrors each checked state into the store as a set of
 * zero-based positions. Every change copies the stored set before editing, so the stored object is
 * replaced rather than mutated. updateValue works the other way and sets each box from the stored
 * set.
 */
package formfield;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import form.FormField;

/**
 * Check boxes, one per item. The value is the set of checked positions (a HashSet of Integer).
 */
public class ChoiceFormField extends FormField {

    private final List<String> items;
    private final boolean useItemsAsValues;
    private final List<CheckBox> boxes = new ArrayList<>();

    public ChoiceFormField(Context context, String id, String label, boolean required, List<String> items, boolean useItemsAsValues) {
        super(context, id, label, required);
        this.items = items;
        this.useItemsAsValues = useItemsAsValues;
    }

    @Override
    protected View createView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            CheckBox box = new CheckBox(getContext());
            box.setText(items.get(i));
            box.setOnCheckedChangeListener((button, checked) -> onChecked(position, checked));
            boxes.add(box);
            layout.addView(box);
        }
        return layout;
    }

    @SuppressWarnings("unchecked")
    private void onChecked(int position, boolean checked) {
        Object stored = getValueStore().get(getId());
        // Any stored value that is not a Set starts an empty selection. Example: with {0} stored,
        // checking box 2 stores {0, 2}.
        HashSet<Integer> selected = stored instanceof Set ? new HashSet<>((Set<Integer>) stored) : new HashSet<>();
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        // Unchecking the last box stores an empty set, which RequiredValidator treats as missing.
        getValueStore().set(getId(), selected);
    }

    @Override
    public void updateValue() {
        Object stored = getValueStore().get(getId());
        for (int i = 0; i < boxes.size(); i++) {
            boolean checked = stored instanceof Set && ((Set<?>) stored).contains(i);
            // setChecked fires onChecked, which writes the store again, so only boxes whose state
            // differs are changed.
            if (boxes.get(i).isChecked() != checked) {
                boxes.get(i).setChecked(checked);
            }
        }
    }
}
