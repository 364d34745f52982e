/*
 * Shows one message choice in an Epoxy list as a checkbox with a text field under it. The model's
 * constructor values fix what is shown, and the UI only reports user actions through the checked
 * and text listeners, so a change on screen appears only after a new model with new values is
 * bound. The holder looks up the views and adds one text watcher per view. bind then pushes
 * checked state, focus, keyboard and text into those views, and turns off reporting while it
 * writes them.
 */
package eu.syrelio.features.maps.rating

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import eu.syrelio.features.maps.active.OrderMessageActivity
import app.util.KeyboardUtils
import app.util.TextChangeListener

class CustomMessageModel(
        private val message: OrderMessageActivity.Message,
        private val currentMessage: String,
        private val checked: Boolean,
        private val active: Boolean
) : EpoxyModelWithHolder<CustomMessageModel.CustomMessageHolder>() {
    /**
     * Read when an event fires rather than captured at bind, so a listener set after binding is
     * still used.
     */
    private var checkedListener: ((Boolean) -> Unit)? = null
    private var textListener: ((String) -> Unit)? = null

    // Apply the model's checked state without notifying the previous listener
    private fun CheckBox.syncChecked() {
        // Only when the state differs is the old listener detached, so the write does not call
        // back into a listener from an earlier bind.
        if (isChecked != checked) {
            setOnCheckedChangeListener(null)
            isChecked = checked
        }
    }

    override fun bind(holder: CustomMessageHolder) {
        holder.checkBox.syncChecked()
        holder.checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: CompoundButton, newCheckState: Boolean) {
                // Keep the checkbox from actually changing state. This is done by ignoring the change here
                // and set the checked model instead.
                // So we implicitly manage the checked state of our view without the check listener
                // interfering.
                view.setOnCheckedChangeListener(null)
                // The box snaps back to the model's value, then the listener gets the requested
                // value; e.g. a tap on an unchecked box shows unchecked and reports true until a
                // model with checked = true is bound.
                view.isChecked = isChecked()
                view.setOnCheckedChangeListener(this)

                checkedListener?.invoke(newCheckState)
            }
        })

        // sync focus & keyboard state to props
        if (!active) {
            // Inactive items lose focus and hide the keyboard, so a collapsed field does not keep
            // typing input.
            val lockInput = Runnable {
                holder.input.apply {
                    isFocusable = false
                    isFocusableInTouchMode = true
                    KeyboardUtils.hideKeyboard(this)
                }
            }
            lockInput.run()
        } else {
            holder.input.apply {
                showKeyboard(this)
            }
        }

        // The input is shown only for the active item, and the hint is the message title.
        holder.inputLayout.visibility = if (active) View.VISIBLE else View.GONE
        holder.input.hint = message.title

        // Do not notify text listener during binding update
        holder.textListener = null
        // Setting equal text again is skipped, because setText would reset the cursor and fire the
        // watcher while the user types.
        if (holder.input.text.toString() != currentMessage) {
            holder.input.setText(currentMessage)
        }
        holder.textListener = { newText ->
            textListener?.invoke(newText)
        }
    }

    fun showKeyboard(view: TextView) {
        // If the view cannot take focus, no keyboard is requested.
        if (!view.requestFocus()) {
            return
        }
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (!imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
            // One retry is posted to the view's queue when the first request is refused, for
            // example before the view is ready.
            view.post { showSoftInputDeferred(imm, view) }
        }
    }

    private fun showSoftInputDeferred(imm: InputMethodManager, view: TextView) {
        // Retry later if the keyboard could not be shown right away
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun createNewHolder(parent: android.view.ViewParent) = CustomMessageHolder()

    class CustomMessageHolder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var checkBox: CheckBox
        lateinit var input: EditText
        lateinit var inputLayout: TextInputLayout
        // Swapped by bind around its own text writes, so the single watcher below only forwards
        // user edits.
        var textListener: ((String) -> Unit)? = null

        private val textWatcher = object : TextChangeListener() {
            override fun onTextChanged(text: String) {
                textListener?.invoke(text)
            }
        }

        override fun bindView(itemView: View) {
            this.itemView = itemView
            // Each lookup throws if the layout lacks the id.
            checkBox = itemView.findViewById(R.id.text)!!
            input = itemView.findViewById<TextInputEditText>(R.id.input)!!
            inputLayout = itemView.findViewById(R.id.input_layout)!!

            // initialize a new stateList drawable
            val stateListDrawable = StateListDrawable()

            // checked state drawable
            val checkedStateDrawable = VectorDrawableCompat.create(
                    checkBox.resources,
                    R.drawable.ic_checkmark,
                    checkBox.context.theme
            )!!

            // add first state drawable to state list drawable
            stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), checkedStateDrawable)

            // size the state list drawable like the checkmark
            checkedStateDrawable.let {
                stateListDrawable.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }

            // Only the checked state has a drawable, so an unchecked box shows no end icon; bounds
            // are set first because this setter uses the drawables' existing bounds.
            checkBox.setCompoundDrawablesRelative(null, null, stateListDrawable, null)

            // The watcher is added once per holder, and rebinding only replaces textListener, so
            // watchers never pile up.
            input.addTextChangedListener(textWatcher)
        }
    }

    /**
     * The layout must contain the text, input and input_layout ids used in bindView.
     */
    override fun getDefaultLayout(): Int = R.layout.item_message_custom

    /**
     * Sets a listener that gets informed about checked state changes.
     */
    fun setCheckedListener(listener: ((Boolean) -> Unit)?) = apply {
        checkedListener = listener
    }

    /**
     * The checked state this model shows.
     */
    fun isChecked() = checked

    fun setTextListener(listener: ((String) -> Unit)?) = apply {
        textListener = listener
    }

    /**
     * Listeners are left out, so Epoxy treats two models with the same four values as unchanged
     * and does not rebind for a new lambda alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomMessageModel) return false
        if (message != other.message) return false
        if (currentMessage != other.currentMessage) return false
        if (checked != other.checked) return false
        if (active != other.active) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + currentMessage.hashCode()
        // For checked = true and active = false, this gives 31 * (31 * (31 * m + c) + 1) + 0,
        // where m and c are the message and text hashes.
        result = 31 * result + (if (checked) 1 else 0)
        result = 31 * result + (if (active) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CustomMessageModel(message=$message, currentMessage=$currentMessage, checked=$checked, active=$active)"
    }
}
