/*
 * Shows one past ride (route, fare breakdown, driver with a favorite heart, and per-criterion
 * ratings), with delete, receipt, help and support actions. The fragment starts either from a full
 * Order or from an order id passed in the arguments. In onCreateView an OrderDetailViewModel is
 * built for that id and, when no Order is in hand yet, asked to refresh; each Resource that
 * carries data is then bound through setOrder and bindOrder. Every bind method reads the single
 * order field, so that field must be set first. Favorite changes go through two presenters whose
 * callbacks flip the heart icon, and ratings returned from the rating screen are kept in
 * ratingsByCriteria, where they override the order's own values.
 */
package eu.syrelio.features.menu.history.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.snackbar.Snackbar;

import eu.syrelio.App;
import eu.syrelio.api.model.FavoriteDriver;
import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.order.CriteriaRating;
import eu.syrelio.api.model.order.OptionRating;
import eu.syrelio.api.model.order.RatingCriteria;
import eu.syrelio.api.model.payment.InvoiceLineItem;
import eu.syrelio.api.model.payment.PaymentInstrument;
import eu.syrelio.api.model.payment.TaxLineItem;
import eu.syrelio.common.base.BaseFragment;
import eu.syrelio.common.extensions.StringExtensionsKt;
import eu.syrelio.customviews.Divider;
import eu.syrelio.customviews.imageview.TaxiImageView;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.rating.RatingBar;
import eu.syrelio.features.menu.help.HelpActivity;
import eu.syrelio.features.menu.history.list.HistoryListFragment;
import eu.syrelio.features.support.SupportCallActivity;
import eu.syrelio.forms.Dimension;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.ApiService;
import app.activity.BaseActivity2;
import app.cache.DataCache;
import app.dialog.FavoriteDriverDialogs;
import drivers.FavoriteDriverPresenter;
import drivers.FavoriteDriverPresenterImpl;
import drivers.FavoriteDriverView;
import app.favorites.FavoriteDriversPresenter;
import app.favorites.FavoriteDriversPresenterImpl;
import app.favorites.FavoriteDriversView;
import app.common.CurrencyFormatter;
import app.common.DateFormatter;
import listener.FavoriteDriverListener;
import app.resource.Resource;
import places.LocationUtilsKt;
import com.squareup.moshi.Types;
import app.ui.rideviews.PaymentInstrumentViewHolder;
import app.ui.rideviews.RideDetailsViewHolder;
import app.ui.rideviews.SummaryRowViewHolder;

/**
 * Implements the callback interfaces of the favorite presenters and the add dialog so they can
 * report back here; showDrivers does nothing.
 */
public class HistoryDetailFragment extends BaseFragment implements FavoriteDriverListener,
            FavoriteDriversView, FavoriteDriverView {

    /**
     * Request code for the rating screen opened by rateClickListener; onActivityResult only
     * handles results carrying this code.
     */
    private static final int REQUEST_CODE_ORDER_DETAILS = 101;

    private static final String TAG = HistoryDetailFragment.class.getSimpleName();

    /**
     * View holder for fragment_history_detail, created in onCreateView; every bind method reads
     * its views through it, so none of them may run before onCreateView.
     */
    private RideDetailsViewHolder binding;

    /**
     * The order being shown, taken from the ARG_ORDER argument or replaced by each view-model
     * emission that has data; every bind method and click handler reads it.
     */
    private Order order;
    /**
     * The host activity when it implements OrderChangeListener, otherwise null; bindOrder tells it
     * about each bound order.
     */
    private HistoryDetailFragment.OrderChangeListener listener;
    private ProgressDialog progressDialog;
    private AlertDialog dialog;
    /**
     * Ratings returned by the rating screen, keyed by criterion id; an entry here wins over the
     * value the order's own criterion carries, so ratings just given show without a new order.
     */
    private Map<String, CriteriaRating> ratingsByCriteria = new HashMap<>();
    private FavoriteDriversPresenter driverRatingPresenter;
    private FavoriteDriverPresenter favoriteDriverPresenter;

    /**
     * Id used to build the view model; it comes from ARG_ORDER_ID, or is replaced by the order's
     * own id when a full order was passed.
     */
    private String orderId;
    /**
     * Package-private so HistoryDetailInjector can fill it; initViewModel needs it set before it
     * creates the view model.
     */
    OrderDetailViewModel.OrderDetailViewModelFactory viewModelFactory2;
    private OrderDetailViewModel viewModel;

    /**
     * Lets the host activity react each time bindOrder shows an order.
     */
    interface OrderChangeListener {
        void onOrderChanged(Order order);
    }

    /**
     * Tapping the heart of a driver who is not a favorite opens the add dialog; the message
     * entered there is sent together with the current order to assignDriver.
     */
    private View.OnClickListener driverClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            FavoriteDriverDialogs.showAddDialog(getContext(), order.getDriverName(), this::rateDriver);
        }

        private void rateDriver(String message) {
            driverRatingPresenter.assignDriver(order, message);
        }
    };

    /**
     * Used while the driver is an active favorite; the toggle goes through the presenter that
     * received the order's favorite option in bindDriver.
     */
    private View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            favoriteDriverPresenter.toggleFavorite(order.getId());
        }
    };

    /**
     * Opens the rating screen for orderId and expects its result under REQUEST_CODE_ORDER_DETAILS.
     */
    private View.OnClickListener rateClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = MapsActivity.createRatingDetailsIntent(requireContext(),
                    orderId, true);
            startActivityForResult(intent, REQUEST_CODE_ORDER_DETAILS);
        }
    };

    /**
     * Builds the fragment around an already loaded order, so it can bind at once without waiting
     * for the view model.
     */
    public static HistoryDetailFragment newInstanceWithOrder(Order order) {
        HistoryDetailFragment historyDetailFragment = new HistoryDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_ORDER", order);
        historyDetailFragment.setArguments(bundle);

        return historyDetailFragment;
    }

    /**
     * Builds the fragment from an id only; the order is then loaded through the view model's
     * refresh.
     */
    public static HistoryDetailFragment newInstanceWithOrderId(String orderId) {
        HistoryDetailFragment historyDetailFragment = new HistoryDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("ARG_ORDER_ID", orderId);
        historyDetailFragment.setArguments(bundle);

        return historyDetailFragment;
    }

    /**
     * Needs a bound order; passes its support id and customer service phone to the support call
     * screen.
     */
    private void callCustomerService() {
        Analytics.trackEvent(AnalyticsCategory.HISTORY, "CUSTOMER_SERVICE");
        Intent intent = SupportCallActivity.Companion.createIntent(requireContext(),
                order.getSupportId(), order.getCustomerServicePhone());
        requireContext().startActivity(intent);
    }

    /**
     * Passes the help option's id to HelpActivity as the filter; this is only wired up when
     * order.hasHelp() is true.
     */
    private void openHelp() {
        String orderId = order.getHelpOption().getId();
        Intent intent = HelpActivity.createIntentForFilter(getActivity(), orderId);
        startActivity(intent);
    }

    /**
     * Requests a receipt by patching the order with its bill option; success and failure reach
     * onReceiptSent or onSendReceiptError on the main thread.
     */
    private void sendReceipt() {
        Disposable disposable = viewModel.patchOrder(order.getBillOption())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReceiptSent, this::onSendReceiptError);
        getViewDisposables().add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enables onCreateOptionsMenu so the delete item appears.
        setHasOptionsMenu(true);

        // Only one of the two factory methods was used, so one of order and orderId stays null
        // here.
        if (getArguments() != null) {
            order = (Order) getArguments().getSerializable("ARG_ORDER");
            orderId = getArguments().getString("ARG_ORDER_ID");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each Resource from the view model's order stream goes to handleOrderResult, so later
        // emissions rebind the screen.
        Disposable disposable = viewModel.observeOrder()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOrderResult);
        getViewDisposables().add(disposable);
    }

    /**
     * Runs from onCreateView, after onCreate has read the arguments and after injection in
     * onAttach has set viewModelFactory2.
     */
    private void initViewModel() {
        Object appObj = getActivity().getApplication();
        ApiService apiService = ((App) appObj).getSessionStore();
        // Typed cache of the favorite driver list, stored under favorite_drivers.cache and read as
        // List<FavoriteDriver> through the Moshi type; it backs the presenter that assigns
        // drivers.
        final DataCache<List<FavoriteDriver>> cache = ((App) appObj).getUserStore()
                .createTypedCache("favorite_drivers.cache",
                        Types.newParameterizedType(List.class, FavoriteDriver.class));

        // A passed order overrides orderId, so the view model tracks that same order.
        if (order != null) {
            orderId = order.getId();
        }
        // The custom factory ignores the requested class and always builds through
        // viewModelFactory2 with orderId; ViewModelProvider only calls it when this fragment has
        // no view model yet, so a recreated view reuses the existing one.
        ViewModelProvider provider = new ViewModelProvider(this,
                new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> aClass) {
                return (T) viewModelFactory2.create(orderId);
            }
        });
        viewModel = provider.get(OrderDetailViewModel.class);

        driverRatingPresenter = new FavoriteDriversPresenterImpl(cache, this, apiService);
        favoriteDriverPresenter = new FavoriteDriverPresenterImpl(this, apiService);

        // With an order in hand the screen binds at once; otherwise it stays in its loading state
        // until the stream delivers data.
        if (order != null) {
            bindOrder();
        } else {
            viewModel.refresh();
        }
    }

    /**
     * Data wins over the resource type: an Error that still carries an order is bound normally,
     * only an Error without data shows the error view, and other resources without data change
     * nothing.
     */
    private void handleOrderResult(Resource<Order> o) {
        if (o.getData() != null) {
            setOrder(o.getData());
        } else if (o instanceof Resource.Error) {
            showLoadError();
        }
    }

    private void showLoadError() {
        binding.progressLoading.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.GONE);
        binding.vgError.setVisibility(View.VISIBLE);
    }

    /**
     * The listener hears about the order first; then the content replaces the loading and error
     * views before each section binds from the current order.
     */
    private void bindOrder() {
        if (listener != null) {
            listener.onOrderChanged(order);
        }

        binding.vgError.setVisibility(View.GONE);
        binding.progressLoading.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.VISIBLE);

        setupCallButton();
        updateToolbar();
        setupHelpButton();
        bindRouteInfo();
        bindInvoiceItems();
        bindDriver();
        bindRatings();
        setupReceiptButton();
    }

    /**
     * A receipt is offered only when the order has a driver.
     */
    private void setupReceiptButton() {
        if (order.hasDriver()) {
            binding.btnRequestInvoice.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sendReceipt();
                }
            });
            binding.btnRequestInvoice.setVisibility(View.VISIBLE);
        } else {
            binding.btnRequestInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * With a phone number the button keeps its layout visibility and gets a click handler; with
     * none it is hidden, and nothing here makes it visible again.
     */
    private void setupCallButton() {
        if (!TextUtils.isEmpty(order.getCustomerServicePhone())) {
            binding.btnCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCustomerService();
                }
            });
        } else {
            binding.btnCustomerService.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is kept in the field so both button handlers can dismiss it through
     * HistoryDetailFragment.this.dialog.
     */
    private void showDeleteDialog() {
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_order)
                .setMessage(R.string.delete_order_question)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        HistoryDetailFragment.this.dialog.dismiss();
                        showProgress();
                        // deleteOrder has already started the request, so this subscription only
                        // receives its result; a progress dialog covers the wait, and both
                        // outcomes close it.
                        Disposable disposable = viewModel.deleteOrder()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onDeleteSucceeded, this::onDeleteFailed);
                        getViewDisposables().add(disposable);
                    }

                    // The method references above resolve to these methods of the anonymous
                    // listener, not to the fragment.
                    private void onDeleteSucceeded() {
                        dismissProgress();
                        finishWithOrderDeleted();
                    }

                    private void onDeleteFailed(Throwable throwable) {
                        dismissProgress();
                        showSendError();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        HistoryDetailFragment.this.dialog.dismiss();
                    }
                }).create();

        dialog.show();
    }

    /**
     * Hands result code -11 to the host activity, with the id under the orderID extra, and then
     * finishes that activity.
     */
    private void finishWithOrderDeleted() {
        Analytics.trackEvent(AnalyticsCategory.HISTORY, "ORDER_DELETED");

        Intent intent = new Intent()
                .putExtra("orderID", orderId);

        Activity activity = requireActivity();
        activity.setResult(-11, intent);
        activity.finish();
    }

    /**
     * Most blocks set their views to VISIBLE or GONE explicitly, because the same views are
     * rebound for every new order.
     */
    private void bindRouteInfo() {
        if (order.getStartAddress() != null) {
            binding.departure.setAddress(order.getStartAddress());
            binding.tvDepartureTime.setText(DateFormatter.formatDateTime(order.getAppointment()));
            binding.vgStartDeparture.setVisibility(View.VISIBLE);
        }
        else {
            binding.vgStartDeparture.setVisibility(View.GONE);
        }

        // The distance and time row needs a nonzero duration or distance, an order that is not
        // canceled, and a destination; duration 0 with distance 0 hides it even for a finished
        // ride.
        if (
            (order.getDuration() != 0 || order.getDistance() != 0)

            && !order.isCanceled()

            && order.getDestinationAddress() != null
            ) {

            binding.vgDistanceTime.setVisibility(View.VISIBLE);

            // Duration is rounded to a whole number, so 12.6 becomes "13"; distance is printed as
            // String.valueOf gives it.
            String time = String.valueOf(Math.round(order.getDuration()));
            String duration = getString(R.string.order_duration, time);
            binding.tvDuration.setText(duration);
            String distance = getString(R.string.order_distance, String.valueOf(order.getDistance()));
            binding.tvDistance.setText(distance);
        } else {
            binding.vgDistanceTime.setVisibility(View.GONE);
        }

        if (order.getDestinationAddress() != null) {
            binding.destination.setAddress(order.getDestinationAddress());
            // The destination time is the order's finished time, while the departure time is its
            // appointment.
            binding.tvDestinationTime.setText(DateFormatter.formatDateTime(order.getFinished()));
            binding.vgDestinationAddress.setVisibility(View.VISIBLE);
            binding.ivStartAddressDots.setVisibility(View.VISIBLE);
        } else {
            binding.vgDestinationAddress.setVisibility(View.GONE);
            binding.ivStartAddressDots.setVisibility(View.GONE);
        }

        // This wrapper is only hidden here, when both addresses are missing; this method never
        // shows it again.
        if (order.getStartAddress() == null && order.getDestinationAddress() == null) {
            binding.vgDepartureAndDestination.setVisibility(View.GONE);
        }

        if (order.isCanceled()) {
            binding.vgCanceled.setVisibility(View.VISIBLE);
        } else {
            binding.vgCanceled.setVisibility(View.GONE);
        }
    }

    /**
     * A missing or empty driver name hides the whole driver section and skips the favorite setup.
     */
    private void bindDriver() {
        if (TextUtils.isEmpty(order.getDriverName())) {
            binding.vgDriver.setVisibility(View.GONE);
            binding.tvSectionTitle.setVisibility(View.GONE);
            return;
        }

        binding.vgDriver.setVisibility(View.VISIBLE);
        binding.tvSectionTitle.setVisibility(View.VISIBLE);
        String driverImage = order.getDriverImage();
        // Falls back to the car image when the driver image is null or blank.
        if (StringExtensionsKt.isNullOrBlank(driverImage)) {
            driverImage = order.getCarImage();
        }
        binding.ivDriver.load(
                driverImage,
                R.drawable.icon_profile);
        binding.tvDriver.setText(order.getDriverName());

        // Headquarter, plate and car type are joined with a spaced bullet; if the builder stays
        // empty, the info line is hidden.
        String separator = " " + getString(R.string.bullet_sign) + " ";
        String headquarterName = order.getHeadquarterName();
        String licensePlate = order.getLicensePlate();
        String carType = order.getCarType();
        StringBuilder stringBuilder = new StringBuilder();
        LocationUtilsKt.joinParts(stringBuilder, separator,
                headquarterName,
                licensePlate,
                carType);
        boolean noDriverInfo = stringBuilder.length() == 0;
        if (noDriverInfo) {
            binding.tvInfo.setVisibility(View.GONE);
        } else {
            binding.tvInfo.setText(stringBuilder.toString());
            binding.tvInfo.setVisibility(View.VISIBLE);
        }

        // With a favorite option the heart shows its state and picks its listener: an active
        // favorite driver gets the toggle, any other driver gets the add dialog, and without the
        // option the heart is hidden.
        if (order.getFavoriteDriverOption() != null) {
            favoriteDriverPresenter.setOption(order.getFavoriteDriverOption());

            if (
                    order.getFavoriteDriverOption().getFavoriteDriver() != null &&
                            order.getFavoriteDriverOption().getFavoriteDriver().isActive()) {
                binding.ivFavoriteDriver.setSelected(true);
                binding.ivFavoriteDriver.setOnClickListener(favoriteClickListener);
            } else {
                binding.ivFavoriteDriver.setSelected(false);
                binding.ivFavoriteDriver.setOnClickListener(driverClickListener);
            }
        } else {
            binding.ivFavoriteDriver.setVisibility(View.GONE);
        }
    }

    private void setupHelpButton() {
        if (order.hasHelp()) {
            binding.btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHelp();
                }
            });
            binding.btnHelp.setVisibility(View.VISIBLE);
        } else {
            binding.btnHelp.setVisibility(View.GONE);
        }
    }

    /**
     * The payment container starts hidden and any non-empty section below turns it on; each row
     * container is cleared first so rebinding does not duplicate rows.
     */
    private void bindInvoiceItems() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        binding.vgPaymentInstrumentsContainer.setVisibility(View.GONE);

        if (
                order.getInvoiceLines() != null
                && !order.getInvoiceLines().isEmpty()) {

            // The payment line appears only with invoice lines and a start address; nothing here
            // hides it again.
            if (order.getStartAddress() != null) {
                binding.vgPaymentLine.setVisibility(View.VISIBLE);
            }
            binding.vgPaymentInstrumentsContainer.setVisibility(View.VISIBLE);

            binding.vgInvoiceLines.removeAllViews();
            for (InvoiceLineItem invoiceLine : order.getInvoiceLines()) {
                View view = inflater.inflate(R.layout.item_history_detail,
                        binding.vgInvoiceLines, false);
                SummaryRowViewHolder vh = new SummaryRowViewHolder(view);
                vh.tvTitle.setText(invoiceLine.getTitle());
                // Invoice rows show the net amount in the order's currency.
                CharSequence formattedAmount = CurrencyFormatter.formatAmount(
                        order.getCurrency(),
                        invoiceLine.getAmountNet());
                vh.tvAmount.setText(formattedAmount);

                binding.vgInvoiceLines.addView(view);
            }
        }

        if (
                order.getTaxLines() != null
                && !order.getTaxLines().isEmpty()) {

            binding.vgPaymentInstrumentsContainer.setVisibility(View.VISIBLE);

            binding.vgTaxLines.removeAllViews();
            for (TaxLineItem taxLineItem : order.getTaxLines()) {
                View view = inflater.inflate(R.layout.item_history_detail,
                        binding.vgTaxLines, false);
                SummaryRowViewHolder vh = new SummaryRowViewHolder(view);
                // The tax rate is printed with no decimals and rounded half up, so 19.0 gives "19"
                // and 7.5 gives "8", inside the order_vat text.
                String title = getString(R.string.order_vat,
                        String.format(Locale.getDefault(), "%.0f", taxLineItem.getTaxRate()));
                vh.tvTitle.setText(title);
                CharSequence formattedAmount = CurrencyFormatter.formatAmount(
                        order.getCurrency(),
                        taxLineItem.getAmount());
                vh.tvAmount.setText(formattedAmount);

                binding.vgTaxLines.addView(view);
            }
        }

        // With a voucher, the subtotal shows getAmountTotal and the voucher amount is negated, so
        // 5.0 is formatted as -5.0 in the order's currency; without one, all four subtotal and
        // voucher views are hidden, and the voucher branch does not set them visible.
        if (order.getVoucher() != null) {
            binding.vgPaymentInstrumentsContainer.setVisibility(View.VISIBLE);

            CharSequence formattedAmount = CurrencyFormatter.formatAmount(
                    order.getCurrency(),
                    order.getAmountTotal());
            binding.tvSubtotalValue.setText(formattedAmount);
            binding.tvVoucherText.setText(order.getVoucher().getTitle());

            double voucherAmount = order.getVoucher().getAmount();
            CharSequence voucherAmountFormatted = CurrencyFormatter.formatAmount(order.getCurrency(), -voucherAmount);
            binding.tvVoucherValue.setText(voucherAmountFormatted);
        } else {
            binding.tvSubtotalText.setVisibility(View.GONE);
            binding.tvSubtotalValue.setVisibility(View.GONE);
            binding.tvVoucherText.setVisibility(View.GONE);
            binding.tvVoucherValue.setVisibility(View.GONE);
        }

        if (
                order.getPaymentInstruments() != null
                        && !order.getPaymentInstruments().isEmpty()) {

            binding.vgPaymentInstrumentsContainer.setVisibility(View.VISIBLE);

            binding.vgPaymentInstruments.removeAllViews();
            // Each payment instrument gets its own row with icon, title and amount.
            for (PaymentInstrument paymentInstrument : order.getPaymentInstruments()) {
                View view = inflater.inflate(R.layout.item_history_detail_payment_instrument,
                        binding.vgPaymentInstruments, false);
                PaymentInstrumentViewHolder vh = new PaymentInstrumentViewHolder(view);
                vh.ivPaymentInstrument.load(paymentInstrument.getIcon());
                vh.tvTitle.setText(paymentInstrument.getTitle());
                CharSequence formattedAmount = CurrencyFormatter.formatAmount(
                        order.getCurrency(),
                        paymentInstrument.getAmount());
                vh.tvAmount.setText(formattedAmount);

                binding.vgPaymentInstruments.addView(view);
            }
        }
    }

    private void onSendReceiptError(Throwable throwable) {
        showSendError();
    }

    /**
     * The snackbar only appears while the fragment is resumed; a result that arrives at any other
     * time shows nothing.
     */
    private void showSendError() {
        if (isResumed()) {
            Snackbar.make(binding.rootLayout, R.string.error_sending_data, Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Rebuilds the rating rows from scratch, so it can run again after the rating screen returns.
     */
    private void bindRatings() {
        if (!order.hasRating()) {
            binding.vgRating.setVisibility(View.GONE);
            return;
        }

        binding.vgRatingItems.removeAllViews();
        binding.vgRating.setVisibility(View.VISIBLE);

        OptionRating ratingOption = order.getRatingOption();
        List<RatingCriteria> ratingCriteriaList = ratingOption.getRatingCriteriaList();
        int numCriteria = ratingCriteriaList.size();
        for (int i = 0; i < ratingCriteriaList.size(); i++) {
            RatingCriteria ratingCriteria = ratingCriteriaList.get(i);

            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.custom_rating_view, binding.vgRating, false);
            TextView tvCriteriaTitle = view.findViewById(R.id.tvCriteriaTitle);
            TaxiImageView ivCriteriaIcon = view.findViewById(R.id.ivCriteriaIcon);
            RatingBar ratingBar = view.findViewById(R.id.ratingBar);
            Button btRateNow = view.findViewById(R.id.btRateNow);
            TextView tvReason = view.findViewById(R.id.tvReason);

            tvCriteriaTitle.setText(ratingCriteria.getTitle());
            ivCriteriaIcon.load(ratingCriteria.getIcon(), R.drawable.icon_star);

            btRateNow.setTag(ratingOption);
            btRateNow.setOnClickListener(rateClickListener);

            int value;
            // A rating stored from the rating screen takes precedence over the order's own
            // criterion value.
            CriteriaRating criteriaRating = ratingsByCriteria.get(ratingCriteria.getId());
            if (criteriaRating == null) {
                value = ratingCriteria.getValue();
            } else {
                value = criteriaRating.getRating();
            }

            // A value of 0 means not rated yet, so the rate button is shown instead
            final boolean hasValue = value != 0;
            if (hasValue) {
                ratingBar.setVisibility(View.VISIBLE);
                btRateNow.setVisibility(View.GONE);

                String reason = ratingCriteria.getReason();
                boolean showReason = reason != null && !reason.isEmpty();
                tvReason.setVisibility(showReason ? View.VISIBLE : View.GONE);
                tvReason.setText(reason);

                ratingBar.setRating(value);
            } else {
                ratingBar.setVisibility(View.GONE);
                btRateNow.setVisibility(View.VISIBLE);
            }

            binding.vgRatingItems.addView(view);
            // Dividers go only between rows, with 32 dp start padding: 3 criteria give 2 dividers,
            // after rows 0 and 1.
            if (i != numCriteria - 1) {
                addDivider(binding.vgRatingItems, 32, -1);
            }
        }
    }

    /**
     * The event is tracked even when the fragment is not resumed; only the snackbar depends on
     * that.
     */
    private void onReceiptSent() {
        Analytics.trackEvent(AnalyticsCategory.HISTORY, "SEND_RECEIPT");

        if (isResumed()) {
            Snackbar.make(binding.rootLayout, R.string.request_invoice_success,
                    Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Only for hosts extending BaseActivity2: the title becomes the appointment date and the
     * subtitle becomes the id label plus the support id.
     */
    private void updateToolbar() {
        if (getActivity() instanceof BaseActivity2) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            if (activity != null) {
                activity.setTitle(DateFormatter.formatDate(order.getAppointment()));
                activity.setToolbarSubtitle(getString(R.string.id) + " " + order.getSupportId());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so viewModelFactory2 is set before onCreateView
        // builds the view model.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);

        // A host that does not implement OrderChangeListener leaves listener null instead of
        // crashing.
        try {
            listener = (HistoryDetailFragment.OrderChangeListener) getActivity();
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_detail,
                container, false);
        // binding must exist before initViewModel, because with an order already known it binds at
        // once.
        binding = new RideDetailsViewHolder(rootView);
        initViewModel();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_history_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem deleteItem = menu.findItem(R.id.menuDelete);
        // The item is enabled only once an order is known and then follows the stream: an emission
        // without data disables it, and one with data enables it.
        deleteItem.setEnabled(order != null);
        Disposable disposable = viewModel.observeOrder()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> updateMenuItem(deleteItem, t));
        getViewDisposables().add(disposable);
    }

    private static void updateMenuItem(MenuItem deleteItem, Resource<Order> t) {
        deleteItem.setEnabled(t.getData() != null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menuDelete) {
            showDeleteDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The heart switches to selected, and its next tap toggles the favorite instead of opening the
     * add dialog.
     */
    @Override
    public void notifyDriversChanged() {
        Analytics.trackEventWithLabel(AnalyticsCategory.FAVORITES,
                "DRIVER_CREATED", "IN_HISTORY");
        binding.ivFavoriteDriver.setSelected(true);
        binding.ivFavoriteDriver.setOnClickListener(favoriteClickListener);
    }

    @Override
    public void showDrivers(List<FavoriteDriver> favoriteDrivers) {

    }

    /**
     * Reverses notifyDriversChanged: the heart becomes unselected and its next tap opens the add
     * dialog again; isWishlisted is not read.
     */
    @Override
    public void onFavoriteDriverDeleted(boolean isWishlisted) {
        Analytics.trackEvent(AnalyticsCategory.FAVORITES, "DRIVER_DELETED");
        binding.ivFavoriteDriver.setSelected(false);
        binding.ivFavoriteDriver.setOnClickListener(driverClickListener);
    }

    /**
     * Every emission with data ends here, replacing the current order and rebinding all sections.
     */
    private void setOrder(Order order) {
        this.order = order;
        bindOrder();
    }

    /**
     * Expects a serializable list of CriteriaRating under the data extra; a later entry with the
     * same id overwrites an earlier one.
     */
    private void storeRatings(Intent data) {
        List<CriteriaRating> retrievedList = (List<CriteriaRating>)
                data.getSerializableExtra("data");
        for (CriteriaRating rating : retrievedList) {
            ratingsByCriteria.put(rating.getId(), rating);
        }
    }

    /**
     * Only marks the heart as selected; its click listener stays as it was.
     */
    @Override
    public void onDriverSelected() {
        binding.ivFavoriteDriver.setSelected(true);
    }

    /**
     * An atPosition of -1 appends the divider at the end; any other value inserts it at that
     * index.
     */
    private void addDivider(ViewGroup containerView, int startMargin, int atPosition) {
        Divider view = new Divider(requireContext());
        view.setPaddingStart(new Dimension.Dp(startMargin));
        if (atPosition != -1) {
            containerView.addView(view, atPosition);
        } else {
            containerView.addView(view);
        }
    }

    /**
     * The dialog is indeterminate and cancelable, with no title or message; it is kept in the
     * field so dismissProgress can close it, which needs showProgress to have run first.
     */
    private void showProgress() {
        progressDialog = ProgressDialog.show(getActivity(), null,
                null, true, true);
    }

    private void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * A successful return from the rating screen stores its ratings, redraws the rating rows and
     * sets HistoryListFragment.reloadOnResume; every other code or result only goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ORDER_DETAILS:
                if (resultCode == Activity.RESULT_OK) {
                    storeRatings(data);
                    bindRatings();
                    HistoryListFragment.reloadOnResume = true;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
