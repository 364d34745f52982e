/*
 * The one place that maps each validation state onto a layout's error text and error area.
 */
package app.validation

import com.google.android.material.textfield.TextInputLayout

/**
 * Shows a validation state on the layout: an [ValidationState.Error] (or a message) as the error
 * text; any other state clears the error text, and a [ValidationState.Valid] state also closes the
 * error area when [closeErrorAreaOnValid] is set.
 */
internal fun applyValidation(layout: TextInputLayout, state: ValidationState, closeErrorAreaOnValid: Boolean) {
    when (state) {
        is ValidationState.Error -> {
            layout.isErrorEnabled = true
            // state.code is a string resource id, resolved with the layout's context.
            layout.error = layout.context.getString(state.code)
        }
        is ValidationState.Message2 -> {
            layout.isErrorEnabled = true
            // Unlike Error, this carries text that is shown as is, without a resource lookup.
            layout.error = state.text
        }
        ValidationState.Valid -> {
            layout.error = null
            // Without the flag the area stays enabled and only its text is cleared.
            if (closeErrorAreaOnValid) layout.isErrorEnabled = false
        }
        // Idle and Typing clear the text but leave the error area as it is.
        ValidationState.Idle, ValidationState.Typing -> layout.error = null
    }
}
