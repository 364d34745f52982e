package eu.syrelio.features.payment.addpaymentmethod.list;

import com.braintreepayments.api.d8_2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class PaymentMethodConfigUtils {
   /**
    * Both helpers change the given config in place and return the same instance.
    */
   private static final d8_2 noneConfig(d8_2 config) {
      config.p(false);
      config.s(false);
      config.u(true);
      return config;
   }

   private static final d8_2 defaultConfig(d8_2 config) {
      config.p(true);
      config.s(true);
      config.u(false);
      return config;
   }

   /**
    * Formats with US separators and no grouping, using the currency's own fraction digits; a null
    * currency means EUR, so 12.5 gives "12.50" and 1234 in JPY gives "1234".
    */
   public static final String formatAmount(@Nullable String currency, double amount) {
      String currencyStr = currency != null ? currency : "EUR";
      NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
      format.setGroupingUsed(false);
      // Throws IllegalArgumentException for a code that is not an ISO 4217 currency.
      int digits = Currency.getInstance(currencyStr).getDefaultFractionDigits();
      format.setMinimumFractionDigits(digits);
      format.setMaximumFractionDigits(digits);
      String result = format.format(amount);
      Intrinsics.checkNotNullExpressionValue(result, "format.format(amount)");
      return result;
   }

   public static final d8_2 applyNoneConfig(d8_2 config) {
      return noneConfig(config);
   }

   public static final d8_2 applyDefaultConfig(d8_2 config) {
      return defaultConfig(config);
   }
}
