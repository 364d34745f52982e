/*
 * Looks up every view of the payment section from one root view, once, and keeps them in public
 * final fields. The fields are grouped as payment methods, vouchers, payment settings and the
 * loading-error area, so callers read the fields instead of searching the view tree again.
 */
package app.payment.view2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.payment.tipsbutton.TipsButtonView;

/**
 * Wrapper class to wrap all view fields needed for the payment section
 *
 */
public class PaymentSectionViews {

    public final LinearLayout contentLayout;
    public final TextView paymentText;
    public final ProgressBar paymentProgress;
    public final TextView noPaymentMethodsText;
    public final RecyclerView paymentMethodsList;
    public final LinearLayout voucherLayout;
    public final ProgressBar voucherProgress;
    public final RecyclerView voucherList;
    public final TextView noVouchersText;
    public final LinearLayout paymentSettingsLayout;
    public final TipsButtonView tipsButton;
    public final SwitchCompat roundUpSwitch;
    public final RelativeLayout loadingErrorLayout;
    public final TextView errorText;
    public final Button reloadButton;

    /**
     * Each lookup is cast to a fixed widget type, so the root layout must hold these ids with
     * matching classes or a ClassCastException is thrown; an id that is not in the tree gives null
     * for that field.
     */
    public PaymentSectionViews(View v) {
        // Method Section
        contentLayout = (LinearLayout) v.findViewById(R.id.vgPaymentContent);
        paymentText = (TextView) v.findViewById(R.id.tvPaymentText);
        paymentProgress = (ProgressBar) v.findViewById(R.id.progressPaymentMethods);
        noPaymentMethodsText = (TextView) v.findViewById(R.id.tvNoPaymentMethods);
        paymentMethodsList = (RecyclerView) v.findViewById(R.id.listPaymentMethods);
        // Voucher Section
        voucherLayout = (LinearLayout) v.findViewById(R.id.vgVouchers);
        voucherProgress = (ProgressBar) v.findViewById(R.id.progressVouchers);
        voucherList = (RecyclerView) v.findViewById(R.id.listVouchers);
        noVouchersText = (TextView) v.findViewById(R.id.tvNoVouchers);
        // Payment Settings Section
        paymentSettingsLayout = (LinearLayout) v.findViewById(R.id.vgPaymentSettings);
        tipsButton = (TipsButtonView) v.findViewById(R.id.vgTipsButtonView);
        roundUpSwitch = (SwitchCompat) v.findViewById(R.id.switchRoundUp);
        // Error Section
        loadingErrorLayout = (RelativeLayout) v.findViewById(R.id.vgLoadingError);
        errorText = (TextView) v.findViewById(R.id.tvErrorText);
        reloadButton = (Button) v.findViewById(R.id.btReload);
    }
}
