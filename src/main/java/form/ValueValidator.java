/*
 * A numeric range check driven by an InputField. Empty input passes, which leaves the empty case
 * to RequiredValidator.
 */
package form;

import android.content.Context;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.order.InputField;

/**
 * Checks a numeric value: it must be a number between the field's min and max, where a max of 0
 * means no upper limit.
 */
public class ValueValidator implements FieldValidator {

    private final InputField field;

    public ValueValidator(InputField field) {
        this.field = field;
    }

    @Override
    public String validate(Context context, Object value) {
        if (value == null || value.toString().isEmpty()) {
            return null;
        }
        long number;
        try {
            // Trimmed first; a decimal such as 1.5, or a value outside the long range, throws and
            // yields the number message.
            number = Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return context.getString(R.string.form_error_number);
        }
        // Min always applies. With min 1 and max 0, the value 0 fails and any larger number
        // passes.
        if (number < field.getMin() || (field.getMax() > 0 && number > field.getMax())) {
            return context.getString(R.string.form_error_range, field.getMin(), field.getMax());
        }
        return null;
    }
}
