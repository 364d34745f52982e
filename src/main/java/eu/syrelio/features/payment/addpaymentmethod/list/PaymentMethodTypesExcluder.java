/*
 * Removes offered method types that must not be added again, given the methods the user has
 * already registered; only the Google Pay Braintree type is ever removed. The view model calls it
 * once the type list and the registered methods arrive together. It returns a copy of the type
 * result with only the type list replaced.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.PaymentMethodTypes;
import eu.syrelio.api.model.payment.PaymentMethodTypesResult;
import eu.syrelio.api.model.payment.PaymentMethodsResult;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodTypesExcluder {
   public static final PaymentMethodTypesExcluder INSTANCE = new PaymentMethodTypesExcluder();

   // Hides Google Pay (Braintree) types once such a method is already registered
   public static final PaymentMethodTypesResult excludeTypes(PaymentMethodTypesResult methods, @Nullable PaymentMethodsResult registered) {
      Intrinsics.checkNotNullParameter(methods, "methods");
      // A null type list stays null in the result, and an empty one yields an empty list.
      Iterable<PaymentMethodType> types = methods.getPaymentMethodTypes();
      List<PaymentMethodType> kept;
      if (types != null) {
         kept = new ArrayList<>();
         for (PaymentMethodType type : types) {
            boolean keep = true;
            if (type.isGooglepayBraintree()) {
                boolean alreadyRegistered = false;
                // With no registered result or an empty method list nothing counts as registered,
                // so the type is kept. Example: if the registered methods include a card and a
                // Google Pay Braintree method, the Google Pay Braintree type is dropped and every
                // other type stays, in its original order.
                if (registered != null) {
                    List<PaymentMethod> paymentMethods = registered.getPaymentMethods();
                    if (paymentMethods != null && !paymentMethods.isEmpty()) {
                        for (PaymentMethod method : paymentMethods) {
                            if (PaymentMethodTypes.INSTANCE.isGooglepayBraintree(method.getType())) {
                                alreadyRegistered = true;
                                break;
                            }
                        }
                    }
                }
               keep = !alreadyRegistered;
            }

            if (keep) {
               kept.add(type);
            }
         }
      } else {
         kept = null;
      }

      // Title, text, image and settlement types are carried over unchanged.
      return methods.copy(methods.getTitle(), methods.getText(), methods.getImage(), kept, methods.getSettlementTypes());
   }

   private PaymentMethodTypesExcluder() {
   }
}
