/*
 * Drives phone code verification. onCreate builds an SmsStore over the intent's number and the
 * SmsCodeManager, hands it to the presenter and wires the buttons. The presenter answers through
 * the VerificationView methods below. Codes the manager reads arrive while the screen is started,
 * fill the field and are submitted as if typed. Success clears the stored code and finishes with
 * RESULT_OK.
 */
package eu.syrelio.features.login.smscode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.activity.BaseActivity2;
import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;
import app.login.sms.SmsVerificationPresenter;
import app.login.sms.VerificationPresenter;
import app.login.sms.VerificationView;
import at.austrosoft.t4me.Holl_Inge.R;
import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Confirms the signed-in user's phone number with the code the backend sends by SMS. A code read
 * from the incoming SMS is filled in and submitted on its own. Ends with RESULT_OK once the number
 * is confirmed.
 */
public class SmsCodeActivity extends BaseActivity2 implements VerificationView {
    /**
     * Extra keys written by the two intent factories; observePhone reads the phone extra back.
     */
    private static final String EXTRA_PHONE = "phone";
    private static final String EXTRA_PHONE_COMPLETION = "phoneNumberCompletion";

    private VerificationPresenter presenter;
    private SmsCodeManager smsCodeManager;
    /**
     * Never null, so onStop can dispose it without a check.
     */
    private Disposable codeSubscription = Disposables.empty();
    private TextView description;
    private EditText codeField;

    /** After registration: confirm the number the account was registered with. */
    public static Intent createRegisterIntent(Context context, String phone) {
        return new Intent(context, SmsCodeActivity.class).putExtra(EXTRA_PHONE, phone);
    }

    /** Confirm a number added to an existing account (phone number completion). */
    public static Intent createPhoneValidationIntent(Context context, String phone, boolean phoneNumberCompletion) {
        // Builds on the register intent, so it carries the phone extra too, plus the completion
        // flag.
        return createRegisterIntent(context, phone).putExtra(EXTRA_PHONE_COMPLETION, phoneNumberCompletion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_code);
        setupToolbar();

        description = findViewById(R.id.tvSmsDescription);
        codeField = findViewById(R.id.etSmsCode);
        Button confirmButton = findViewById(R.id.btConfirmPhone);
        Button resendButton = findViewById(R.id.btResendSms);

        smsCodeManager = SmsCodeManager.Companion.get(this);
        // The store gets the number through observePhone, which a subclass may override. It clears
        // codes through the same manager this screen listens to.
        SmsStore smsStore = new SmsStore(observePhone(), smsCodeManager);
        presenter = new SmsVerificationPresenter(this, smsStore, App.getInstance().getSessionStore());

        confirmButton.setOnClickListener(v -> submit());
        resendButton.setOnClickListener(v -> presenter.requestSmsCode());

        presenter.startObserving();
        smsCodeManager.startListening();
        // The first code is asked for when the screen opens; a restored screen keeps the old one.
        if (savedInstanceState == null) {
            presenter.requestSmsCode();
        }
    }

    /** The number to confirm: the one this screen was opened with. */
    protected Observable<String> observePhone() {
        // A missing extra becomes the empty string, because RxJava's Observable.just rejects null.
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        return Observable.just(phone == null ? "" : phone);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new subscription on each start. Results are moved to the main thread because
        // onCodeReceived writes to the text field.
        codeSubscription = smsCodeManager.observeResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCodeReceived);
    }

    @Override
    protected void onStop() {
        // Ends delivery while stopped; the next onStart subscribes again.
        codeSubscription.dispose();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops observing and disposes all presenter work, so no callback reaches this activity
        // after it is destroyed.
        presenter.stopObserving();
        presenter.disposeAll();
        super.onDestroy();
    }

    private void onCodeReceived(String code) {
        // The code goes into the field first, because submit reads it from there, and is then
        // submitted without a tap.
        codeField.setText(code);
        submit();
    }

    private void submit() {
        // Trimmed, so a field holding only spaces counts as empty: "  " becomes "" and shows the
        // error.
        String code = codeField.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeField.setError(getString(R.string.error_missing_field));
            return;
        }
        presenter.submitPhoneCode(code);
    }

    @Override
    public void showPhoneNumber(String number) {
        description.setText(getString(R.string.sms_code_description, number));
    }

    @Override
    public void showError(BackendError error) {
        BackendErrorDialog.showError(this, error);
    }

    @Override
    public void showSmsConfirmed() {
        // Forgets the code that was read, so a later verification through the same manager does
        // not start with it.
        smsCodeManager.clearResult();
        // Callers learn of success only through RESULT_OK; any other way out leaves Android's
        // default RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showGenericError() {
        AlertDialogs.showConnectionError(this);
    }
}
