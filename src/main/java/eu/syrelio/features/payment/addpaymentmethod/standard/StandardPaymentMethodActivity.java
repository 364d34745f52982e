/*
 * Screen for adding a payment method of a standard type. PaymentFormPresenter builds the form from
 * the type's input fields, and this activity renders it through showForm. The presenter checks and
 * posts the form, and calls back through PaymentFormView for progress, errors and success. When it
 * needs a cost center, getSelectedCostCenter opens the picker and returns a Single, which
 * onActivityResult completes.
 */
package eu.syrelio.features.payment.addpaymentmethod.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialogs.BackendErrorDialog;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.features.business.CostCenterSelectionActivity;
import eu.syrelio.features.business.SelectedCostCenter;

import form.FormController;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import paymentform.PaymentFormPresenter;
import paymentform.PaymentFormView;

import view.form.FormLayoutHolder;

/**
 * Adds a payment method of a standard type: the type's input fields as a form, checked and
 * posted by PaymentFormPresenter. Returns the created method as "method" with RESULT_OK.
 */
public class StandardPaymentMethodActivity extends AppCompatActivity implements PaymentFormView {

    /**
     * Request code that onActivityResult uses to recognise the cost center picker's result.
     */
    private static final int REQUEST_COST_CENTER = 34;

    private PaymentFormPresenter presenter;
    private FormLayoutHolder formHolder;
    private ProgressBar progress;
    private Button submitButton;
    /**
     * The request waiting for a cost center; null when none is pending. Each new request replaces
     * it.
     */
    private SingleSubject<SelectedCostCenter> pendingCostCenter;

    public static Intent createIntent(Context context, PaymentMethodType type, @Nullable List<SettlementType> settlementTypes) {
        Intent intent = new Intent(context, StandardPaymentMethodActivity.class);
        intent.putExtra("type", type);
        // A null list is stored as an empty ArrayList, so the extra is always a serializable list.
        intent.putExtra("settlementTypes", settlementTypes == null ? new ArrayList<SettlementType>() : new ArrayList<>(settlementTypes));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_payment_method);
        formHolder = new FormLayoutHolder(this);
        progress = findViewById(R.id.progress);
        submitButton = findViewById(R.id.btSubmit);

        PaymentMethodType type = (PaymentMethodType) getIntent().getSerializableExtra("type");
        setTitle(type.getTitle());
        presenter = new PaymentFormPresenter(this, App.getInstance().getSessionStore(), type);
        // A type without payment input gives an empty form.
        presenter.prepareForm(this, type.getPaymentInput() == null ? Collections.emptyList() : type.getPaymentInput().getFieldList());

        submitButton.setOnClickListener(v -> {
            // Nothing is sent while the presenter reports the form as invalid.
            if (presenter.isValid()) {
                presenter.submit();
            }
        });
    }

    @Override
    public void showForm(FormController formController) {
        formController.render(formHolder.formLayout);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
        // The button stays disabled while a request runs, so it cannot be submitted twice.
        submitButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
        submitButton.setEnabled(true);
    }

    @Override
    public void showError(BackendError backendError) {
        BackendErrorDialog.showError(this, backendError);
    }

    @Override
    public void onPaymentMethodAdded(PaymentMethodPostResult paymentMethodPostResult) {
        Intent data = new Intent();
        data.putExtra("method", paymentMethodPostResult.getPaymentMethod());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Opens the cost center selection; the Single gives the picked one, or fails when the user
     * goes back without picking.
     */
    @Override
    public Single<SelectedCostCenter> getSelectedCostCenter() {
        // A new subject is made for each call. An earlier one that was still waiting is dropped
        // and never completes.
        pendingCostCenter = SingleSubject.create();
        startActivityForResult(CostCenterSelectionActivity.createIntent(this), REQUEST_COST_CENTER);
        return pendingCostCenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or with no request waiting, are ignored.
        if (requestCode == REQUEST_COST_CENTER && pendingCostCenter != null) {
            SelectedCostCenter costCenter = data == null ? null : data.getParcelableExtra("cost_center");
            // Cancelling, or returning without a cost center, fails the Single with
            // IllegalStateException.
            if (resultCode == Activity.RESULT_OK && costCenter != null) {
                pendingCostCenter.onSuccess(costCenter);
            } else {
                pendingCostCenter.onError(new IllegalStateException("No cost center selected"));
            }
            // Cleared so that a later result cannot complete the same subject again.
            pendingCostCenter = null;
        }
    }
}
