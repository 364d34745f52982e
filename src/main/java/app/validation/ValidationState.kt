/*
 * States emitted by validators: Idle at start, Typing while an invalid result waits, Valid, and
 * Error holding a string resource id.
 */
package app.validation

sealed class ValidationState {
    object Idle     : ValidationState() // initial
    object Typing   : ValidationState() // 2s delay / no focus-loss yet
    object Valid    : ValidationState()
    class Message2 protected constructor() : ValidationState() {
        val text: String? = null
    }
    class Error(val code: Int) : ValidationState()
}
