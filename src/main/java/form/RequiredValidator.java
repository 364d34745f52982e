/*
 * A stateless check shared by every field built with required set to true; it returns a message
 * from the app resources, or null.
 */
package form;

import android.content.Context;

import java.util.Collection;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Fails when nothing was entered: no value, blank text, an empty selection or a list position of
 * 0 (the prompt).
 */
public class RequiredValidator implements FieldValidator {

    @Override
    public String validate(Context context, Object value) {
        // Example: "  " trims to empty and fails, and an Integer of 0 or less fails, but a Long of
        // 0 passes because only Integer is tested.
        boolean empty = value == null
                || (value instanceof CharSequence && value.toString().trim().isEmpty())
                || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                || (value instanceof Integer && (Integer) value <= 0);
        return empty ? context.getString(R.string.form_error_required) : null;
    }
}
