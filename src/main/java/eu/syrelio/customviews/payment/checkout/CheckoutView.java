/*
 * Checkout screen that shows price, tips, round-up, cost center and payment method, renders the
 * selected method's input form, and starts payment from the pay button. A PaymentPresenter,
 * assigned to the public presenter field from outside, drives it through the PaymentView
 * callbacks. The view sends user changes back to the presenter and reports outcomes to a
 * CheckoutListener. startPayment validates the current form and loads the first successful user
 * from the session. It then either hands off via onCheckoutReady when a payment password is used,
 * or calls presenter.pay with the WebView user agent. Failure callbacks clear the loading flag and
 * reset the pay button and back handling.
 */
package eu.syrelio.customviews.payment.checkout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import at.austrosoft.t4me.Holl_Inge.R;

import payment5.BraintreePayment;
import payment5.PaymentPresenter;
import payment5.PaymentView;


import kotlin.jvm.functions.Function1;

import com.braintreepayments.api.PaymentMethodNonce;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.order.InputField;
import eu.syrelio.api.model.order.PaymentInput;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.process.PaymentProcessPaymentMethods;
import eu.syrelio.api.model.user.User;
import eu.syrelio.customviews.payment.tipsbutton.TipsButtonView;
import eu.syrelio.features.business.SelectedCostCenter;
import eu.syrelio.features.payment.addpaymentmethod.list.BraintreeNonceHelper;
import eu.syrelio.features.payment.methodselection.PaymentMethodSelectionActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;

import app.common.CurrencyFormatter;

import app.config.AdjustAction;
import app.config.BrandingRepository;

import app.payment.process.PaymentCancelBackCallback;

import glide.ext.DrawableTextViewTarget;
import glide.ext.GlideAccess;

import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;

import logging.Logger;

import form.FormController;
import form.FormField;
import form.FormModel;
import form.FormStorage;

import formfield.BasicFormField;
import formfield.FormSection;

import app.login.UserSession;

import form.FieldError;

import paymentform.CostCenterField;

import app.resource.Resource;
import app.resource.RxExtensions;

import kotlin.Unit;

import timber.log.Timber;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public class CheckoutView extends LinearLayout implements PaymentView {
    /**
     * Taken from the App singleton in setupViews. Supplies the user stream read by startPayment
     * and is refreshed after a user-load error.
     */
    private UserSession userService;

    private CheckoutBinding binding;

    private CheckoutListener checkoutListener;

    /**
     * Assigned from outside after construction. The listeners and onVisibilityAggregated call it
     * without a null check, so it must be set before the view is shown or touched.
     */
    public PaymentPresenter presenter;

    /**
     * Set when pay is tapped before any payment method form exists. setPaymentMethod consumes it
     * and restarts the payment.
     */
    private boolean loadPending;

    /**
     * Holds the running user load. It starts disposed so the first pay tap is allowed.
     */
    private Disposable loadDisposable = Disposables.disposed();

    private OnBackPressedCallback backPressedCallback;

    /**
     * Google Pay nonce flow built once from the hosting activity, used by requestPaymentNonce.
     */
    private Function1<BraintreePayment, Single<PaymentMethodNonce>> braintreeLoader;
    /**
     * Form controller of the method currently shown. It is null until the first setPaymentMethod
     * call.
     */
    private FormController currentFieldModel;
    /**
     * One FormController per payment method id, so returning to a method reuses its controller.
     */
    private final Map<String, FormController> paymentFieldModels = new HashMap<>();

    /**
     * True from a valid pay tap until a failure callback clears it. While true, visibility changes
     * do not refresh totals.
     */
    private boolean loading = false;

    public CheckoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private FormController getOrCreateFieldModel(String methodId) {
        // Lazily creates and stores a controller with its own FormStorage. Repeated calls for the
        // same id return the same instance.
        FormController fieldModel = paymentFieldModels.get(methodId);
        if (fieldModel == null) {
            fieldModel = new FormController(getContext(), new FormStorage());
            paymentFieldModels.put(methodId, fieldModel);
        }
        return fieldModel;
    }

    private void setupViews() {
        final Context context = getContext();
        setOrientation(VERTICAL);
        inflate(context, R.layout.custom_checkout_layout, this);
        binding = new CheckoutBinding(this);

        // Clears any form views from the layout file. Forms are built only by setPaymentMethod.
        binding.formContainer.removeAllViews();
        // The back callback is registered on the hosting activity, so the context must be an
        // AppCompatActivity. startPayment and proceedWithUserAgent enable it, and resetPayButton
        // disables it.
        backPressedCallback = new PaymentCancelBackCallback(getContext());
        ((AppCompatActivity) getContext()).getOnBackPressedDispatcher().addCallback(backPressedCallback);

        userService = App.getInstance().getUserSession();

        binding.tipsView.setTipsButtonValueChangedListener(tipsListener);

        binding.roundUpSwitch.setOnCheckedChangeListener(roundUpListener);
        binding.paymentMethodView.setOnClickListener(paymentMethodClickListener);
        binding.costCenterView.setOnClickListener(costCenterClickListener);
        binding.payButton.setOnClickListener(this::onPayClicked);

        braintreeLoader = BraintreeNonceHelper.createGooglePayFlow((AppCompatActivity) getContext());
    }

    private final CompoundButton.OnCheckedChangeListener roundUpListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every toggle, whether from the user or from setRoundUp, is forwarded to the
            // presenter.
            presenter.setRoundUp(isChecked);
        }
    };

    private final TipsButtonView.TipsButtonValueChangedListener tipsListener = new TipsButtonView.TipsButtonValueChangedListener() {
        @Override
        public void onTipSelected(int tip) {
            // Logs the chosen tip percentage as the event label, then hands it to the presenter.
            Analytics.trackEventWithLabel(AnalyticsCategory.PAYMENT, "PAYMENT_TIP_CHANGED", String.valueOf(tip));
            presenter.setTipPercent(tip);
        }
    };

    private final OnClickListener paymentMethodClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final PaymentMethod paymentMethod = presenter.getSelectedMethod();
            // When nothing is selected, null is passed. Otherwise a one-element list holding the
            // current method is passed.
            final ArrayList<PaymentMethod> methods = paymentMethod == null ? null : CollectionsKt.arrayListOf(paymentMethod);
            final String currency = presenter.getCurrency();
            final Intent intent = PaymentMethodSelectionActivity.createIntent(getContext(), presenter.getCountryCode(), methods, false, null, null, currency, "");
            getContext().startActivity(intent);
        }
    };

    private final OnClickListener costCenterClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the cost-center picker for the presenter's merchant and selected payment id.
            getContext().startActivity(PaymentMethodSelectionActivity.createCostCenterIntent(getContext(), presenter.getMerchantId(), presenter.getSelectedPaymentId(), true));
        }
    };

    private void handleUser(User user) {
        // A null or false flag counts as "no payment password", so payment proceeds directly via
        // proceedWithUserAgent. Only an explicit TRUE defers to the listener's onCheckoutReady.
        if (Boolean.TRUE.equals(user.getPasswordOptions().getPaymentPasswordUsed())) {
            notifyCheckoutReady();
        } else {
            proceedWithUserAgent();
        }
    }

    private void handleUserError(Throwable error) {
        // Refreshes the session, then reuses the connection-error path, which resets the loading
        // state and the pay button.
        userService.refresh();
        onConnectionError();
        Logger.INSTANCE.error(error);
    }

    /**
     * Returns Unit so it can be passed as the Kotlin callback that CostCenterField expects. Each
     * invocation subscribes to the listener's Single and writes the result into the field, logging
     * errors with Timber. checkoutListener must be set.
     */
    private Unit selectCostCenter(CostCenterField costCenterField) {
        checkoutListener.getSelectedCostCenter().subscribe(
                costCenterField::setCostCenter,
                Timber::e
        );
        return Unit.INSTANCE;
    }

    private void notifyCheckoutReady() {
        if (checkoutListener != null) {
            checkoutListener.onCheckoutReady();
        }
    }

    private void showCustomFieldErrors() {
        StringBuilder sb = new StringBuilder();
        // Collects the name of every invalid field from the current form, each followed by ", ".
        for (FieldError error : currentFieldModel.getInvalidFields()) {
            sb.append(error.getFieldName()).append(", ");
        }
        String fieldsListWithComma = sb.toString();
        // Drops the trailing separator. For example, "IBAN, Name, " becomes "IBAN, Name", while an
        // empty list leaves "" unchanged.
        String fieldsListWithoutComma = fieldsListWithComma.length() > 2 ? fieldsListWithComma.substring(0, fieldsListWithComma.length() - 2) : fieldsListWithComma;
        String message = getContext().getString(R.string.payment_error_custom_fields, fieldsListWithoutComma);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    // --------------- Public Interface --------------

    @Override
    public Single<kotlin.Pair<String, PaymentMethodNonce>> loadBraintreeClient(BraintreePayment braintreeConfig) {
        // Logs only whether a client id is present, as a boolean, not the id itself.
        Timber.i("Loading Braintree with a clientId: %s", !TextUtils.isEmpty(braintreeConfig.getClientId()));
        // Results are delivered on the main thread so the presenter can update views directly.
        return BraintreeNonceHelper.verifyPaymentMethod((AppCompatActivity) getContext(), braintreeConfig).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public void setPaymentProcessPaymentMethods(PaymentProcessPaymentMethods paymentProcessPaymentMethods) {
        presenter.onPaymentMethodsLoaded(paymentProcessPaymentMethods);
    }

    public void setCheckoutCallback(CheckoutListener checkoutListener) {
        this.checkoutListener = checkoutListener;
    }

    @Override
    public void onBackendError(BackendError error) {
        // checkoutListener is called here without a null check, so it must be set before the
        // presenter can report a failure.
        loading = false;
        BackendErrorDialog.showError(getContext(), error);
        checkoutListener.onPaymentFailure();
        resetPayButton();
    }

    @Override
    public void onConnectionError() {
        loading = false;
        AlertDialogs.showConnectionError(getContext());
        checkoutListener.onPaymentFailure();
        resetPayButton();
    }

    @Override
    public void setPayButtonAmount(double totalAmount, boolean showAmount, String currency) {
        // With showAmount false, an empty string is substituted into the button label, so no
        // amount is shown.
        String amountAsString = showAmount ? CurrencyFormatter.formatAmount(currency, totalAmount) : "";
        binding.payButton.setText(getContext().getString(R.string.payment_pay_button_action, amountAsString));
    }

    @Override
    public void setPriceInfo(String currency, double serverPrice, double priceWithoutTip, double tip) {

        // Price
        String serverPriceFormatted = CurrencyFormatter.formatAmountInternal(currency, serverPrice, true);
        // The headline shows the server price as given.
        binding.priceText.setText(serverPriceFormatted);

        // Price detail
        int res = tip <= 0 ? R.string.payment_price_text_withoutTip : R.string.payment_price_text_withTip;
        String priceWithoutTipFormatted = CurrencyFormatter.formatAmount(currency, priceWithoutTip);
        String tipFormatted = CurrencyFormatter.formatAmount(currency, tip);
        // A tip of zero or less picks the "without tip" template. Both formatted values are passed
        // either way, and each template uses the arguments it needs.
        String priceDetailText = getContext().getString(res, priceWithoutTipFormatted, tipFormatted);
        binding.priceDetailText.setText(priceDetailText);
    }

    @Override
    public void onPaymentSuccess() {
        // Unlike the failure callbacks, success null-checks checkoutListener and does not clear
        // loading or reset the pay button.
        Analytics.trackEvent(AnalyticsCategory.PAYMENT, "PAYMENT_SUCCESS");

        Analytics.trackAdjustEvent(BrandingRepository.getInstance().resolveAction(AdjustAction.PAY_WITH_APP));

        if (checkoutListener != null) {
            checkoutListener.onPaymentSuccess();
        }
    }

    @Override
    public void onUnknownError() {
        loading = false;
        checkoutListener.onPaymentFailure();
        resetPayButton();
    }

    @Override
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        PaymentInput paymentInput = paymentMethod.getPaymentInput();
        Context context = getContext();

        // insert fields
        binding.formContainer.removeAllViews();
        // Reuses the controller stored for this method id but empties its field list, so the form
        // is rebuilt from the method's current inputs.
        currentFieldModel = getOrCreateFieldModel(paymentMethod.getId());
        currentFieldModel.getFields().clear();
        FormSection section = new FormSection(context);
        for (InputField inputField : paymentInput.getFieldList()) {
            String extraId = inputField.getId();
            String extraTitle = inputField.getTitle();
            String extraValue = inputField.getValue();
            boolean required = inputField.isMandatory();
            FormField extraField;
            // Cost-center inputs become a CostCenterField whose value comes from selectCostCenter.
            // They get no initial value or mandatory flag. Every other input becomes a basic field
            // with its value and mandatory flag.
            if (inputField.isCostCenter()) {
                extraField = new CostCenterField(context, extraId, extraTitle, this::selectCostCenter);
            } else {
                extraField = new BasicFormField(
                        context,
                        extraId,
                        extraTitle,
                        extraValue,
                        required
                );
            }
            section.addField(extraField);
        }
        currentFieldModel.setSection(section);
        currentFieldModel.render(binding.formContainer);

        // A method without inputs hides the container entirely.
        if (paymentInput.getFieldList().isEmpty()) {
            binding.formContainer.setVisibility(GONE);
        } else {
            binding.formContainer.setVisibility(VISIBLE);
        }

        // A pay tap made before any form existed is replayed now that currentFieldModel is set.
        if (loadPending) {
            startPayment();
            loadPending = false;
        }
    }

    public void proceedWithUserAgent() {
        // Back presses are intercepted from here until resetPayButton disables the callback.
        backPressedCallback.setEnabled(true); // Enable custom back press handling
        String userAgent = WebSettings.getDefaultUserAgent(getContext());
        presenter.pay(userAgent);
    }

    @Override
    public void setRoundUp(boolean state) {
        // Logs every time the presenter sets the state. setChecked notifies roundUpListener, and
        // so the presenter, only when the checked state actually changes.
        Analytics.trackEventWithLabel(AnalyticsCategory.PAYMENT, "PAYMENT_ROUND_UP_CHANGED", String.valueOf(state));
        binding.roundUpSwitch.setChecked(state);
    }

    @Override
    public void setRoundUpVisible(boolean visible) {
        binding.roundUpSwitch.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setTips(List<Integer> tips, int selectedTipPercentage) {
        // Shows the tip row with the given percentages and preselects selectedTipPercentage.
        binding.tipsView.setVisibility(VISIBLE);
        binding.tipsView.setTipsData(tips);
        binding.tipsView.setDefaultValue(selectedTipPercentage);
    }

    @Override
    public void hideTips() {
        binding.tipsView.setVisibility(GONE);
    }

    @Override
    public void showCostCenterAmount(double totalAmount, String currency) {
        // Shows the cost-center row, its separator and the formatted amount.
        binding.costCenterView.setVisibility(VISIBLE);
        binding.costCenterSeparator.setVisibility(VISIBLE);
        binding.costCenterText.setText(CurrencyFormatter.formatAmount(currency, totalAmount));
        binding.costCenterText.setVisibility(VISIBLE);
    }

    @Override
    public void hideCostCenter() {
        binding.costCenterView.setVisibility(GONE);
        binding.costCenterSeparator.setVisibility(GONE);
    }

    @Override
    public void setSelectedPaymentMethod(PaymentMethod method) {
        if (method == null) {
            // With no method, the label is cleared and icon loading is skipped.
            binding.paymentMethodText.setText(null);
            return;
        }

        binding.paymentMethodText.setText(method.getTitle());

        String icon = method.getIcon();
        // A method without an icon falls back to the "icon-payment" source.
        if (TextUtils.isEmpty(icon)) {
            icon = "icon-payment";
        }

        if (!TextUtils.isEmpty(icon)) {
            try {
                // Loads the icon into the text view as a compound drawable, scaled with FIT.
                GlideAccess.with(binding.paymentMethodText)
                        .load(icon)
                        .into(new DrawableTextViewTarget(
                                binding.paymentMethodText,
                                16,
                                16f,
                                DrawableTextViewTarget.DrawableScaleType.FIT)
                        );
            } catch (IllegalArgumentException exception) {
                // Only Glide's destroyed-activity error is logged and swallowed. Any other
                // IllegalArgumentException is rethrown.
                if (TextUtils.equals(exception.getMessage(), "You cannot start a load for a destroyed activity")) {
                    Logger.INSTANCE.error(exception);
                    return;
                }
                throw exception;
            }
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);

        // Refreshes totals each time the view becomes visible, unless a payment is in progress.
        if (isVisible && !loading) {
            presenter.updateTotals();
        }
    }

    @Override
    public void startPayment() {
        // The form must exist before it can be validated. Otherwise the request is parked in
        // loadPending.
        if (currentFieldModel == null) {
            // We are not ready, wait until payment fields are fetched
            loadPending = true;
            return;
        }

        if (currentFieldModel.isValid()) {

            // A fresh Disposables.disposed() is treated as finished by this check; only a still running
            // user load blocks a second tap.
            if (!loadDisposable.isDisposed()) {
                // Already loading
                Logger.INSTANCE.error(new IllegalStateException("Already loading user"));
                return;
            }

            // Marks the payment as running and shows the button spinner before the user load
            // starts, so visibility changes stop refreshing totals.
            loading = true;
            binding.payButton.setLoading(true);

            backPressedCallback.setEnabled(true); // Enable custom back press handling

            // Releases the previous, already finished subscription before replacing it.
            loadDisposable.dispose();

            Logger.INSTANCE.log("Load user");
            // Logs each emission, then compose(RxExtensions::unwrapSuccess) is applied before
            // taking the first element. That element is delayed one second and delivered on the
            // main thread to handleUser or handleUserError.
            loadDisposable = userService.getStream()
                    .doOnNext(CheckoutView::logUser)
                    .compose(RxExtensions::unwrapSuccess)
                    .firstElement()
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::handleUser,
                            this::handleUserError
                    );
        } else {
            // An invalid form shows a toast naming the invalid fields, and no payment starts.
            showCustomFieldErrors();
        }
    }

    @Override
    public void disablePayButton() {
        binding.payButton.setEnabled(false);
    }


    @Override
    public void resetPayButton() {
        // Called by each failure callback. It stops intercepting back presses, re-enables the
        // button and clears its spinner.
        backPressedCallback.setEnabled(false); // Disable custom back press handling
        binding.payButton.setEnabled(true);
        binding.payButton.setLoading(false);
    }

    @Override
    public Single<PaymentMethodNonce> requestPaymentNonce(BraintreePayment braintreeConfig, String prefillAddress) {
        // Runs the Google Pay flow created in setupViews and delivers the nonce on the main
        // thread.
        return braintreeLoader.invoke(braintreeConfig).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Map<String, FormModel> getPaymentFieldModel() {
        // Maps every stored controller to its model, keyed by method id. The result covers methods
        // shown earlier, not only the current one.
        return MapsKt.mapValues(paymentFieldModels, CheckoutView::getFieldModel);
    }

    private static FormModel getFieldModel(Map.Entry entry) {
        // The raw entry is cast because only FormController values are stored in
        // paymentFieldModels.
        return ((FormController) entry.getValue()).getModel();
    }

    private void onPayClicked(View v) {
        startPayment();
    }

    private static void logUser(Resource<User> userResource) {
        // Logs the whole resource through its string form.
        Logger.INSTANCE.log("User: " + userResource);
    }

    /**
     * Host contract for payment outcomes and checkout handoff. getSelectedCostCenter supplies the
     * value for CostCenterField.
     */
    public interface CheckoutListener {
        void onPaymentSuccess();
        void onPaymentFailure();
        void onCheckoutReady();

        Single<SelectedCostCenter> getSelectedCostCenter();
    }
}
