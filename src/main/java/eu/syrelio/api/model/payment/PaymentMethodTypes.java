/*
 * Checks a payment type string, ignoring case, against fixed names, through the single instance
 * INSTANCE. Each method compares the whole string: "paypal" and "PayPal" satisfy isPaypal but
 * "PAYPAL " with a trailing space does not, and "KUNDENKARTE_QRCODE" matches isKundenkarteQrcode
 * but not isKundenkarte. A null argument throws from the Kotlin parameter check before any
 * comparison is made.
 */
package eu.syrelio.api.model.payment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class PaymentMethodTypes {

   /**
    * The private constructor leaves this field as the way to reach the methods, and the class
    * keeps no state.
    */
   public static final PaymentMethodTypes INSTANCE = new PaymentMethodTypes();

   private PaymentMethodTypes() {
   }

   public final boolean isAmazonPay(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      // The third argument true makes StringsKt.equals ignore case; the same call pattern is
      // repeated in every method below.
      return StringsKt.equals(type, "AMAZONPAY", true);
   }

   public final boolean isRechnung(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "RECHNUNG", true);
   }

   public final boolean isBraintree(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "BRAINTREE", true);
   }

   public final boolean isBar(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "BAR", true);
   }

   public final boolean isKreditkarte(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "KREDITKARTE", true);
   }

   public final boolean isKundenkarte(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "KUNDENKARTE", true);
   }

   public final boolean isKundenkarteQrcode(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "KUNDENKARTE_QRCODE", true);
   }

   public final boolean isGooglepayBraintree(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "GOOGLEPAY_BRAINTREE", true);
   }

   public final boolean isPaypal(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "PAYPAL", true);
   }

   public final boolean isStandard(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "STANDARD", true);
   }

   public final boolean isUrl(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "URL", true);
   }

   public final boolean isGutschein(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      return StringsKt.equals(type, "GUTSCHEIN", true);
   }
}
