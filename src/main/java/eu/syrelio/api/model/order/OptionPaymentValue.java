/*
 * Holds one payment method id, read from and written to the JSON key "paymentmethod_id" through
 * the @Json name and Moshi's generated adapter. Equality, hash code and text form depend on that
 * id alone.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class OptionPaymentValue {
   private String paymentMethodID;

   public OptionPaymentValue(@Json(name = "paymentmethod_id") String paymentMethodID) {
      // A null id throws here, so an object built through this constructor or copy always has a
      // non-null id.
      Intrinsics.checkNotNullParameter(paymentMethodID, "paymentMethodID");
      this.paymentMethodID = paymentMethodID;
   }

   public final String getPaymentMethodID() {
      return this.paymentMethodID;
   }

   public final OptionPaymentValue copy(@Json(name = "paymentmethod_id") String paymentMethodID) {
      Intrinsics.checkNotNullParameter(paymentMethodID, "paymentMethodID");
      return new OptionPaymentValue(paymentMethodID);
   }

   @Override
   public String toString() {
      return "OptionPaymentValue(paymentMethodID=" + this.paymentMethodID + ")";
   }

   @Override
   public int hashCode() {
      // Matches equals, which compares only the id.
      return this.paymentMethodID.hashCode();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OptionPaymentValue)) {
         return false;
      } else {
         OptionPaymentValue value = (OptionPaymentValue)other;
         return Intrinsics.areEqual(this.paymentMethodID, value.paymentMethodID);
      }
   }
}
