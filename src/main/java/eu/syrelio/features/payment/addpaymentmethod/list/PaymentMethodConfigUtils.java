/*
 * Formats a money amount for a currency code and presets the three challenge flags on a Braintree
 * ThreeDSecureRequest. The two apply methods change the request they are given and return that
 * same instance, so a caller can chain the call or ignore the result. The amount format uses US
 * symbols without grouping, so the decimal separator is always a dot and no thousands separator
 * appears.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import com.braintreepayments.api.ThreeDSecureRequest;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class PaymentMethodConfigUtils {
   /**
    * Turns off both challenge flags and asks for an exemption, changing the given request in
    * place.
    */
   private static final ThreeDSecureRequest noneConfig(ThreeDSecureRequest config) {
      config.setCardAddChallengeRequested(false);
      config.setChallengeRequested(false);
      config.setExemptionRequested(true);
      return config;
   }

   /**
    * Sets the opposite of noneConfig: both challenges are requested and no exemption is asked for.
    */
   private static final ThreeDSecureRequest defaultConfig(ThreeDSecureRequest config) {
      config.setCardAddChallengeRequested(true);
      config.setChallengeRequested(true);
      config.setExemptionRequested(false);
      return config;
   }

   public static final String formatAmount(@Nullable String currency, double amount) {
      // A null currency falls back to EUR; an unrecognised code makes Currency.getInstance throw
      // IllegalArgumentException.
      String currencyStr = currency != null ? currency : "EUR";
      NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
      format.setGroupingUsed(false);
      // Minimum and maximum fraction digits are both the currency's default, so the amount is
      // padded or rounded to exactly that count: EUR with 12.5 gives "12.50", and JPY with 1234.6
      // gives "1235".
      int digits = Currency.getInstance(currencyStr).getDefaultFractionDigits();
      format.setMinimumFractionDigits(digits);
      format.setMaximumFractionDigits(digits);
      String result = format.format(amount);
      Intrinsics.checkNotNullExpressionValue(result, "format.format(amount)");
      return result;
   }

   public static final ThreeDSecureRequest applyNoneConfig(ThreeDSecureRequest config) {
      return noneConfig(config);
   }

   public static final ThreeDSecureRequest applyDefaultConfig(ThreeDSecureRequest config) {
      return defaultConfig(config);
   }
}
