/*
 * Lets the user type a four-character pairing code and passes it to a pairing presenter, which
 * answers through the PaymentPairingCallback methods. A code is sent when the PIN field reports a
 * complete four-character entry, or when the external next button is clicked. That button is
 * enabled only while the text is exactly four characters long. setPaymentProcessID creates the
 * presenter, and setNextButton should be called before typing starts because every edit updates
 * the button. Successful results go on to the CodeInputCallback, and errors are shown in a dialog.
 */
package eu.syrelio.customviews.payment.codeinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.dialogs.BackendErrorDialog;
import app.payment.pairing.PairingCodeSource;
import app.payment.pairing.PaymentPairingCallback;
import app.payment.pairing.PaymentPairingPresenter;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.payment.process.PaymentProcess;

import app.util.KeyboardUtils;
import app.util.TextChangeListener;

public class CodeInputLayout extends LinearLayout implements PaymentPairingCallback {
    public TextView description;
    public PinEntryEditText pinEntry;
    private Button nextButton;
    private CodeInputCallback callback;
    private PairingCodeSource presenter;

    /**
     * Sends whatever the field holds; the button is enabled only at four characters, so a click
     * normally sends a complete code.
     */
    private OnClickListener nextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.submitPairingCode(pinEntry.getText().toString());
        }
    };

    /**
     * Sends the code as soon as the field reports it complete, but only for a four-character entry
     * and only once setPaymentProcessID has created a presenter; otherwise nothing is sent.
     */
    private PinEntryEditText.OnPinEnteredListener pinEnteredListener = new PinEntryEditText.OnPinEnteredListener() {
        @Override
        public void onPinEntered(CharSequence str) {
            if ((str.length() == 4) && (presenter != null))
                presenter.submitPairingCode(str.toString());
        }
    };

    public interface CodeInputCallback {
        void onPaymentProcess(PaymentProcess paymentProcess);
    }

    public CodeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Attaches the inflated children directly to this layout, so the findViewById calls below
        // search this view.
        inflate(getContext(), R.layout.custom_code_input_layout, this);
        description = findViewById(R.id.tvDescription);
        pinEntry = findViewById(R.id.txt_pin_entry);
        pinEntry.setOnPinEnteredListener(pinEnteredListener);

        // Keeps the button state in step with each edit: typing the fourth character enables it,
        // and deleting one disables it again.
        pinEntry.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                updateNextButton(text.length());
            }
        });
    }

    /*
     * PaymentPairingCallback
     */
    @Override
    public void onPairingError(BackendError error) {
        // Records the failed code attempt before the backend's error is shown to the user.
        Analytics.trackEvent(AnalyticsCategory.PAYMENT, "PAYMENT_INVALID_AUTH_CODE");
        BackendErrorDialog.showError(getContext(), error);
    }

    /*
     * PaymentPairingCallback
     */
    @Override
    public void onPaymentProcess(PaymentProcess paymentProcess) {
        // If no callback is registered, a successful pairing result is dropped.
        if (callback != null)
            callback.onPaymentProcess(paymentProcess);
    }

    public void setNextButton(Button button) {
        nextButton = button;
        nextButton.setOnClickListener(nextClickListener);
        // Applies the current text length to the new button, in case the field already holds text.
        updateNextButton(pinEntry.length());
    }

    public void setPaymentProcessID(String paymentProcessID) {
        // Each call replaces the presenter, so later submissions use this payment process ID and
        // the app's session store.
        presenter = new PaymentPairingPresenter(this, App.getInstance().getSessionStore(), paymentProcessID);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view moves focus into the PIN field and opens the keyboard so typing can
        // start at once; hiding it does neither.
        if (visibility == View.VISIBLE) {
            pinEntry.requestFocus();
            KeyboardUtils.showKeyboard(pinEntry);
        }
    }

    // The code is complete at four characters
    private void updateNextButton(int textLength) {
        nextButton.setEnabled(textLength == 4);
    }

    public void setCodeInputCallback(CodeInputCallback callback) {
        this.callback = callback;
    }

    public void setDescriptionText(String text) {
        description.setText(text);
    }
}
