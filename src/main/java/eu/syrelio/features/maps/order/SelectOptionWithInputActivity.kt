/*
 * A screen built from intent extras: createIntent packs a title, the options and an input hint,
 * and onCreate unpacks them into a list backed by the controller. A tapped option runs select,
 * which shows or hides the text field and re-evaluates the submit button. Text edits go to the
 * controller's currentMessage and re-evaluate the button as well. Submit returns RESULT_OK with
 * the chosen id and, for input choices, the text.
 */
package eu.syrelio.features.maps.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity2
import app.common.Text
import app.util.TextChangeListener
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.Serializable
import java.util.ArrayList

/**
 * Lets the user pick one choice of a list option; a choice that asks for input shows a text field
 * that must be filled. Returns the extras "id" and "message" (the typed text, if any).
 */
class SelectOptionWithInputActivity : BaseActivity2() {

    /**
     * Serializable so the whole list can travel as one intent extra.
     */
    data class SelectOption(
        val id: String,
        val title: Text,
        val requestInput: Boolean
    ) : Serializable

    private lateinit var controller: SelectOptionWithInputController
    private lateinit var submitButton: Button
    private lateinit var inputLayout: TextInputLayout
    private lateinit var input: TextInputEditText
    /**
     * Null until the user taps an option; submit does nothing while it is null.
     */
    private var selected: SelectOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_option_with_input)
        setupToolbar()

        title = (intent.getSerializableExtra(EXTRA_TITLE) as Text?)?.resolve(this)
        // A missing or differently typed options extra yields an empty list.
        @Suppress("UNCHECKED_CAST")
        val options = intent.getSerializableExtra(EXTRA_OPTIONS) as? ArrayList<SelectOption> ?: arrayListOf()

        inputLayout = findViewById(R.id.input_layout)!!
        input = findViewById(R.id.input)!!
        inputLayout.hint = intent.getStringExtra(EXTRA_PLACEHOLDER)
        input.addTextChangedListener(object : TextChangeListener() {
            override fun onTextChanged(text: String) {
                controller.currentMessage = text
                updateSubmit()
            }
        })

        // Taps on rows come back through this callback into select.
        controller = SelectOptionWithInputController { option -> select(option) }
        controller.options = options
        findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(this@SelectOptionWithInputActivity)
            adapter = controller.adapter
        }
        submitButton = findViewById(R.id.btnSubmit)!!
        submitButton.setOnClickListener { submit() }
        // Models are built only after the options are set, so the list shows them.
        controller.requestModelBuild()
        // Starts without a choice: the field is hidden and submit is disabled.
        select(null)
    }

    private fun select(option: SelectOption?) {
        selected = option
        controller.selectedId = option?.id ?: ""
        // Hiding the field keeps its text in currentMessage, but submit sends that text only for a
        // choice that asks for input.
        inputLayout.visibility = if (option?.requestInput == true) View.VISIBLE else View.GONE
        updateSubmit()
    }

    /**
     * Enabled once a choice is made, and for a choice that asks for input only with some text.
     */
    private fun updateSubmit() {
        val option = selected
        // Example: a choice asking for input stays disabled with the text "  " and is enabled with
        // "gate 3"; a choice without input is enabled whatever was typed.
        submitButton.isEnabled = option != null && (!option.requestInput || controller.currentMessage.isNotBlank())
    }

    private fun submit() {
        val option = selected ?: return
        val data = Intent().putExtra(RESULT_ID, option.id)
        if (option.requestInput) {
            data.putExtra(RESULT_MESSAGE, controller.currentMessage)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_OPTIONS = "options"
        private const val EXTRA_PLACEHOLDER = "input_placeholder"
        private const val RESULT_ID = "id"
        private const val RESULT_MESSAGE = "message"

        /**
         * The keys match those read in onCreate; a null placeholder leaves the field without a
         * hint.
         */
        fun createIntent(
            context: Context,
            title: Text,
            options: ArrayList<SelectOption>,
            inputPlaceholder: String?
        ): Intent = Intent(context, SelectOptionWithInputActivity::class.java)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_OPTIONS, options)
            .putExtra(EXTRA_PLACEHOLDER, inputPlaceholder)
    }
}
