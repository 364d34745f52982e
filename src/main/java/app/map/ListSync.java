/*
 * ListUpdateCallback whose callbacks edit currentValues in place. The subclass supplies onAdded,
 * onRemoved and onChange; newValues is only read.
 */
package app.map;

import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.List;

/**
 * Keeps a list of bound values in step with a new element list while a diff result is dispatched
 * to it: inserted elements are bound through onAdded, removed values are released through
 * onRemoved, changed ones are handed to onChange with the diff payload. The diff is computed
 * without moves and dispatched from the end of the list, so the values after an insertion point
 * already match the tail of the new list; an inserted element is read off the new list from there.
 */
public abstract class ListSync<T, E> implements ListUpdateCallback {
    private final List<T> currentValues;
    private final List<? extends E> newValues;

    public ListSync(List<T> currentValues, List<? extends E> newValues) {
        this.currentValues = currentValues;
        this.newValues = newValues;
    }

    public abstract T onAdded(E item);

    public abstract void onRemoved(T item);

    public abstract void onChange(int position, Object payload);

    @Override
    public void onInserted(int position, int count) {
        // The values from position onward, plus the count being inserted, match the new list's
        // tail. For example, with new size 5, current size 3, and 2 inserted at position 1: 5 - (3
        // + 2 - 1) = 1, so new elements 1 and 2 are read.
        int firstNew = newValues.size() - (currentValues.size() + count - position);
        for (int i = 0; i < count; i++) {
            currentValues.add(position + i, onAdded(newValues.get(firstNew + i)));
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        for (int i = 0; i < count; i++) {
            // Removing at the same position count times takes out consecutive values, because each
            // removal shifts the next value down; each removed value is released through
            // onRemoved.
            onRemoved(currentValues.remove(position));
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // A move keeps the existing value and calls no subclass hook.
        currentValues.add(toPosition, currentValues.remove(fromPosition));
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        for (int i = 0; i < count; i++) {
            // onChange receives the current index; the list itself is left untouched.
            onChange(position + i, payload);
        }
    }
}
