/*
 * The contract between the coupon screen and its presenter: the screen hands over the payment
 * method type id, its input field and the code.
 */
package coupon;

import eu.syrelio.api.model.order.InputField;

/**
 * Submits a coupon code typed in or scanned for a coupon payment method type.
 */
public interface CouponPresenter {

    void submitCoupon(String paymentMethodTypeId, InputField inputField, String code);
}
