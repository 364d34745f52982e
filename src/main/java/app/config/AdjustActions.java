/*
 * Holds one token string per tracked event, filled by Moshi from the JSON keys given in each @Json
 * annotation; AdjustActionResolver reads it through the getters.
 */
package app.config;

import com.squareup.moshi.Json;

public class AdjustActions {

  /**
   * Any key absent from the JSON leaves its field, and so its getter result, null.
   */
  @Json(name = "OPEN_APP")
  private String openApp;

  @Json(name = "ORDER_CREATED")
  private String orderCreated;

  @Json(name = "ORDER_CANCELLED")
  private String orderCancelled;

  @Json(name = "REGISTER_PAYMENT_ACCOUNT")
  private String registerPaymentAccount;

  @Json(name = "ADD_PAYMENT_METHOD")
  private String addPaymentMethod;

  @Json(name = "PAY_WITH_APP")
  private String payWithApp;

  public String getAddPaymentMethod() {
    return addPaymentMethod;
  }

  public String getOpenApp() {
    return openApp;
  }

  public String getOrderCancelled() {
    return orderCancelled;
  }

  public String getOrderCreated() {
    return orderCreated;
  }

  public String getPayWithApp() {
    return payWithApp;
  }

  public String getRegisterPaymentAccount() {
    return registerPaymentAccount;
  }
}
