/*
 * Binds every view of the ride details screen once, at construction, into public final fields, so
 * code that renders a ride reads them directly instead of searching the hierarchy. It covers the
 * loading and error states, departure and destination addresses with times, distance and duration,
 * and the cancelled banner. It also covers the payment, invoice and tax lines, subtotal and
 * voucher, the driver, the rating and the action buttons. The holder keeps no other state and adds
 * no behaviour.
 */
package app.ui.rideviews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.CircleTaxiImageView;
import eu.syrelio.features.menu.history.AddressView;

public class RideDetailsViewHolder {

    /**
     * Both address fields use the custom AddressView, so their contents are set through that
     * view's own methods rather than through TextView setters.
     */
    public final AddressView departure;
    public final AddressView destination;
    public final CircleTaxiImageView ivDriver;
    public final ImageView ivCanceled;
    public final ImageView ivDeparture;
    public final ImageView ivDestination;
    public final ImageView ivFavoriteDriver;
    public final ImageView ivStartAddressDots;
    public final LinearLayout vgDepartureAndDestination;
    public final LinearLayout vgDestinationAddress;
    public final LinearLayout vgDistanceTime;
    /**
     * These LinearLayouts are only looked up here. Nothing in this holder adds or clears their
     * children, so callers own their contents.
     */
    public final LinearLayout vgInvoiceLines;
    public final LinearLayout vgPaymentInstruments;
    public final LinearLayout vgPaymentInstrumentsContainer;
    public final LinearLayout vgRating;
    public final LinearLayout vgRatingItems;
    public final LinearLayout vgStartAddress;
    public final LinearLayout vgStartDeparture;
    public final LinearLayout vgTaxLines;
	public final LinearLayout rootLayout;
    public final ProgressBar progressLoading;
    public final RelativeLayout vgCanceled;
    public final RelativeLayout vgDriver;
    public final RelativeLayout vgSubtotalAndVoucher;
    public final FrameLayout vgError;
    /**
     * The three buttons are typed as TextView, so their layout widgets must be TextView or a
     * subclass of it for the casts to succeed.
     */
    public final TextView btnCustomerService;
    public final TextView btnHelp;
    public final TextView btnRequestInvoice;
    public final TextView tvCanceled;
    public final TextView tvDepartureTime;
    public final TextView tvDestinationTime;
    public final TextView tvDistance;
    public final TextView tvDriver;
    public final TextView tvDuration;
    public final TextView tvInfo;
    public final TextView tvSectionTitle;
    public final TextView tvSubtotalText;
    public final TextView tvSubtotalValue;
    public final TextView tvVoucherText;
    public final TextView tvVoucherValue;
    /**
     * Typed as a plain View with no cast, so any widget type may back this id.
     */
    public final View vgPaymentLine;

    /**
     * Every lookup runs against the passed view. An id absent from it yields a null field, and a
     * view of another type throws ClassCastException, which fails construction.
     */
    public RideDetailsViewHolder(View view) {
        // The order of these lookups does not matter, since each findViewById is independent and
        // none reads another field.
        progressLoading = (ProgressBar) view.findViewById(R.id.progressLoading);
        vgError = (FrameLayout) view.findViewById(R.id.vgError);
        rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
        vgStartDeparture = (LinearLayout) view.findViewById(R.id.vgStartDeparture);
        vgDepartureAndDestination = (LinearLayout) view.findViewById(R.id.vgDepartureAndDestination);
        vgStartAddress = (LinearLayout) view.findViewById(R.id.vgStartAddress);
        ivStartAddressDots = (ImageView) view.findViewById(R.id.ivStartAddressDots);
        ivDeparture = (ImageView) view.findViewById(R.id.ivDeparture);
        departure = (AddressView) view.findViewById(R.id.departure);
        tvDepartureTime = (TextView) view.findViewById(R.id.tvDepartureTime);
        vgDistanceTime = (LinearLayout) view.findViewById(R.id.vgDistanceTime);
        tvDuration = (TextView) view.findViewById(R.id.tvDuration);
        tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        vgDestinationAddress = (LinearLayout) view.findViewById(R.id.vgDestinationAddress);
        ivDestination = (ImageView) view.findViewById(R.id.ivDestination);
        destination = (AddressView) view.findViewById(R.id.destination);
        tvDestinationTime = (TextView) view.findViewById(R.id.tvDestinationTime);
        vgCanceled = (RelativeLayout) view.findViewById(R.id.vgCanceled);
        ivCanceled = (ImageView) view.findViewById(R.id.ivCanceled);
        tvCanceled = (TextView) view.findViewById(R.id.tvCanceled);
        vgPaymentInstrumentsContainer = (LinearLayout) view.findViewById(R.id.vgPaymentInstrumentsContainer);
        vgPaymentLine = view.findViewById(R.id.vgPaymentLine);
        vgInvoiceLines = (LinearLayout) view.findViewById(R.id.vgInvoiceLines);
        vgTaxLines = (LinearLayout) view.findViewById(R.id.vgTaxLines);
        vgSubtotalAndVoucher = (RelativeLayout) view.findViewById(R.id.vgSubtotalAndVoucher);
        tvSubtotalText = (TextView) view.findViewById(R.id.tvSubtotalText);
        tvSubtotalValue = (TextView) view.findViewById(R.id.tvSubtotalValue);
        tvVoucherText = (TextView) view.findViewById(R.id.tvVoucherText);
        tvVoucherValue = (TextView) view.findViewById(R.id.tvVoucherValue);
        vgPaymentInstruments = (LinearLayout) view.findViewById(R.id.vgPaymentInstruments);
        tvSectionTitle = (TextView) view.findViewById(R.id.tvSectionTitle);
        vgDriver = (RelativeLayout) view.findViewById(R.id.vgDriver);
        // Cast to CircleTaxiImageView, so the widget declared for ivDriver must be that class or a
        // subclass.
        ivDriver = (CircleTaxiImageView) view.findViewById(R.id.ivDriver);
        tvDriver = (TextView) view.findViewById(R.id.tvDriver);
        tvInfo = (TextView) view.findViewById(R.id.tvInfo);
        ivFavoriteDriver = (ImageView) view.findViewById(R.id.ivFavoriteDriver);
        vgRating = (LinearLayout) view.findViewById(R.id.vgRating);
        vgRatingItems = (LinearLayout) view.findViewById(R.id.vgRatingItems);
        btnCustomerService = (TextView) view.findViewById(R.id.btnCustomerService);
        btnRequestInvoice = (TextView) view.findViewById(R.id.btnRequestInvoice);
        btnHelp = (TextView) view.findViewById(R.id.btnHelp);
    }
}
