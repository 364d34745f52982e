/*
 * Replaces the base field's plain EditText with a TextInputLayout wrapping a TextInputEditText,
 * keeping the base's input type and line mode, and routes typed text into the shared value store
 * under the field id.
 */
package paymentform;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Set;

import form.FieldValidator;

import formfield.BasicFormField;

/**
 * Text field of a payment type with its own form (PaymentMethodType.hasCustomForm): the label
 * is the floating hint of a material text field, and the description is its helper text.
 */
public class CustomFormField extends BasicFormField {

    private final String label;
    private TextInputLayout layout;

    public CustomFormField(Context context, String id, String label, String description, Set<? extends FieldValidator> validators, int inputType) {
        // null is passed as the base label because the label is shown as the layout's floating
        // hint instead.
        super(context, id, null, description, validators, inputType);
        this.label = label;
    }

    @Override
    protected View createView() {
        // The base view is built only to copy its input type; it is not added to the returned
        // layout.
        EditText editText = (EditText) super.createView();
        layout = new TextInputLayout(getContext());
        TextInputEditText input = new TextInputEditText(layout.getContext());
        input.setInputType(editText.getInputType());
        input.setSingleLine(!isMultiLine());
        layout.addView(input);
        layout.setHint(label);
        layout.setHelperText(getHint());
        // Every edit stores the whole current text under getId().
        input.addTextChangedListener(new app.util.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                getValueStore().set(getId(), text);
            }
        });
        return layout;
    }

    @Override
    public EditText getEditText() {
        // null until createView has run, so callers must allow for it.
        return layout == null ? null : layout.getEditText();
    }

    @Override
    public void setError(String message) {
        if (layout != null) {
            layout.setError(message);
        }
    }
}
