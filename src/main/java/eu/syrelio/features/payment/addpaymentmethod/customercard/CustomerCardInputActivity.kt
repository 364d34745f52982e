/*
 * Screen for adding a customer card. PaymentMethodViewModel gets the payment method type from the
 * intent extras through its SavedStateHandle, provides one or two field definitions, and receives
 * what the user types. Submission can come from the submit button or from a scanned QR code. Both
 * paths go through submit, which returns the created method on success or shows a backend error
 * dialog. The view model's streams control the button and the progress bar.
 */
package eu.syrelio.features.payment.addpaymentmethod.customercard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.ErrorMapper
import app.dialogs.BackendErrorDialog
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.material.textfield.TextInputLayout
import eu.syrelio.App
import eu.syrelio.api.model.payment.PaymentMethodType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import payment.PaymentMethodViewModel
import payment.PaymentViewModelFactory
import payment.QrCodeScanContract
import payment.SubmitSuccessResult

/**
 * Adds a customer card: its number typed into one or two fields, or (for a QR code card) read
 * with the scanner. Returns the created method as "method" with RESULT_OK.
 */
class CustomerCardInputActivity : AppCompatActivity() {

    /**
     * The factory gets the intent extras as defaults, so the type put in by createIntent is
     * already in the SavedStateHandle.
     */
    private val viewModel: PaymentMethodViewModel by viewModels {
        object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                PaymentViewModelFactory.newInstance(handle, App.instance.sessionStore) as T
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * Registered as a field, so it is set up before the activity starts, as
     * registerForActivityResult requires. A null code from a cancelled scan is ignored.
     */
    private val scanCode = registerForActivityResult(QrCodeScanContract()) { code ->
        if (code != null) submit(viewModel.submitCode(code))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_card_input)
        title = viewModel.paymentMethodName

        // The second field may be null, and then only one input is shown.
        val (firstField, secondField) = viewModel.inputFieldPair
        val firstLayout = findViewById<TextInputLayout>(R.id.tilFirstInput)!!
        val secondLayout = findViewById<TextInputLayout>(R.id.tilSecondInput)!!
        firstLayout.hint = firstField.title
        // Every text change goes to the view model, which decides through canSubmitStream whether
        // submitting is allowed.
        findViewById<EditText>(R.id.etFirstInput)!!.doAfterTextChanged { viewModel.setFirstManualInput(it.toString()) }
        if (secondField != null) {
            secondLayout.hint = secondField.title
            findViewById<EditText>(R.id.etSecondInput)!!.doAfterTextChanged { viewModel.setSecondManualInput(it.toString()) }
        } else {
            secondLayout.visibility = View.GONE
        }

        // createIntent always sets this extra, under the same key the view model reads.
        val type = intent.getSerializableExtra(PaymentMethodViewModel.paymentMethodTypeKey) as PaymentMethodType
        val scanButton = findViewById<Button>(R.id.btScanCode)!!
        // Only types with isKundenkarteQrcode offer the scanner.
        scanButton.visibility = if (type.isKundenkarteQrcode) View.VISIBLE else View.GONE
        scanButton.setOnClickListener { scanCode.launch(null) }

        val submitButton = findViewById<Button>(R.id.btSubmit)!!
        val progress = findViewById<ProgressBar>(R.id.progress)!!
        submitButton.setOnClickListener { submit(viewModel.submit()) }
        // The button follows the view model's verdict, and the progress bar its loading state.
        disposables.add(viewModel.canSubmitStream.subscribe { submitButton.isEnabled = it })
        disposables.add(viewModel.loadingObservable.subscribe { progress.visibility = if (it) View.VISIBLE else View.GONE })
    }

    /**
     * Both typed and scanned numbers end here. A result that arrives after onDestroy is dropped
     * because clear disposes the subscription.
     */
    private fun submit(request: Single<SubmitSuccessResult>) {
        disposables.add(
            request.observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                setResult(Activity.RESULT_OK, Intent().putExtra("method", result.paymentMethod))
                finish()
            }, { error ->
                ErrorMapper.fromThrowable(error)?.let { BackendErrorDialog.showError(this, it) }
            })
        )
    }

    override fun onDestroy() {
        // Cancels pending submissions and stream subscriptions before the activity goes away.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, type: PaymentMethodType): Intent =
            Intent(context, CustomerCardInputActivity::class.java)
                .putExtra(PaymentMethodViewModel.paymentMethodTypeKey, type)
    }
}
