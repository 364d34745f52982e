/*
 * Shows a themed alert dialog with a single text field and delivers the entered text through an
 * RxJava Maybe. Subscribing runs showDialog, which inflates the layout and wires the cancel,
 * confirm, dismiss and keyboard Done handlers to one shared emitter. The confirm button stays
 * enabled only while validate accepts the current text. Confirm or a valid Done emits the text as
 * success, while cancel or dismissal completes empty.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.common.Text
import app.util.TextChangeListener
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import at.austrosoft.t4me.Holl_Inge.R

class TextInputPrompt(
	private val context: Context,
	private val themeResId: Int
) {
	companion object defaults {
		/**
		 * Default input type for promptValidated: plain text that may span several lines.
		 */
		private const val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_TEXT_FLAG_MULTI_LINE
	}

	fun prompt(
		title: Text,
		value: String,
		hint: Text,
		message: Text?,
		inputType: Int,
		confirmButtonText: Text
	) : Maybe<String> {
		// Because prompt takes no cancel text or validator, the cancel button falls back to the
		// platform cancel label and every input is accepted.
		return promptValidated(title, value, hint, message, inputType, confirmButtonText)
	}

	fun promptValidated(
		title: Text,
		value: String,
		hint: Text,
		message: Text? = null,
		inputType: Int = defaults.inputType,
		confirmButtonText: Text = Text.Resource(android.R.string.ok),
		cancelButtonText: Text = Text.Resource(android.R.string.cancel),
		validate: ((CharSequence) -> Boolean) = { true }
	) : Maybe<String> {
		// Maybe.create defers the dialog until subscription, so each subscription opens its own
		// dialog with its own emitter.
		return Maybe.create {
			showDialog(hint, value, inputType, title, message, cancelButtonText, confirmButtonText, validate, it)
		}
	}

	private fun showDialog(
		hint: Text,
		value: String,
		inputType: Int,
		title: Text,
		message: Text?,
		cancelButtonText: Text,
		confirmButtonText: Text,
		validate: ((CharSequence) -> Boolean),
		emitter: MaybeEmitter<String>
	) {
		val layout = LayoutInflater.from(context).inflate(R.layout.item_dialog_text_input, null, false)
		layout.findViewById<EditText>(R.id.textInput)!!.setHint(hint.resolve(context))
		layout.findViewById<EditText>(R.id.textInput)!!.setText(value)
		// Puts the cursor after the prefilled value; a five-character value gives selection index
		// 5.
		layout.findViewById<EditText>(R.id.textInput)!!.setSelection(layout.findViewById<EditText>(R.id.textInput)!!.length())
		layout.findViewById<EditText>(R.id.textInput)!!.setInputType(inputType)
		val dialog = AlertDialog.Builder(context, themeResId)
			.setTitle(title.resolve(context))
			.setMessage(message?.resolve(context))
			.setView(layout)
			.setOnDismissListener {
				onDismissed(emitter, it)
			}
			.setNegativeButton(cancelButtonText.resolve(context)) { dialog, which ->
				onCancelClicked(emitter, dialog, which)
			}
			.setPositiveButton(confirmButtonText.resolve(context)) { dialog: DialogInterface, which: Int ->
				onConfirmClicked(emitter, layout, dialog, which)
			}
			.create()
		// Focusing the field before show, together with the visible soft-input mode, opens the
		// keyboard as soon as the dialog appears.
		layout.findViewById<EditText>(R.id.textInput)!!.requestFocus()
		val window = dialog.getWindow()
		window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
		dialog.show()
		// AlertDialog creates its buttons only during show, so fetching the positive button,
		// attaching the watcher and setting its initial state must follow the show call.
		val buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
		layout.findViewById<EditText>(R.id.textInput)!!.addTextChangedListener(ButtonEnablingWatcher(buttonPositive, validate))
		// Sets the starting state, since the watcher fires only on later edits; an empty value
		// with a validator that rejects empty text starts with confirm disabled.
		buttonPositive.setEnabled(
			validate(
				layout.findViewById<EditText>(R.id.textInput)!!.getText().toString()
			)
		)
		layout.findViewById<EditText>(R.id.textInput)!!.setOnEditorActionListener { v, actionId, event ->
			onEditorAction(validate, emitter, dialog, v, actionId, event)
		}
	}

	private fun onEditorAction(
		validate: ((CharSequence) -> Boolean),
		emitter: MaybeEmitter<String>,
		dialog: AlertDialog,
		v: TextView,
		actionId: Int,
		event: KeyEvent?
	): Boolean {
		// Done is consumed even when validation fails, so the dialog stays open with the typed
		// text; other actions return false and keep their default handling.
		var consumed = false
		if (actionId == IME_ACTION_DONE) {
			val inputText = v.text.toString()
			if (validate(inputText)) {
				// Success is emitted before dismiss, so the dismiss listener's later onComplete
				// reaches an emitter that has already finished.
				emitter.onSuccess(inputText)
				dialog.dismiss()
			}
			consumed = true
		}
		return consumed
	}

	private fun onDismissed(
		emitter: MaybeEmitter<String>,
		it: DialogInterface
	) = emitter.onComplete()

	private fun onCancelClicked(
		emitter: MaybeEmitter<String>,
		dialog: DialogInterface,
		which: Int
	) = emitter.onComplete()

	private fun onConfirmClicked(
		emitter: MaybeEmitter<String>,
		layout: View,
		dialog: DialogInterface,
		which: Int
	) = emitter.onSuccess(layout.findViewById<EditText>(R.id.textInput)!!.text.toString())


	/**
	 * Re-runs validate on each text change and mirrors the result in the button's enabled state.
	 */
	class ButtonEnablingWatcher(
		private val button: Button,
		private val validate: ((CharSequence) -> Boolean)
	) : TextChangeListener() {
		override fun onTextChanged(s: String) {
			button.setEnabled(validate(s))
		}
	}
}
