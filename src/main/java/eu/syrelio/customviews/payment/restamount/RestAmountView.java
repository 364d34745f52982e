/*
 * Shows a remaining amount to pay. setRestAmount writes the currency symbol, the formatted amount,
 * and an optional title and message, and the OK button's click handling is supplied from outside.
 * All views are reached through a binding object built over the inflated layout.
 */
package eu.syrelio.customviews.payment.restamount;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.payment.process.RestAmount;

import app.ui.order.OrderDialogViews;

import app.common.CurrencyFormatter;

public class RestAmountView extends LinearLayout {
    private OrderDialogViews binding;

    public RestAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.custom_rest_amount, this);
        binding = new OrderDialogViews(this);
    }

    public void setRestAmount(String currency, RestAmount restAmount) {
        binding.currency.setText(CurrencyFormatter.safeCurrencySymbol(currency));
        binding.restAmount.setText(CurrencyFormatter.formatAmountInternal(currency, restAmount.getAmount(), true));
        // An empty or null title leaves the layout's existing title text unchanged.
        if (!TextUtils.isEmpty(restAmount.getTitle()))
            binding.title.setText(restAmount.getTitle());
        // The message becomes visible only when text is given; a later call without text does not
        // hide it again.
        if (!TextUtils.isEmpty(restAmount.getText())) {
            binding.message.setText(restAmount.getText());
            binding.message.setVisibility(View.VISIBLE);
        }
    }

    public void setOnOkClickListener(OnClickListener okClickListener) {
        binding.okButton.setOnClickListener(okClickListener);
    }
}
