/*
 * Prunes API results down to the entries that PaymentMethodFilters accepts: offered types in
 * filterTypes and payment methods in filterProcessMethods. Each function returns a copy of its
 * input with only the list replaced; a null list stays null, and the order of the kept entries is
 * preserved. filterTypes runs on the type response in the view model before the Google Pay mapping
 * is applied.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.PaymentMethodTypesResult;
import eu.syrelio.api.model.payment.process.PaymentProcessPaymentMethods;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodTypesFilter {
   public static final PaymentMethodTypesFilter INSTANCE = new PaymentMethodTypesFilter();

   public static final PaymentMethodTypesResult filterTypes(PaymentMethodTypesResult result) {
      Intrinsics.checkNotNullParameter(result, "result");
      Iterable<PaymentMethodType> types = result.getPaymentMethodTypes();
      List<PaymentMethodType> filtered;
      if (types != null) {
         filtered = new ArrayList<>();
         for (PaymentMethodType type : types) {
            // Example: a Braintree type whose merchant has no production client id is removed,
            // while any type that is not Braintree is always kept.
            if (PaymentMethodFilters.isTypeValid(type)) {
               filtered.add(type);
            }
         }
      } else {
         filtered = null;
      }

      // Only the types list is replaced; the other fields are kept from the source.
      return result.copy(result.getTitle(), result.getText(), result.getImage(), filtered, result.getSettlementTypes());
   }

   /**
    * Applies the same pruning to payment methods, dropping Braintree methods that have no client
    * id.
    */
   public static final PaymentProcessPaymentMethods filterProcessMethods(PaymentProcessPaymentMethods result) {
      Intrinsics.checkNotNullParameter(result, "result");
      Iterable<PaymentMethod> methods = result.getPaymentMethods();
      List<PaymentMethod> filtered;
      if (methods != null) {
         filtered = new ArrayList<>();
         for (PaymentMethod method : methods) {
            if (PaymentMethodFilters.isMethodValid(method)) {
               filtered.add(method);
            }
         }
      } else {
         filtered = null;
      }

      // The filtered list replaces the methods and the coupons are kept from the source.
      return result.copy(filtered, result.getCoupons());
   }

   private PaymentMethodTypesFilter() {
   }
}
