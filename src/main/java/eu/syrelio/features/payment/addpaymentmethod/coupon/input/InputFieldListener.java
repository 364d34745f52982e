/*
 * Callback that receives each input view built by an InputFieldHandler.
 */
package eu.syrelio.features.payment.addpaymentmethod.coupon.input;

import android.view.View;

import eu.syrelio.api.model.order.InputField;

/**
 * Receives the view built for an input field, to place and wire it.
 */
public interface InputFieldListener {

    void bindInputField(InputField input, View view);
}
