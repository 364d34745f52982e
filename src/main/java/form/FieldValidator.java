/*
 * A field holds its validators and runs them in insertion order in FormField.validate.
 */
package form;

import android.content.Context;

/**
 * Checks the value of one field; returns the message to show, or null when the value is fine.
 */
public interface FieldValidator {

    String validate(Context context, Object value);
}
