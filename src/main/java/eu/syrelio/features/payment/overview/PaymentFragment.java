/*
 * Fills the payment overview screen from a PaymentSettingsViewModel, which calls back through the
 * PaymentSettingsView methods of this fragment. onViewCreated wires the two lists, a
 * SettlementPresenter and a fresh view model, then starts the first load. onDestroyView tears all
 * of these down again. Every callback that touches views returns early when views is null, because
 * results can arrive after the view is gone. A tap on a method builds a popup from the method's
 * flags and from the settlement types delivered earlier. A successful return from the add screen
 * reloads the methods.
 */
package eu.syrelio.features.payment.overview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.payment.view2.PaymentSectionViews;
import app.payment4.PaymentMethodCounter;
import app.payment4.PaymentMethodsRepository;
import app.payment4.PaymentSettingsRepository;
import at.austrosoft.t4me.Holl_Inge.R;
import dagger.android.support.AndroidSupportInjection;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.common.base.BaseFragment;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import payment2.PaymentSettingsView;
import payment2.PaymentSettingsViewModel;
import payment4.PaymentMethodViewWithListener;
import payment4.SettlementPresenter;

/**
 * The payment overview: the user's payment methods (tap one to make it the default; its options
 * change the settlement or show the balance), the vouchers, tip and round-up settings, and the way
 * to add a payment method. Driven by {@link PaymentSettingsViewModel}; settlement changes go
 * through {@link SettlementPresenter}.
 */
public class PaymentFragment extends BaseFragment implements PaymentSettingsView {

    /**
     * Argument key read only in onCreate.
     */
    private static final String ARG_IS_FIRST = "is_first";
    /**
     * Lets onActivityResult react only to the add screen's own result.
     */
    private static final int REQUEST_ADD_PAYMENT_METHOD = 2001;

    /**
     * Ids of the popup entries. They are only compared in the menu click listener, so they just
     * need to differ from each other.
     */
    private static final int OPTION_DEFAULT = 1;
    private static final int OPTION_SETTLEMENT = 2;
    private static final int OPTION_BALANCE = 3;

    /**
     * The injected fields are set in onAttach through PaymentFragment_MembersInjector, which is
     * why they are package-private. All four are passed into the view model's constructor.
     */
    @Inject
    PaymentMethodsRepository paymentMethodsRepository;

    @Inject
    PaymentSettingsRepository paymentSettingsRepository;

    @Inject
    ApiService apiService;

    @Inject
    PaymentMethodCounter paymentMethodCounter;

    /**
     * Non-null only between onViewCreated and onDestroyView. The callbacks check it before
     * touching any view.
     */
    private PaymentSectionViews views;
    /**
     * The adapters are final fields, so they outlive a destroyed view and keep their items when
     * the view is built again. showError relies on this through the item count of methodsAdapter.
     */
    private final PaymentMethodAdapter methodsAdapter = new PaymentMethodAdapter();
    private final PaymentMethodAdapter vouchersAdapter = new PaymentMethodAdapter();
    /**
     * Rebuilt in every onViewCreated. It holds the settlement types that showSettlementTypes
     * passes in, which the popup reads later.
     */
    private SettlementPresenter settlementPresenter;
    /**
     * Set to null in onDestroyView. reload and onActivityResult use the null to skip work when no
     * view exists.
     */
    private PaymentSettingsViewModel viewModel;
    /** The view model lives as long as the view it talks to, so it never holds a destroyed view. */
    private ViewModelStore viewModelStore;
    /**
     * Holds only the balance queries. Clearing it when the view is destroyed keeps a late balance
     * dialog from opening.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * @param isFirstPayment true when the user has just signed up: the screen for adding a payment
     *                       method opens at once.
     */
    public static PaymentFragment newInstance(boolean isFirstPayment) {
        // Passing the flag as an argument keeps it across fragment recreation, where a constructor
        // parameter would be lost.
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FIRST, isFirstPayment);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the fields are set before any later lifecycle
        // step reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the add screen only on the very first creation. A rotation or a process restore
        // has a saved state, so the screen is not opened a second time.
        if (savedInstanceState == null && getArguments() != null && getArguments().getBoolean(ARG_IS_FIRST, false)) {
            openAddPaymentMethod();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up all the child views of the inflated layout once.
        views = new PaymentSectionViews(view);

        views.paymentMethodsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        views.paymentMethodsList.setAdapter(methodsAdapter);
        // Only the methods list gets a tap listener, so tapping a voucher does nothing.
        methodsAdapter.setOnItemClickListener(this::onPaymentMethodClicked);

        views.voucherList.setLayoutManager(new LinearLayoutManager(requireContext()));
        views.voucherList.setAdapter(vouchersAdapter);

        // reload is handed to the presenter's view as its callback, so a refresh it triggers takes
        // the same path as the reload button.
        settlementPresenter = new SettlementPresenter(
                new PaymentMethodViewWithListener(requireActivity(), getChildFragmentManager(), this::reload),
                apiService);

        // A private store built per view replaces the fragment's own store. The view model
        // therefore lives exactly as long as this view, and every onViewCreated gets a new
        // instance.
        viewModelStore = new ViewModelStore();
        // The factory is needed because the view model takes this fragment as its view and takes
        // the injected dependencies. The unchecked cast holds because get asks only for
        // PaymentSettingsViewModel.
        viewModel = new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PaymentSettingsViewModel(PaymentFragment.this, paymentMethodsRepository,
                        paymentSettingsRepository, apiService, paymentMethodCounter);
            }
        }).get(PaymentSettingsViewModel.class);

        // Tip percent and round-up changes go straight to the view model without a separate save
        // step.
        views.tipsButton.setTipsButtonValueChangedListener(viewModel::setTipPercent);
        views.roundUpSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setTipEnabled(checked));
        views.reloadButton.setOnClickListener(v -> reload());
        view.findViewById(R.id.btAddPaymentMethod).setOnClickListener(v -> openAddPaymentMethod());

        // The spinner stays until showPaymentMethods or showError hides it.
        views.paymentProgress.setVisibility(View.VISIBLE);
        viewModel.reloadPaymentMethods();
        viewModel.loadPaymentSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear rather than dispose, so the same composite can take the balance queries of the
        // next view.
        disposables.clear();
        // Clearing the store calls the view model's onCleared, which ends its subscriptions.
        viewModelStore.clear();
        // The nulls mark the view as gone for later callbacks and for reload.
        viewModel = null;
        views = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no view model there is nothing to reload, and the next onViewCreated loads
        // everything anyway.
        if (requestCode == REQUEST_ADD_PAYMENT_METHOD && resultCode == Activity.RESULT_OK && viewModel != null) {
            viewModel.reloadPaymentMethods();
        }
    }

    private void reload() {
        // The settlement callback can still call this after the view has been destroyed.
        if (viewModel == null) return;
        // Hides any earlier error layout so the content and the spinner show while data loads
        // again.
        views.loadingErrorLayout.setVisibility(View.GONE);
        views.contentLayout.setVisibility(View.VISIBLE);
        views.paymentProgress.setVisibility(View.VISIBLE);
        viewModel.reloadPaymentMethods();
        viewModel.loadPaymentSettings();
    }

    private void openAddPaymentMethod() {
        startActivityForResult(NewPaymentMethodListActivity.createIntent(requireContext(), null), REQUEST_ADD_PAYMENT_METHOD);
    }

    /** A tap offers the options of the method, anchored at its options area. */
    private void onPaymentMethodClicked(PaymentMethod method, View anchor) {
        // The menu is built fresh on each tap, so it always matches the method's current flags.
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        Menu menu = popup.getMenu();
        // Only an active method can become the default.
        if (method.isActive()) {
            menu.add(Menu.NONE, OPTION_DEFAULT, Menu.NONE, R.string.payment2_option_default);
        }
        List<SettlementType> settlementTypes = settlementPresenter.getSettlementTypes();
        // Settlement is offered only when the method allows it and showSettlementTypes has already
        // delivered a non-empty list. Before that, or with an empty list, the entry is left out.
        if (method.isShowSettlement() && settlementTypes != null && !settlementTypes.isEmpty()) {
            menu.add(Menu.NONE, OPTION_SETTLEMENT, Menu.NONE, R.string.payment2_option_settlement);
        }
        if (method.isBalanceQueryable()) {
            menu.add(Menu.NONE, OPTION_BALANCE, Menu.NONE, R.string.payment2_option_balance);
        }
        // When no entry applies, no popup is shown at all, instead of an empty one.
        if (menu.size() == 0) return;
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case OPTION_DEFAULT:
                    viewModel.setDefaultPaymentMethod(method.getId());
                    return true;
                case OPTION_SETTLEMENT:
                    // This only registers the listener on the presenter. The type picked through
                    // it is then applied to this method by changeSettlementType.
                    settlementPresenter.setDialogListener(type -> settlementPresenter.changeSettlementType(method, type));
                    return true;
                case OPTION_BALANCE:
                    showBalance(method);
                    return true;
                default:
                    return false;
            }
        });
        popup.show();
    }

    private void showBalance(PaymentMethod method) {
        // Runs the query on the IO scheduler and shows the dialog on the main thread. The dialog
        // is titled with the method's title and shows the balance string. Any error shows a fixed
        // message instead.
        disposables.add(viewModel.loadPaymentInfo(method.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        balance -> new AlertDialog.Builder(requireContext())
                                .setTitle(method.getTitle())
                                .setMessage(balance)
                                .setPositiveButton(android.R.string.ok, null)
                                .show(),
                        error -> new AlertDialog.Builder(requireContext())
                                .setTitle(R.string.payment2_balance_title)
                                .setMessage(R.string.payment2_balance_error)
                                .setPositiveButton(android.R.string.ok, null)
                                .show()));
    }

    @Override
    public void showSettlementTypes(@Nullable List<SettlementType> settlementTypes) {
        // Stored for later popups. A null or empty list removes the settlement entry from them.
        settlementPresenter.setSettlementTypes(settlementTypes);
    }

    @Override
    public void showTitle(@Nullable String title) {
        if (views == null) return;
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            views.paymentText.setText(title);
        }
    }

    @Override
    public void showPaymentMethods(@Nullable List<PaymentMethod> paymentMethods) {
        if (views == null) return;
        views.loadingErrorLayout.setVisibility(View.GONE);
        views.contentLayout.setVisibility(View.VISIBLE);
        views.paymentProgress.setVisibility(View.GONE);
        // Null and empty both count as empty. With null the adapter keeps its old items, which are
        // only hidden.
        boolean empty = paymentMethods == null || paymentMethods.isEmpty();
        views.noPaymentMethodsText.setVisibility(empty ? View.VISIBLE : View.GONE);
        views.paymentMethodsList.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (paymentMethods != null) {
            methodsAdapter.setMethods(paymentMethods);
        }
    }

    @Override
    public void showVouchers(@NonNull List<PaymentMethod> vouchers) {
        if (views == null) return;
        views.voucherLayout.setVisibility(View.VISIBLE);
        views.voucherProgress.setVisibility(View.GONE);
        // The voucher section shows for any list, even an empty one, where the "no vouchers" text
        // takes the list's place.
        views.noVouchersText.setVisibility(vouchers.isEmpty() ? View.VISIBLE : View.GONE);
        vouchersAdapter.setMethods(vouchers);
    }

    @Override
    public void hideVouchers() {
        if (views == null) return;
        views.voucherLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDefaultPaymentMethod(@Nullable String paymentMethodId) {
        // Default and favourite both mark the same checked row, so whichever callback arrives last
        // decides which row it is.
        methodsAdapter.setSelectedMethodId(paymentMethodId);
    }

    @Override
    public void showFavoritePaymentMethod(@Nullable String paymentMethodId) {
        methodsAdapter.setSelectedMethodId(paymentMethodId);
    }

    @Override
    public void showRoundUp(boolean roundUp) {
        if (views == null) return;
        // The settings section appears as soon as either the round-up value or the tip data
        // arrives.
        views.paymentSettingsLayout.setVisibility(View.VISIBLE);
        views.roundUpSwitch.setChecked(roundUp);
    }

    @Override
    public void showTipChoices(@NonNull List<Integer> tipChoices, int selectedTipPercent) {
        if (views == null) return;
        views.paymentSettingsLayout.setVisibility(View.VISIBLE);
        views.tipsButton.setTipsData(tipChoices);
        views.tipsButton.setDefaultValue(selectedTipPercent);
    }

    @Override
    public void showError(@Nullable BackendError backendError) {
        if (views == null) return;
        views.paymentProgress.setVisibility(View.GONE);
        // Uses the backend's text and falls back to a generic string when that text is missing or
        // empty.
        String message = backendError != null ? backendError.getErrorText() : null;
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.payment2_error_loading);
        }
        // Methods already shown (e.g. from the cache) stay; the error is only told.
        if (methodsAdapter.getItemCount() > 0) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            return;
        }
        // With nothing to show, the error layout replaces the content, and the reload button
        // brings the content back through reload.
        views.errorText.setText(message);
        views.contentLayout.setVisibility(View.GONE);
        views.loadingErrorLayout.setVisibility(View.VISIBLE);
    }
}
