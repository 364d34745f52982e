/*
 * Holds an amount, title and icon that Moshi reads from the JSON keys "betrag", "titel" and
 * "icon", exposed only through getters.
 */
package eu.syrelio.api.model.payment;

import java.io.Serializable;

import com.squareup.moshi.Json;

public class PaymentInstrument implements Serializable {

   @Json(name = "betrag")
   private double mAmount;
   @Json(name = "titel")
   private String mTitle;
   @Json(name = "icon")
   private String icon;

   public double getAmount() {
      return mAmount;
   }

   public String getIcon() {
      return icon;
   }

   public String getTitle() {
      return mTitle;
   }
}
