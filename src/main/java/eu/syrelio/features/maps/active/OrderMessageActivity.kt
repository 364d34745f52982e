/*
 * Shows predefined driver messages from intent extras and, when a custom message extra is present,
 * a text field for free text. Tapping an option or typing posts both the display text and a
 * MessageToDriver to the view model. The view model's message stream sets the submit button state
 * and the highlighted row, and its text stream keeps the input field in sync. Submit calls
 * dismiss, and the first dismiss is paired with the latest message and sent through updateOrder
 * behind a progress dialog. A successful send is tracked before the screen finishes.
 */
package eu.syrelio.features.maps.active

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.austrosoft.t4me.Holl_Inge.R
import app.analytics.Analytics
import app.analytics.AnalyticsCategory
import app.api.ApiService
import app.activity.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.common.Text
import app.api.ErrorMapper
import app.dialogs.BackendErrorDialog
import eu.syrelio.api.model.order.MessageToDriver
import eu.syrelio.api.model.order.OptionContact
import eu.syrelio.api.model.order.OrderUpdate
import eu.syrelio.api.model.order.Value
import eu.syrelio.forms.Dimension
import eu.syrelio.forms.DividerItemDecoration
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import logging.Logger
import analytics.ScreenNamed
import java.util.ArrayList

/**
 * Activity to pick a message and send it to the driver.
 */
class OrderMessageActivity : BaseActivity(), ScreenNamed {
    companion object {
        /**
         * Selection id used for a custom message, so the adapter can tell it apart from predefined
         * message ids.
         */
        private const val CUSTOM_ID = "%custom%"

        private const val EXTRA_ID = "id"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_MESSAGE_TITLE = "title"
        private const val EXTRA_OPTIONS = "options"
        private const val EXTRA_CUSTOM_MESSAGE = "custom_message"
        private const val EXTRA_ORDER_ID = "order_id"

        /**
         * Puts every extra onCreate reads. The custom message extra is always set here, so a
         * screen opened this way always shows the text field. The title is wrapped in Text.Literal
         * because onCreate reads it back as a serializable Text.
         */
        fun newIntent(context: Context, orderId: String, option: OptionContact): Intent {
            return Intent(context, OrderMessageActivity::class.java)
                .putExtra(EXTRA_ID, option.id)
                .putExtra(EXTRA_TYPE, option.type)
                .putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_MESSAGE_TITLE, Text.Literal(option.title))
                .putExtra(EXTRA_CUSTOM_MESSAGE, Message(CUSTOM_ID, context.getString(R.string.driver_custom_message_hint)))
                .putParcelableArrayListExtra(EXTRA_OPTIONS, ArrayList(option.messageSuggestions.map { Message(it.id, it.title) }))
        }
    }

    lateinit var viewModel: OrderMessageViewModel

    @Inject
    lateinit var apiService: ApiService

    private lateinit var adapter: OrderMessageAdapter
    private lateinit var optionId: String
    private lateinit var optionType: String
    @Suppress("PropertyName")
    private var custom_message: Message? = null

    /**
     * Cleared while the text stream writes into the field so that setText does not echo back as a
     * new custom message, then restored to forward user typing.
     */
    var textCallback: ((String) -> Unit)? = null
    /**
     * Only assigned when the custom message extra exists; without it, typed text goes nowhere.
     */
    private var customSubmit: ((String) -> Unit)? = null
    private var focusCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_message)

        setSupportActionBar(findViewById(R.id.toolbarWithBanner))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = ViewModelProvider(this, viewModelFactory).get(OrderMessageViewModel::class.java)

        // Set up recycler view
        adapter = OrderMessageAdapter {
            // Posting the title as text makes the text stream copy it into the input field as
            // well.
            viewModel.postMessageText(it.title)
            viewModel.postMessage(MessageToDriver.Predefined(it.uid))
        }
        findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            adapter = this@OrderMessageActivity.adapter.adapter
            layoutManager = LinearLayoutManager(this@OrderMessageActivity)
            addItemDecoration(DividerItemDecoration(this@OrderMessageActivity, Dimension.listPaddingStart))
        }

        // Read intents
        optionId = intent.getStringExtra(EXTRA_ID)!!
        // Both extras are required; a missing one throws on the non-null assertion.
        optionType = intent.getStringExtra(EXTRA_TYPE)!!
        custom_message = intent.getParcelableExtra(EXTRA_CUSTOM_MESSAGE)

        // With a custom entry the input is shown and row checks are hidden; without one the input
        // is hidden and checks are shown.
        if (custom_message != null) {
            findViewById<TextInputLayout>(R.id.input_layout)!!.visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.input)!!.apply {
                hint = custom_message?.title
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(text: Editable?) {
                        textCallback?.invoke(text?.toString() ?: "")
                    }

                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                })
            }

            customSubmit = {
                viewModel.postMessageText(it)
                viewModel.postMessage(MessageToDriver.Custom(it))
            }
            adapter.showChecks = false
        } else {
            findViewById<TextInputLayout>(R.id.input_layout)!!.visibility = View.GONE
            adapter.showChecks = true
        }

        // May be null here; it is passed on to updateOrder unchanged.
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID)

        val title = intent.getSerializableExtra(EXTRA_MESSAGE_TITLE) as Text
        this.title = title.resolve(this)

        // A missing options extra throws here.
        val options = intent.getParcelableArrayListExtra<Message>(EXTRA_OPTIONS)!!
        adapter.options = options

        // Observe selection
        destroyDisposables += viewModel.observeMessage()
            .subscribe { message ->
                findViewById<Button>(R.id.btnSubmit)!!.apply {
                    // A custom message needs non-empty text, Empty disables the button, and any
                    // other message such as Predefined enables it.
                    isEnabled = when (message) {
                        is MessageToDriver.Custom -> message.message.isNotEmpty()
                        is MessageToDriver.Empty -> false
                        else -> true
                    }
                }
                // A custom message highlights CUSTOM_ID, and a predefined one highlights its own
                // id.
                adapter.selectedId = when (message) {
                    is MessageToDriver.Custom -> CUSTOM_ID
                    is MessageToDriver.Predefined -> message.id
                    else -> ""
                }
            }

        // Observe message
        destroyDisposables += viewModel.observeMessageText()
            .subscribe { text ->
                textCallback = null

                findViewById<TextInputEditText>(R.id.input)!!.apply {
                    // Comparing first avoids resetting the cursor when the text already matches,
                    // for example when the field's own typing comes back. setSelection then puts
                    // the cursor at the end.
                    if (this.text.toString() != text) {
                        setText(text)
                        setSelection(text.length)
                    }
                    setOnFocusChangeListener { _, isFocused ->
                        if (isFocused) {
                            focusCallback?.invoke()
                        }
                    }
                }

                // Reinstated only after the field is updated, so the next user edit becomes a
                // Custom message again.
                textCallback = {
                    customSubmit?.invoke(it)
                }
            }

        // Observe dismiss
        destroyDisposables += viewModel.observeDismiss()
            .withLatestFrom(viewModel.observeMessage(), BiFunction<Unit, MessageToDriver, MessageToDriver> { _, second -> second })
            .firstElement()
            .flatMap {
                // withLatestFrom pairs the dismiss with the most recent message, and firstElement
                // lets only the first dismiss through.
                submit(orderId, it)
            }
            .doOnError {
                // The error dialog is shown, then onErrorComplete ends the stream without calling
                // finish.
                showError(it)
            }
            .onErrorComplete()
            .subscribe({ customMessageSent ->
                Analytics.trackEventWithLabel(AnalyticsCategory.MESSAGE_TO_DRIVER, "MESSAGE_SENT", customMessageSent.toString())
                // Reached only after updateOrder succeeded, with the label set to whether the
                // message was custom.
                finish()
            }, {
                Logger.INSTANCE.error(it)
            })

        findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
            // Submitting goes through the view model, which triggers the dismiss chain set up
            // above.
            viewModel.dismiss()
        }
    }

    /**
     * Submits a message to the driver.
     */
    private fun submit(orderId: String?, message: MessageToDriver): Maybe<Boolean> {
        // The update carries a single value holding the option id and type from the intent
        // together with the chosen message.
        val value = Value(optionId, message, optionType)
        val update = OrderUpdate(listOf(value), MessageToDriver::class.java)
        // A progress dialog runs during the request. Once the request completes, the chain emits
        // whether the message was custom, which becomes the analytics label.
        return apiService.updateOrder(orderId, update)
            .observeOn(AndroidSchedulers.mainThread())
            .let { ProgressDialogUtil.withProgress(it, this, getString(R.string.order_message_send_progress_title)) }
            .andThen(Maybe.just(message is MessageToDriver.Custom))
    }

    /**
     * Helper method to show a [Throwable] to the user.
     */
    private fun showError(throwable: Throwable) {
        // Maps the throwable to a backend error before displaying it.
        BackendErrorDialog.showError(this, ErrorMapper.fromThrowable(throwable))
    }

    /**
     * Parcelable so option lists and the custom entry can travel in intent extras.
     */
    @Parcelize
    data class Message(
        val uid: String,
        val title: String
    ) : Parcelable

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen without sending anything.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
