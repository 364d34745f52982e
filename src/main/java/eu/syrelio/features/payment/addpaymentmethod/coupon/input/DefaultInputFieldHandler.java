/*
 * Creates one EditText for an InputField, sets the keyboard, hint and starting text from the
 * field, and passes the view to InputFieldListener, which places it. The handler keeps no
 * reference to the view.
 */
package eu.syrelio.features.payment.addpaymentmethod.coupon.input;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import eu.syrelio.api.model.order.InputField;

/**
 * Builds a single-line text field for an input field: its description as hint, its value as
 * text, numeric or phone keyboards for numeric or phone fields.
 */
public class DefaultInputFieldHandler implements InputFieldHandler {

    private final InputFieldListener listener;
    private final Context context;

    public DefaultInputFieldHandler(InputFieldListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void buildView(InputField input) {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        // The Done action closes the keyboard on a single-line field.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Numeric is checked first, so a field that is both numeric and a phone number gets the
        // number keyboard.
        if (input.isNumeric()) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (input.isPhoneNumber()) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            // Any other field gets a text keyboard that starts in capital letters.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
        // An empty description leaves no hint, and an empty value leaves the field empty.
        if (!TextUtils.isEmpty(input.getDescription())) {
            editText.setHint(input.getDescription());
        }
        if (!TextUtils.isEmpty(input.getValue())) {
            editText.setText(input.getValue());
        }
        // Nothing here adds the view to a layout; placing it is up to the listener.
        listener.bindInputField(input, editText);
    }
}
