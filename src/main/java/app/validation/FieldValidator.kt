/*
 * Maps the input string to a validation state, with a string resource id for each error.
 */
package app.validation

import android.util.Patterns
import app.validation.ValidationState.Error
import app.validation.ValidationState.Valid
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Checks an e-mail field: empty input is a missing field, anything else must look like an e-mail
 * address. Screens may override [validate] to relax the check.
 */
open class FieldValidator(layout: TextInputLayout) : TextInputValidator(layout) {
    override fun validate(input: String): ValidationState {
        return when {
            // Blank means missing: whitespace only, such as "  ", gives the missing-field error,
            // not the invalid-email one.
            input.isBlank() -> Error(R.string.error_missing_field)
            !Patterns.EMAIL_ADDRESS.matcher(input.trim()).matches() -> Error(R.string.error_invalid_email)
            else -> Valid
        }
    }
}
