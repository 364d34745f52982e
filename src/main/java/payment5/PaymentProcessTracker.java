/*
 * Runs a payment process: computes tip, rounding and coupon totals, keeps the selected method in a
 * PaymentSelector, pushes each result to the PaymentView and submits the final request.
 * loadPaymentProcess stores the process and then runs updateTotals. That call feeds the new
 * amounts to the selector before updateCoupons and updateView refresh the pay button; until then,
 * updateTotals only refreshes the selection display. pay either submits directly or asks the view
 * for a nonce. In the nonce case, the handler classes finish the request through the static
 * getView and submitRequest accessors.
 */
package payment5;

import app.api.ApiService;
import app.api.ErrorMapper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.common.CurrencyFormatter;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.PaymentMethodTypes;
import eu.syrelio.api.model.payment.PaymentSettings;
import eu.syrelio.api.model.payment.process.BrowserInfo;
import eu.syrelio.api.model.payment.process.PaymentProcess;
import eu.syrelio.api.model.payment.process.PaymentProcessPaymentMethods;
import eu.syrelio.api.model.payment.process.PaymentRequest;
import eu.syrelio.api.model.payment.process.PaymentRequestPaymentMethod;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import app.logging.Logger;

import app.payment3.PaymentSelector;

public final class PaymentProcessTracker implements PaymentPresenter {
    
    private final PaymentView view;
    
    private final ApiService apiService;
    
    private final PaymentSelector paymentProcessManager;
    
    /**
     * This stays null until loadPaymentProcess runs; while it is null, updateTotals does nothing
     * beyond updateView.
     */
    @org.jetbrains.annotations.Nullable
    private PaymentProcess paymentProcess;
    
    /**
     * Holds the process currency set in loadPaymentProcess. getCurrency returns it, and
     * updateCoupons passes it to the view as the currency.
     */
    @org.jetbrains.annotations.Nullable
    private String paymentId;
    
    /**
     * Starts at 10 until loadPaymentProcess replaces it with the settings' selected value. It is
     * applied only while the process shows payment settings.
     */
    private int tipPercent;
    
    private boolean roundUp;
    
    public PaymentProcessTracker(PaymentView view, ApiService apiService, PaymentSelector paymentProcessManager) {
        super();
        this.view = view;
        this.apiService = apiService;
        this.paymentProcessManager = paymentProcessManager;
        this.tipPercent = 10;
    }
    
    /**
     * Replaces the browser info with one built from the agent, then posts the request on the io
     * scheduler and delivers results on the main thread. On success the view is told. On failure
     * the error is recorded to Crashlytics, logged, and shown as a mapped backend error or, when
     * mapping yields null, as a generic one.
     */
    private final void submitPaymentRequest(PaymentRequest request, String agent) {
        PaymentRequest requestWithBrowser = request.copy(request.getProcessID(), request.getTipAmount(), request.getFullAmount(), request.getPaymentMethods(), new BrowserInfo(agent));
        Completable completable = apiService.createPayment(requestWithBrowser).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        completable.subscribe(() -> view.onPaymentSuccess(), e -> {
            FirebaseCrashlytics.getInstance().recordException(e);
            Logger.logThrowable(e);
            BackendError backendError = ErrorMapper.fromThrowable(e);
            if (backendError != null) {
                view.onBackendError(backendError);
            } else {
                view.onUnknownError();
            }
        });
    }
    
    /**
     * Picks the first active method whose isSelected is TRUE; a null flag counts as unselected.
     * Failing that, it takes the first method regardless of activity, or null for an empty list.
     * updateCoupons then refreshes the view, and a null selection disables the pay button.
     */
    private final void selectDefaultMethod() {
        PaymentMethod defaultMethod = null;
        for (PaymentMethod method : getPaymentMethods()) {
            if (method.isActive() && Boolean.TRUE.equals(method.isSelected())) {
                defaultMethod = method;
                break;
            }
        }
        if (defaultMethod == null) {
            List<PaymentMethod> methods = getPaymentMethods();
            defaultMethod = methods.isEmpty() ? null : methods.get(0);
        }
        paymentProcessManager.setSelectedMethod(defaultMethod);
        updateCoupons();
    }
    
    /**
     * A selected method enables the pay button, and its input form is shown only if it has payment
     * input. With no selection the button is disabled.
     */
    private final void updateView() {
        PaymentMethod method = paymentProcessManager.getSelectedMethod();
        view.setSelectedPaymentMethod(method);
        if (method != null) {
            if (method.getPaymentInput() != null) {
                view.setPaymentMethod(method);
            }
            view.resetPayButton();
        } else {
            view.disablePayButton();
        }
    }
    
    @Override()
    public void pay(String agent) {
        // The request is built from the form values once, before the branches, so every path
        // submits this same base request.
        Map<String, form.FormModel> paymentFieldModel = view.getPaymentFieldModel();
        PaymentRequest request = paymentProcessManager.buildRequest(paymentFieldModel);
        List<PaymentMethod> methods = paymentProcessManager.getSelectedMethods();

        // Request entries are kept when their id belongs to a selected method of Braintree type;
        // the next block does the same for types that isGooglepayBraintree accepts.
        List<String> braintreeIds = new ArrayList<>();
        for (PaymentMethod method : methods) {
            if (PaymentMethodTypes.INSTANCE.isBraintree(method.getType())) {
                braintreeIds.add(method.getId());
            }
        }
        List<PaymentRequestPaymentMethod> braintreeMethods = new ArrayList<>();
        for (PaymentRequestPaymentMethod requestMethod : request.getPaymentMethods()) {
            if (braintreeIds.contains(requestMethod.getId())) {
                braintreeMethods.add(requestMethod);
            }
        }

        List<String> googlePayIds = new ArrayList<>();
        for (PaymentMethod method : methods) {
            if (PaymentMethodTypes.INSTANCE.isGooglepayBraintree(method.getType())) {
                googlePayIds.add(method.getId());
            }
        }
        List<PaymentRequestPaymentMethod> googlePayMethods = new ArrayList<>();
        for (PaymentRequestPaymentMethod requestMethod : request.getPaymentMethods()) {
            if (googlePayIds.contains(requestMethod.getId())) {
                googlePayMethods.add(requestMethod);
            }
        }

        // Braintree-typed entries take precedence over the other nonce type. When there are
        // several, a non-fatal is recorded and only the first one goes through the nonce flow.
        if (!braintreeMethods.isEmpty()) {
            if (braintreeMethods.size() > 1) {
                FirebaseCrashlytics.getInstance()
                        .recordException(new IllegalStateException("More than one braintree method selected"));
            }
            PaymentRequestPaymentMethod requestMethod = braintreeMethods.get(0);
            PaymentMethod paymentMethod = null;
            for (PaymentMethod candidate : paymentProcessManager.getSelectedMethods()) {
                if (Objects.equals(candidate.getId(), requestMethod.getId())) {
                    paymentMethod = candidate;
                    break;
                }
            }
            // The id was taken from these same selected methods above, so a match is expected;
            // without one, pay throws.
            if (paymentMethod == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            String clientId = paymentMethod.getClientId();
            // A null client id throws here, before any nonce request starts.
            Objects.requireNonNull(clientId);
            BraintreePayment payment = new BraintreePayment(clientId, paymentMethod.getCurrency(), requestMethod.getAmount(), paymentMethod.getUse3dSecure());
            // The pair is handed to PayPalNonceHandler, which fills the entry and submits it; any
            // failure goes to BraintreeErrorHandler.
            Single<kotlin.Pair<String, com.braintreepayments.api.PaymentMethodNonce>> single = view.loadBraintreeClient(payment);
            single.subscribe(
                    new FunctionConsumer(new PayPalNonceHandler(requestMethod, request, this, agent)),
                    new FunctionConsumer(new BraintreeErrorHandler(this)));
        } else if (!googlePayMethods.isEmpty()) {
            if (googlePayMethods.size() > 1) {
                FirebaseCrashlytics.getInstance()
                        .recordException(new IllegalStateException("More than one google pay method selected"));
            }
            PaymentRequestPaymentMethod requestMethod = googlePayMethods.get(0);
            PaymentMethod paymentMethod = null;
            for (PaymentMethod candidate : paymentProcessManager.getSelectedMethods()) {
                if (Objects.equals(candidate.getId(), requestMethod.getId())) {
                    paymentMethod = candidate;
                    break;
                }
            }
            if (paymentMethod == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            String clientId = paymentMethod.getClientId();
            Objects.requireNonNull(clientId);
            // 3-D Secure is always off on this path, and the selected method's merchant id is
            // passed along with the payment.
            BraintreePayment payment = new BraintreePayment(clientId, paymentMethod.getCurrency(), requestMethod.getAmount(), false);
            Single<com.braintreepayments.api.PaymentMethodNonce> single = view.requestPaymentNonce(payment, paymentMethod.getMerchantId());
            single.subscribe(
                    new FunctionConsumer(new GooglePayNonceHandler(requestMethod, request, this, agent)),
                    new FunctionConsumer(new NonBraintreeErrorHandler(this)));
        } else {
            // No nonce is needed, so the request goes out exactly as built.
            submitPaymentRequest(request, agent);
        }
    }
    
    /**
     * Sums the available coupons, caps the sum at the full amount, and shows the remainder on the
     * pay button. Example: a full amount of 20.0 with coupons of 15.0 and 10.0 gives a sum of
     * 25.0, capped to 20.0. The cost center then shows -20.0, the button shows 0.0, and the flag
     * is true. With no coupons the cost center is hidden and the full amount remains.
     */
    public void updateCoupons() {
        List<PaymentMethod> coupons = paymentProcessManager.getAvailableMethods();
        BigDecimal amountToPay = new BigDecimal(paymentProcessManager.getFullAmount());
        BigDecimal couponAmount;
        if (!coupons.isEmpty()) {
            BigDecimal couponSum = new BigDecimal(0);
            for (PaymentMethod coupon : coupons) {
                couponSum = couponSum.add(new BigDecimal(coupon.getAmount()));
            }
            // Coupons never reduce the amount below zero
            couponAmount = amountToPay.min(couponSum);
            view.showCostCenterAmount(couponAmount.negate().doubleValue(), paymentId);
        } else {
            couponAmount = new BigDecimal(0);
            view.hideCostCenter();
        }
        double remaining = amountToPay.subtract(couponAmount).doubleValue();
        view.setPayButtonAmount(remaining, couponAmount.signum() > 0, paymentId);
        updateView();
    }
    
    /**
     * Fields are set before the view and updateTotals read them, and startPayment runs last, so
     * totals have already been pushed. Tips and round-up are shown only when the process shows
     * payment settings and offers at least one tip choice.
     */
    public void loadPaymentProcess(PaymentProcess paymentProcessData) {
        this.paymentProcess = paymentProcessData;
        PaymentSettings settings = paymentProcessData.getSettings();
        roundUp = settings.isRoundUp();
        tipPercent = settings.getSelectedTipValue();
        List<Integer> tipPercentages = settings.getTipChoices();
        if (paymentProcessData.isShowPaymentSettings() && !tipPercentages.isEmpty()) {
            view.setTips(tipPercentages, tipPercent);
            view.setRoundUpVisible(true);
        } else {
            view.setRoundUpVisible(false);
            view.hideTips();
        }
        view.setRoundUp(roundUp);
        view.setTitle(paymentProcessData.getTitle());
        paymentId = paymentProcessData.getCurrency();
        updateTotals();
        if (paymentProcessData.isStartPaymentImmediately()) {
            view.startPayment();
        }
    }
    
    @Override()
    public void updateTotals() {
        updateView();
        PaymentProcess paymentProcess = this.paymentProcess;
        if (paymentProcess == null) {
            return;
        }
        boolean tipsEnabled = paymentProcess.isShowPaymentSettings();
        boolean roundUpTotal = tipsEnabled && roundUp;
        BigDecimal tipPercentage = tipsEnabled ? new BigDecimal(tipPercent) : BigDecimal.ZERO;
        BigDecimal netTotal = BigDecimal.valueOf(paymentProcess.getFullAmount());
        BigDecimal tips = netTotal.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).multiply(tipPercentage);
        BigDecimal total;
        if (roundUpTotal) {
            // Round the total up to a whole amount and let the tip absorb the difference
            total = netTotal.add(tips).setScale(0, RoundingMode.UP);
            tips = total.subtract(netTotal);
        } else {
            total = netTotal.add(tips);
        }
        // All three amounts are set to two decimals before they are turned into doubles for the
        // view and the selector.
        double totalAmount = total.setScale(2, RoundingMode.HALF_UP).doubleValue();
        double tipAmount = tips.setScale(2, RoundingMode.HALF_UP).doubleValue();
        double netAmount = netTotal.setScale(2, RoundingMode.HALF_UP).doubleValue();
        view.setPriceInfo(paymentProcess.getCurrency(), totalAmount, netAmount, tipAmount);
        // The selector is updated before updateCoupons, which reads the full amount back from it.
        paymentProcessManager.updateAmount(totalAmount);
        paymentProcessManager.setRequestAmount(tipAmount);
        updateCoupons();
    }
    
    @Override()
    public void setTipPercent(int tipPercent) {
        this.tipPercent = tipPercent;
        updateTotals();
    }
    
    @Override()
    public void setRoundUp(boolean roundUp) {
        this.roundUp = roundUp;
        updateTotals();
    }

    /**
     * These static accessors let the handler classes reach the view and the private submit step.
     */
    public static final PaymentView getView(PaymentProcessTracker tracker) {
        return tracker.view;
    }

    public static final void submitRequest(PaymentProcessTracker tracker, PaymentRequest request, String agent) {
        tracker.submitPaymentRequest(request, agent);
    }
    
    @org.jetbrains.annotations.Nullable
    @Override()
    public java.lang.String getSelectedPaymentId() {
        PaymentMethod method = paymentProcessManager.getSelectedMethod();
        return method == null ? null : method.getId();
    }

    /**
     * The currency of the loaded process; null before loadPaymentProcess.
     */
    @org.jetbrains.annotations.Nullable
    @Override()
    public String getCurrency() {
        return paymentId;
    }

    @org.jetbrains.annotations.Nullable
    @Override()
    public String getCountryCode() {
        PaymentMethod method = paymentProcessManager.getSelectedMethod();
        return method == null ? null : method.getCountryCode();
    }

    @org.jetbrains.annotations.Nullable
    @Override()
    public String getMerchantId() {
        PaymentMethod method = paymentProcessManager.getSelectedMethod();
        return method == null ? null : method.getMerchantId();
    }
    
    @org.jetbrains.annotations.Nullable
    @Override()
    public PaymentMethod getSelectedMethod() {
        return paymentProcessManager.getSelectedMethod();
    }
    
    @Override()
    public java.util.List<PaymentMethod> getPaymentMethods() {
        // This is the selector's selected-methods list, the one that pay and selectDefaultMethod
        // search.
        return paymentProcessManager.getSelectedMethods();
    }
    
    @Override()
    public java.util.List<PaymentMethod> getCoupons() {
        // These are the selector's available methods, which updateCoupons sums as coupons.
        return paymentProcessManager.getAvailableMethods();
    }
    
    @Override()
    public java.util.List<PaymentMethod> getCouponMethods() {
        return paymentProcessManager.getPendingMethods();
    }
    
    @Override()
    public void onPaymentMethodsLoaded(PaymentProcessPaymentMethods paymentProcessPaymentMethods) {
        List<PaymentMethod> methods = paymentProcessPaymentMethods.getPaymentMethods();
        // Null lists from the response become empty lists, so the loops that follow never see
        // null; choosing the default method then refreshes the view.
        paymentProcessManager.setSelectedMethods(methods == null ? Collections.<PaymentMethod>emptyList() : methods);
        List<PaymentMethod> coupons = paymentProcessPaymentMethods.getCoupons();
        paymentProcessManager.setPendingMethods(coupons == null ? Collections.<PaymentMethod>emptyList() : coupons);
        selectDefaultMethod();
    }
}
