/*
 * Finds the checkout views once from the given root and keeps them in final fields, so the tree is
 * not searched again on each update. Each field is null when the root has no view with that id,
 * because findViewById returns null on a miss.
 */
package eu.syrelio.customviews.payment.checkout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.common.ProgressButton;
import eu.syrelio.customviews.payment.tipsbutton.TipsButtonView;

/**
 * The views of custom_checkout_layout that CheckoutView works with, looked up once.
 */
final class CheckoutBinding {
    final TextView title;
    final TextView priceText;
    final TextView priceDetailText;
    final TipsButtonView tipsView;
    final SwitchCompat roundUpSwitch;
    final View paymentMethodView;
    final TextView paymentMethodText;
    final View costCenterView;
    final View costCenterSeparator;
    final TextView costCenterText;
    final LinearLayout formContainer;
    final ProgressButton payButton;

    /**
     * The root must be the inflated layout that holds these twelve ids. The generic findViewById
     * casts each result to its field's type, so a view of another class under one of these ids
     * fails here with a ClassCastException.
     */
    CheckoutBinding(View root) {
        title = root.findViewById(R.id.tvCheckoutTitle);
        priceText = root.findViewById(R.id.tvPrice);
        priceDetailText = root.findViewById(R.id.tvPriceDetail);
        tipsView = root.findViewById(R.id.vgTipsButtonView);
        roundUpSwitch = root.findViewById(R.id.switchRoundUp);
        paymentMethodView = root.findViewById(R.id.vgPaymentMethod);
        paymentMethodText = root.findViewById(R.id.tvPaymentMethod);
        costCenterView = root.findViewById(R.id.vgCostCenter);
        costCenterSeparator = root.findViewById(R.id.costCenterSeparator);
        costCenterText = root.findViewById(R.id.tvCostCenter);
        formContainer = root.findViewById(R.id.vgForm);
        payButton = root.findViewById(R.id.btPay);
    }
}
