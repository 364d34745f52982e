/*
 * Reduces TextWatcher's three callbacks to one: afterTextChanged passes the text on as a String,
 * and the other two do nothing.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher

/** A [TextWatcher] that only hands on the new text, once per change. */
abstract class TextChangeListener : TextWatcher {

    abstract fun onTextChanged(text: String)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null text is passed on as an empty string.
        onTextChanged(s?.toString() ?: "")
    }
}
