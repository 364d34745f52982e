/*
 * Pairs a PaymentMethod with a message string, which Moshi fills from the keys "zahlungsmittel"
 * and "anzeigetext"; both are exposed only through getters.
 */
package eu.syrelio.api.model.payment;

import eu.syrelio.api.model.order.PaymentMethod;

import java.io.Serializable;

import com.squareup.moshi.Json;

public class PaymentMethodPostResult implements Serializable {

   @Json(name = "zahlungsmittel")
   private PaymentMethod mPaymentMethod;
   @Json(name = "anzeigetext")
   private String mMessage;

   public String getMessage() {
      return mMessage;
   }

   public PaymentMethod getPaymentMethod() {
      return mPaymentMethod;
   }
}
