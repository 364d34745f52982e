/*
 * Invoice line that Moshi fills from the JSON keys named on its fields; of the four fields, only
 * the net amount and the title have getters.
 */
package eu.syrelio.api.model.payment;

import java.io.Serializable;

import com.squareup.moshi.Json;

public class InvoiceLineItem implements Serializable {

   @Json(name = "nettobetrag")
   private double mAmountNet;
   @Json(name = "bruttobetrag")
   private double mAmountGross;
   @Json(name = "mwst_satz")
   private double mTaxRate;
   @Json(name = "titel")
   private String mTitle;

   public double getAmountNet() {
      return mAmountNet;
   }

   public String getTitle() {
      return mTitle;
   }
}
