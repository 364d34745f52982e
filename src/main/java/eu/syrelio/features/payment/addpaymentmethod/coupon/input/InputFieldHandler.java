/*
 * Contract for turning an InputField into a view; the view goes to an InputFieldListener.
 */
package eu.syrelio.features.payment.addpaymentmethod.coupon.input;

import eu.syrelio.api.model.order.InputField;

/**
 * Builds the input view for a payment input field and hands it to its listener.
 */
public interface InputFieldHandler {

    void buildView(InputField input);
}
