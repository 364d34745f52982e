/*
 * A length check on trimmed input that reuses the missing-field error.
 */
package app.validation

import app.validation.ValidationState.Error
import app.validation.ValidationState.Valid
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.material.textfield.TextInputLayout

/** Requires at least [minLength] characters (spaces at either end not counted). */
class MinLengthValidator(layout: TextInputLayout, private val minLength: Int) : TextInputValidator(layout) {
    /**
     * With minLength 3, " ab " trims to 2 characters and fails; a minLength of 0 or less accepts
     * everything, even blank input.
     */
    override fun validate(input: String): ValidationState =
        if (input.trim().length < minLength) Error(R.string.error_missing_field) else Valid
}
