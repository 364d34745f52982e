/*
 * Implements the payment-method screen actions on top of an Activity and a FragmentManager. The
 * settlement choice becomes a dialog fragment, a success is only recorded as an analytics event,
 * and a failure builds an alert from the activity's string resources.
 */
package payment4;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.dialogs.AlertDialogs;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.features.payment.overview.dialogs.PaymentMethodSettlementDialog;

import java.util.List;

public class PaymentMethodViewImpl implements PaymentMethodView {

    private Activity activity;
    private FragmentManager fragmentManager;

    public PaymentMethodViewImpl(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void showSettlementDialog(List<SettlementType> settlementTypes, PaymentMethodSettlementDialog.OnSettlementSelectedListener listener) {
        PaymentMethodSettlementDialog dialog = PaymentMethodSettlementDialog.newInstance();
        dialog.setSettlements(settlementTypes);
        dialog.setListener(listener);
        // Showing the dialog with a fixed tag lets the fragment manager find it by that name.
        dialog.show(fragmentManager, "dialog_settlement_types");
    }

    @Override
    public void showChanged(PaymentMethodPostResult updatedPaymentMethod, String paymentMethodId) {
        // The event label is the payment method id. PaymentMethodViewWithListener extends this
        // method to also notify its listener.
        Analytics.trackEventWithLabel(AnalyticsCategory.PAYMENT_SETTINGS, "PAYMENT_SETTINGS_METHOD_CHANGED", paymentMethodId);
    }

    @Override
    public void showChangeFailed() {
        Context context = activity;
        // The title and the message both come from the activity's resources, and the last argument
        // is passed as null.
        AlertDialogs.create(context, context.getString(R.string.payment_dialog_settlement_title),
                activity.getString(R.string.payment_dialog_settlement_change_failed_title), null);
    }
}
