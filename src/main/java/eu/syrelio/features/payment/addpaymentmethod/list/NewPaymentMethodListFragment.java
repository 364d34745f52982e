/*
 * Lets the user pick a payment-method type from a list the backend provides, runs the input flow
 * that type needs, and returns the created PaymentMethod to the activity as RESULT_OK under
 * "method". The view model loads the types and calls back through the PaymentMethodListView
 * methods. selectMethodType sends each type to a sub-activity, a web view, a custom tab, the
 * drop-in or a direct request. Results come back through onActivityResult or handleRedirectUri and
 * may pass through handleMethodSelected, which asks for a settlement type when needed.
 * selectedType must therefore be set before any result arrives.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;

import app.api.ApiService;
import app.api.ErrorMapper;

import at.norvatix.web.webview.A3WebActivity;
import at.norvatix.web.webview.WebViewConfig;
import at.austrosoft.t4me.Holl_Inge.R;

import app.config.AdjustAction;
import app.config.BrandingRepository;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.core.ServicesHelper;

import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;
import app.dialogs.ProgressDialogHelper;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.Merchant;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.PaymentMethodTypes;
import eu.syrelio.api.model.payment.PaymentMethodTypesResult;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.common.base.BaseFragment;
import eu.syrelio.features.maps.order.ValueHolder;
import eu.syrelio.features.payment.addpaymentmethod.coupon.input.NewCouponActivity;
import eu.syrelio.features.payment.addpaymentmethod.customercard.CustomerCardInputActivity;
import eu.syrelio.features.payment.addpaymentmethod.standard.StandardPaymentMethodActivity;
import eu.syrelio.features.payment.addpaymentmethod.wirecard.WireCardActivity;
import eu.syrelio.features.payment.overview.dialogs.PaymentMethodSettlementDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.common.Language;

import logging.Logger;

import app.headers.AccountHeaders;

import app.payment4.PaymentMethodsRepository;

import app.resource.Resource;

import payment4.PaymentMethodUpdater;

import listener.FavoriteDriverListener;

import app.common.Text;

/**
 * This fragment displays a list of payment method's based on a list of enabled
 * payment method types provided by the backend.
 * <p>
 * Depending on the type, the correct provider (Braintree, ...) has to be used.
 */

public class NewPaymentMethodListFragment extends BaseFragment implements PaymentMethodListView, FavoriteDriverListener {

    /**
     * Created in onViewCreated, detached from this view in onDestroyView.
     */
    private PaymentMethodListViewModel viewModel;
    private PaymentMethodTypeController methodTypeController;
    private ProgressDialogHelper progressDialog;

    /**
     * Starts from the arguments and is replaced by the settlement types of a loaded result
     * whenever that result has them.
     */
    private List<SettlementType> settlementTypes;

    /**
     * Set on each selection. The result handlers later read it to decide on the settlement dialog
     * and on the update path.
     */
    private PaymentMethodType selectedType;
    /**
     * Method waiting for a settlement choice, set only by handleMethodSelected just before the
     * dialog opens.
     */
    private PaymentMethod selectedMethod;
    /**
     * Type key to preselect once the list has loaded. It is null when the screen was opened
     * without an id.
     */
    private String listId;

    /**
     * The injected fields are package-visible so that NewPaymentMethodListFragmentInjector can
     * assign them directly.
     */
    ApiService paymentRepository;

    PaymentMethodUpdater settlementProvider;

    PaymentMethodsRepository paymentProvider;

    ValueHolder valueHolder;

    ServicesHelper servicesHelper;

    public static NewPaymentMethodListFragment newInstanceForId(String paymentId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", paymentId);
        NewPaymentMethodListFragment fragment = new NewPaymentMethodListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same ArrayList cast as in the activity, so a list of any other implementation throws
     * ClassCastException.
     */
    public static NewPaymentMethodListFragment newInstance(List<SettlementType> settlementTypes, String productId, String paymentProcessId, String orderId) {
        NewPaymentMethodListFragment fragment = new NewPaymentMethodListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("settlementTypes", (ArrayList<SettlementType>) settlementTypes);
        bundle.putString("productId", productId);
        bundle.putString("paymentProcessId", paymentProcessId);
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the fields are filled before any later
        // lifecycle step reads them.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_payment_method_list, container, false);
    }


    /**
     * Maps any throwable to a BackendError and shows it without leaving the screen.
     */
    private void showError(Throwable t) {
        final BackendError error = ErrorMapper.fromThrowable(t);
        BackendErrorDialog.showError(requireContext(), error);
    }

    /**
     * Handles a type that got selected in the list. Switches to the correct activity to handle the
     * input.
     */
    private Function1<PaymentMethodType, Unit> onTypeSelected = type -> {
        selectMethodType(type);
        return Unit.INSTANCE;
    };

    /**
     * For credit card, Amazon Pay and URL types, the method was already created by its flow and
     * sits in selectedMethod. The chosen settlement is written to it through settlementProvider,
     * and the screen finishes on success. Other types hand the settlement to the view model.
     */
    private void onSettlementSelected(SettlementType settlement) {
        if (selectedType.isKreditkarte() || selectedType.isAmazonPay() || selectedType.isUrl()) {
            Disposable disposable = settlementProvider.updatePaymentMethod(selectedMethod, settlement)
                    .subscribe(this::onResultSuccess, this::showError);

            getViewDisposables().add(disposable);
        } else {
            viewModel.setSettlementType(settlement);
        }
    }

    /**
     * After the user confirmed the payment this method will be called.
     */
    private void onPaymentConfirmed(PaymentMethod paymentMethod, DialogInterface dialog, int which) {
        handleMethodSelected(paymentMethod);
    }

    /**
     * Closing the unknown-error dialog ends the whole activity without setting a result.
     */
    private void onErrorDismissed(DialogInterface dialog, int which) {
        requireActivity().finish();
    }

    /**
     * After the result dialog is closed we close our screen.
     */
    private void onResultDismissed(PaymentMethodPostResult result, DialogInterface dialog) {
        // The result's payment method may be null, in which case the activity receives a null
        // "method" extra.
        finishWithMethod(result.getPaymentMethod());
    }

    /**
     * This sorts all payment method's by the title.
     */
    private static int compareByName(PaymentMethodType left, PaymentMethodType right) {
        return left.getTitle().compareTo(right.getTitle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load view references
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.listPaymentMethods);

        // Read from fragment arguments
        //noinspection unchecked
        settlementTypes = (List<SettlementType>) getArguments().getSerializable("settlementTypes");
        // Null when the screen was opened with settlement types rather than an id.
        listId = getArguments().getString("id", null);

        // Init progress dialog view Holder
        progressDialog = new ProgressDialogHelper(getContext());

        // Init view model
        String productId = getArguments().getString("productId");
        String paymentProcessId = getArguments().getString("paymentProcessId");
        String orderId = getArguments().getString("orderId");

        /* Without any of these ids the product id comes from the value holder */

        if (productId == null && paymentProcessId == null && orderId == null) {
            // newInstanceForId sets none of the three ids, so the id path always takes the product
            // id from valueHolder.
            productId = valueHolder.getValue();
        }

        // Effectively final copy so the anonymous factory below can capture it.
        final String resolvedProductId = productId;

        // The factory runs only when this owner has no stored view model. Otherwise the existing
        // instance is returned, still holding the ids it was first built with.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new PaymentMethodListViewModel(paymentRepository, paymentProvider, servicesHelper, resolvedProductId, paymentProcessId, orderId);
            }
        }).get(PaymentMethodListViewModel.class);

        // Must be attached before loading starts, since all results come back through this view.
        viewModel.attachView(this);

        // Set up list
        methodTypeController = new PaymentMethodTypeController(onTypeSelected);

        recyclerView.setAdapter(methodTypeController.getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new PaymentMethodListItemDecoration(requireContext()));

        // Load payment method list
        viewModel.loadPaymentMethodTypes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the view model from calling into a view whose widgets are gone. It attaches again
        // in the next onViewCreated.
        viewModel.attachView(null);
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void clearMethods() {
        // Loading with null data makes the controller show its loading row instead of any types.
        methodTypeController.setMethods(new Resource.Loading<>(null));
    }

    @Override
    public void showUnknownError() {
        // Unlike showBackendError, dismissing this dialog finishes the activity through
        // onErrorDismissed.
        BackendErrorDialog.show(requireContext(), null, this::onErrorDismissed);
    }

    @Override
    public void showBackendError(BackendError error) {
        BackendErrorDialog.showError(requireContext(), error);
    }

    @Override
    public void showMethodTypes(PaymentMethodTypesResult result) {
        Text.Literal title = new Text.Literal(result.getTitle());
        Text.Literal text = new Text.Literal(result.getText());

        PaymentMethodTypeListHeaderInfo headerInfo = new PaymentMethodTypeListHeaderInfo(title, text, result.getImage());

        // Cache settlement types in case we get a new result in viewModel
        if (result.getSettlementTypes() != null) {
            settlementTypes = result.getSettlementTypes();
        }

        // Sort by name - user friendly, not by id
        ArrayList<PaymentMethodType> methods = new ArrayList<>(result.getPaymentMethodTypes());
        // Sorts a copy, leaving the result's own list untouched.
        Collections.sort(methods, NewPaymentMethodListFragment::compareByName);

        methodTypeController.setHeaderInfo(headerInfo);
        methodTypeController.setMethods(new Resource.Success<>(methods));
        // Runs after the list is filled so a preselected key can be matched against the loaded
        // types. Without an id, the view model receives null.
        viewModel.selectTypeByKey(listId);
    }

    /**
     * The checks run in this order, so a type matching several predicates takes the first branch;
     * for example, a type that is both Braintree and standard opens the drop-in. A type matching
     * none only becomes selectedType.
     */
    @Override
    public void selectMethodType(PaymentMethodType type) {
        selectedType = type;

        if (type.isBraintree()) {
            startBraintreeFlow(type);
        } else if (type.isGutschein()) {
            openCoupon(type);
        } else if (type.isKreditkarte() || type.isAmazonPay()) {
            openWireCard(type);
        } else if (type.isUrl()) {
            openRedirectWebView(type);
        } else if (type.isStandard() || PaymentMethodTypes.INSTANCE.isRechnung(type.getType())) {
            openStandardMethod(type);
        } else if (PaymentMethodTypes.INSTANCE.isPaypal(type.getType())) {
            openWebMerchant(type);
        } else if (PaymentMethodTypes.INSTANCE.isBar(type.getType())) {
            // Types recognised by isBar need no input screen. The view model sends the creation
            // request directly, with only the type id and MANUAL set.
            viewModel.setSelectedType(type);
            viewModel.initRequest(new PaymentMethodRequest(type.getId(), null, null, null, null, PaymentMethodCreation.MANUAL));
        } else if (type.isKundenkarte() || type.isKundenkarteQrcode()) {
            openCustomerCard(type);
        }
    }

    /**
     * Opens the production or sandbox merchant URL, chosen by the merchant's flag, in the in-app
     * web view with JavaScript enabled. It is started without a request code, so no result comes
     * back to this fragment.
     */
    private void openWebMerchant(PaymentMethodType type) {
        Merchant merchant = type.getMerchant();

        WebViewConfig config = WebViewConfig.forUrl((merchant.isProduction() ? merchant.getProduction() : merchant.getSandbox()).getUrl())
                .enableJavaScript();

        Intent intent = A3WebActivity.intentBuilder(getContext(), config)
                .withToolbar()
                .title(type.getTitle())
                .build();

        startActivity(intent);
    }

    private void openCoupon(PaymentMethodType type) {
        // Request codes 2002, 2003, 2004 and 2006 tell onActivityResult which sub-activity is
        // answering.
        startActivityForResult(NewCouponActivity.createIntent(requireContext(), type), 2002);
    }

    private void openWireCard(PaymentMethodType type) {
        startActivityForResult(WireCardActivity.newIntent(requireContext(), type), 2004);
    }

    /**
     * Opens the merchant page with a new request id and the locale in a custom tab.
     */
    private void openRedirectWebView(PaymentMethodType type) {
        AccountHeaders requestParameters = App.getInstance().component.getRequestComponent().getSessionInterceptor();
        String locale = new Language().getCurrentLanguage();
        // handleRedirectUri later looks up the created method by the request_id query parameter of
        // the redirect.
        String requestId = UUID.randomUUID().toString();
        Merchant merchant = type.getMerchant();
        Uri.Builder builder = Uri.parse((merchant.isProduction() ? merchant.getProduction() : merchant.getSandbox()).getUrl()).buildUpon()
                .appendQueryParameter("request_id", requestId)
                .appendQueryParameter("locale", locale)
                .appendQueryParameter("payment_method_type_id", type.getId());
        // Adds the session's query parameters to the three set above.
        requestParameters.addQueryParams(builder, true);
        Uri uri = builder.build();

        CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = tabBuilder.build();
        tabBuilder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
        // The tab returns no activity result. The outcome arrives later through handleRedirectUri,
        // which the activity calls from onNewIntent.
        customTabsIntent.launchUrl(requireContext(), uri);
    }

    private void openStandardMethod(PaymentMethodType type) {
        // Only this sub-activity receives the settlement types, so it can offer the choice itself.
        startActivityForResult(StandardPaymentMethodActivity.createIntent(requireContext(), type, settlementTypes), 2003);
    }

    private void openCustomerCard(PaymentMethodType type) {
        startActivityForResult(CustomerCardInputActivity.createIntent(requireContext(), type), 2006);
    }

    @Override
    public void showSettlementDialog(List<SettlementType> settlements) {
        // Picking an entry leads to onSettlementSelected.
        PaymentMethodSettlementDialog dialog = PaymentMethodSettlementDialog.newInstance();
        dialog.setSettlements(settlements);
        dialog.setListener(settlement -> onSettlementSelected(settlement));
        dialog.show(requireFragmentManager(), "dialog_settlement_types");
    }

    @Override
    public void showAddedResult(PaymentMethodPostResult result) {
        Analytics.trackEvent(AnalyticsCategory.PAYMENT_SETTINGS, "PAYMENT_SETTINGS_METHOD_ADDED");

        NewPaymentMethodDialogFragment fragment = NewPaymentMethodDialogFragment.newInstance(result, selectedType);
        Analytics.trackAdjustEvent(BrandingRepository.getInstance().resolveAction(AdjustAction.ADD_PAYMENT_METHOD));

        FragmentManager fm = requireFragmentManager();
        fragment.show(fm, "dialog_result");
        // Executes the pending show transaction now, so getDialog on the next line returns the
        // created dialog instead of null.
        fm.executePendingTransactions();
        // Set on the dialog itself rather than through setPositiveClickListener, so any dismissal,
        // including back, finishes the screen.
        fragment.getDialog().setOnDismissListener(dialog -> onResultDismissed(result, dialog));
    }

    private void onResultSuccess(PaymentMethodPostResult result) {
        finishWithMethod(result.getPaymentMethod());
    }

    /**
     * Every successful path ends here. The method, possibly null, goes back under "method" with
     * RESULT_OK.
     */
    private void finishWithMethod(PaymentMethod paymentMethod) {
        Activity activity = requireActivity();
        Intent intent = new Intent().putExtra("method", paymentMethod);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void startBraintreeFlow(PaymentMethodType type) {
        viewModel.setSelectedType(type);

        // Always takes the production client id, whatever the merchant's production flag, which
        // the web flows do consult.
        String authorization = type.getMerchant().getProduction().getClientID();

        DropInRequest dropInRequest = BraintreeNonceHelper.createRequest(requireContext(), type);
        DropInClient dropInClient = new DropInClient(requireContext(), authorization, dropInRequest);
        // The drop-in reports to the activity with code 2005, and the activity forwards that
        // result to onActivityResult here.
        dropInClient.launchDropInForResult(requireActivity(), 2005);
    }

    /**
     * An "OK" status, compared case-insensitively, fetches the created method by request id and
     * confirms it. "NOTOK" builds an error dialog with the message or a fallback text. Any other
     * or missing status is ignored.
     */
    public void handleRedirectUri(Uri uri) {
        String status = uri.getQueryParameter("status");
        String message = uri.getQueryParameter("message");

        if (status != null && status.equalsIgnoreCase("OK")) {
            String requestId = uri.getQueryParameter("request_id");
            // Fetched on the io scheduler and confirmed on the main thread. A failure is only
            // logged.
            paymentRepository.getPaymentMethod(requestId, "REQUEST_ID")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(paymentMethod -> confirmMethod(message, paymentMethod), e -> Logger.INSTANCE.error(e));


        } else if (status != null && status.equalsIgnoreCase("NOTOK")) {
            AlertDialogs.create(requireContext(),
                    getString(R.string.error_title),
                    message == null ? getString(R.string.new_payment_method_error_amazon) : message,
                    null);
        }
    }

    /**
     * A non-null message is shown first, and the method is handled only after the user confirms.
     * Without a message it is handled at once.
     */
    private void confirmMethod(String message, PaymentMethod paymentMethod) {

        if (message != null) {
            AlertDialogs.show(requireContext(), "", message, (dialog, which) -> onPaymentConfirmed(paymentMethod, dialog, which));
        } else {
            handleMethodSelected(paymentMethod);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK carries usable data. A cancel is logged, and any other code matters only
        // for the drop-in error.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 2004) {
                // Credit card and Amazon Pay results come back under "data" and may still need a
                // settlement choice.
                PaymentMethod paymentMethod = (PaymentMethod)data.getSerializableExtra("data");
                handleMethodSelected(paymentMethod);
            } else if (requestCode == 2002 || requestCode == 2003 || requestCode == 2006) {
                PaymentMethod paymentMethod = null;
                if (data != null) {
                    paymentMethod = (PaymentMethod) data.getSerializableExtra("method");
                }
                finishWithMethod(paymentMethod);
            } else if (requestCode == 2005) {
                Logger.INSTANCE.log("Result BT");

                // Reads the drop-in's result extra, and its nonce string is passed to the view
                // model to create the method.
                DropInResult dropInResult = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                PaymentMethodNonce nonce = dropInResult.getPaymentMethodNonce();
                viewModel.startManualRequest(nonce.getString());
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            Logger.INSTANCE.log("The user canceled.");
        }
        else {
            // Any other result code from the drop-in carries its error, which is logged and
            // recorded in Crashlytics.
            if (requestCode == 2005) {
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                Logger.INSTANCE.error(error);

                FirebaseCrashlytics.getInstance().recordException(error);
            }
        }
    }

    private void handleMethodSelected(PaymentMethod paymentMethod) {
        // The settlement dialog appears only when the type asks for it and at least one settlement
        // type is known. For example, an empty list finishes directly with the method.
        if (selectedType.isShowSettlement() && settlementTypes != null && !settlementTypes.isEmpty()) {
            selectedMethod = paymentMethod;
            showSettlementDialog(settlementTypes);
        } else {
            finishWithMethod(paymentMethod);
        }
    }
}
