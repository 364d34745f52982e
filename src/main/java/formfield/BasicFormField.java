/*
 * Wraps an EditText that writes its full text into the store on every edit, while updateValue
 * copies from the store into the EditText. Once the view exists, errors appear as the EditText's
 * own error popup instead of the base error line.
 */
package formfield;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.Collections;
import java.util.Set;

import form.FieldValidator;
import form.FormField;
import form.RequiredValidator;

/**
 * A text field. What is typed is stored as a String under the field id.
 */
public class BasicFormField extends FormField {

    private final String hint;
    private final int inputType;
    private EditText editText;

    public BasicFormField(Context context, String id, String label, String hint, Set<? extends FieldValidator> validators, int inputType) {
        super(context, id, label, validators);
        this.hint = hint;
        this.inputType = inputType;
    }

    public BasicFormField(Context context, String id, String label, String hint, boolean required) {
        // The short form uses plain text input and either one RequiredValidator or none.
        this(context, id, label, hint, required ? Collections.singleton(new RequiredValidator()) : Collections.<FieldValidator>emptySet(), InputType.TYPE_CLASS_TEXT);
    }

    public int getInputType() {
        return inputType;
    }

    public boolean isMultiLine() {
        // A bit test on the input type; for example, TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE
        // gives true.
        return (inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
    }

    public String getHint() {
        return hint;
    }

    @Override
    protected View createView() {
        editText = new EditText(getContext());
        editText.setSingleLine(!isMultiLine());
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text stores an empty String rather than null; RequiredValidator
                // still counts it as empty.
                getValueStore().set(getId(), s.toString());
            }
        });
        return editText;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void updateValue() {
        EditText text = getEditText();
        if (text == null) {
            return;
        }
        Object value = getValueStore().get(getId());
        String newText = value == null ? "" : value.toString();
        // Equal text is skipped, because setText would fire the watcher and reset the cursor for
        // no change.
        if (!newText.equals(text.getText().toString())) {
            text.setText(newText);
        }
    }

    @Override
    public void setError(String message) {
        EditText text = getEditText();
        if (text != null) {
            text.setError(message);
        } else {
            // Before the view is built the EditText is null, so the base error line is used; that
            // line is also null then, so the call does nothing.
            super.setError(message);
        }
    }
}
