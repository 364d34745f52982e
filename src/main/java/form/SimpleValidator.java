/*
 * A length check driven by an InputField's min, max and size. Empty input passes, so an optional
 * field stays valid and the empty case is left to RequiredValidator.
 */
package form;

import android.content.Context;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.order.InputField;

/**
 * Checks the length of a text value against the field's limits: at least min and at most max
 * characters, where 0 means no limit.
 */
public class SimpleValidator implements FieldValidator {

    private final InputField field;

    public SimpleValidator(InputField field) {
        this.field = field;
    }

    @Override
    public String validate(Context context, Object value) {
        if (value == null || value.toString().isEmpty()) {
            return null;
        }
        int length = value.toString().length();
        if (field.getMin() > 0 && length < field.getMin()) {
            return context.getString(R.string.form_error_too_short, field.getMin());
        }
        // A max of 0 falls back to size: with max 0 and size 20, a 21-character value fails. When
        // both are 0 there is no upper limit.
        int max = field.getMax() > 0 ? field.getMax() : field.getSize();
        if (max > 0 && length > max) {
            return context.getString(R.string.form_error_too_long, max);
        }
        return null;
    }
}
