/*
 * Backs one form with a HashMap from field id to value. Storing null removes the key, so an absent
 * value and a null value read the same.
 */
package form;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of one form, keyed by field id. Fields write what the user enters here, and the
 * owner reads the values back when the form is submitted.
 */
public class FormStorage implements FormModel {

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String id) {
        return values.get(id);
    }

    public void set(String id, Object value) {
        // Keeps the map free of null entries.
        if (value == null) {
            values.remove(id);
        } else {
            values.put(id, value);
        }
    }

    @Override
    public Object getValue(String id) {
        return get(id);
    }
}
