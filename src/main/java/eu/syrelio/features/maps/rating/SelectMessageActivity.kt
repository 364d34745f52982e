/*
 * Single-choice screen for a reason message. The options and the optional custom message come in
 * as extras and go to SelectMessageController, which reports taps and typed text back through two
 * callbacks. Each callback updates selected or currentMessage and then recomputes the submit
 * button. submit returns the choice to the caller and closes the screen.
 */
package eu.syrelio.features.maps.rating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity2
import app.common.Text
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.features.maps.active.OrderMessageActivity
import java.util.ArrayList

/**
 * Lets the user pick one of the given reasons, or type a custom one, and returns it to the caller
 * as the extras "id" and "message" ("message" only for the custom reason).
 */
class SelectMessageActivity : BaseActivity2() {

    private lateinit var controller: SelectMessageController
    private lateinit var submitButton: Button
    /**
     * The picked message. It stays null until a pick, and it is compared to the custom message by
     * identity, not by equal contents.
     */
    private var selected: OrderMessageActivity.Message? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_message)
        setupToolbar()

        // Resolved against this activity; the title is null when the extra is missing.
        title = (intent.getSerializableExtra(EXTRA_TITLE) as Text?)?.resolve(this)
        val options = intent.getParcelableArrayListExtra<OrderMessageActivity.Message>(EXTRA_OPTIONS) ?: arrayListOf()
        val custom = intent.getParcelableExtra<OrderMessageActivity.Message>(EXTRA_CUSTOM)

        // The first callback runs when a row is picked, the second when the custom text changes.
        controller = SelectMessageController({ message ->
            selected = message
            // Identity marks the custom row: it gets CUSTOM_ID, while a predefined row gets its
            // own uid, so the controller can highlight the picked row.
            controller.selectedId = if (message === controller.customMessage) CUSTOM_ID else message.uid
            updateSubmit()
        }, { text ->
            controller.currentMessage = text
            updateSubmit()
        })
        // Options and the custom message are set before the first model build below, so the first
        // build already shows every row.
        controller.options = options
        controller.customMessage = custom
        if (options.isEmpty() && custom != null) {
            // Without predefined reasons the custom entry is the only choice.
            selected = custom
            controller.selectedId = CUSTOM_ID
        }

        findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(this@SelectMessageActivity)
            adapter = controller.adapter
        }
        submitButton = findViewById(R.id.btnSubmit)!!
        submitButton.setOnClickListener { submit() }
        // The rows are built only after all controller state, including a preselection, is in
        // place.
        controller.requestModelBuild()
        // Sets the starting state of the button, which is enabled only if the preselected custom
        // entry already has text.
        updateSubmit()
    }

    /**
     * The null check matters: without it, a missing selection and a missing custom message would
     * match as the same null.
     */
    private fun isCustomSelected(): Boolean = selected != null && selected === controller.customMessage

    /**
     * A predefined reason can always be sent; the custom one only with some text.
     */
    private fun updateSubmit() {
        submitButton.isEnabled = when {
            selected == null -> false
            // Example: with the custom row picked and the text "   ", isNotBlank is false and the
            // button stays off; with "Late" it turns on.
            isCustomSelected() -> controller.currentMessage.isNotBlank()
            else -> true
        }
    }

    private fun submit() {
        // Nothing is sent without a pick; the disabled button normally prevents this case anyway.
        val message = selected ?: return
        // The id is the message's uid even for the custom reason; only then is the typed text
        // added.
        val data = Intent().putExtra(RESULT_ID, message.uid)
        if (isCustomSelected()) {
            data.putExtra(RESULT_MESSAGE, controller.currentMessage)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        /**
         * Selection id for the custom row. It goes only to the controller and is never returned to
         * the caller.
         */
        private const val CUSTOM_ID = "%custom%"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_OPTIONS = "options"
        private const val EXTRA_CUSTOM = "custom_message"
        private const val RESULT_ID = "id"
        private const val RESULT_MESSAGE = "message"

        @JvmStatic
        fun createIntent(
            context: Context,
            title: Text,
            options: List<OrderMessageActivity.Message>,
            customMessage: OrderMessageActivity.Message?
        ): Intent = Intent(context, SelectMessageActivity::class.java)
            .putExtra(EXTRA_TITLE, title)
            .putParcelableArrayListExtra(EXTRA_OPTIONS, ArrayList(options))
            .putExtra(EXTRA_CUSTOM, customMessage)
    }
}
