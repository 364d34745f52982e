/*
 * Rejects passwords shorter than six characters with a string-resource error and accepts all
 * others; the base validator decides when the error appears.
 */
package app.validation

import app.validation.ValidationState.Error
import app.validation.ValidationState.Valid
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.material.textfield.TextInputLayout

class PasswordValidator(layout: TextInputLayout) : TextInputValidator(layout) {
    override fun validate(input: String): ValidationState {
        return when {
            // Five characters fail here; six pass.
            input.length < 6 -> Error(R.string.register_error_password_length)
            else -> Valid
        }
    }

    private companion object
}
