/*
 * Decides whether a registered payment method or an offered method type can be used, by checking
 * that a Braintree entry carries a non-empty client id. Entries that are not Braintree always
 * pass. isMethodValid and isTypeValid are the public entry points, and PaymentMethodTypesFilter
 * calls them to prune its lists.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.Environment;
import eu.syrelio.api.model.payment.Merchant;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.PaymentMethodTypes;

public final class PaymentMethodFilters {
   // Braintree methods are only usable with a client id
   private static final boolean isMethodUsable(PaymentMethod method) {
      // A method's Braintree kind is judged from its type value through the shared
      // PaymentMethodTypes helper, whereas a type answers isBraintree itself.
      if (PaymentMethodTypes.INSTANCE.isBraintree(method.getType())) {
         CharSequence clientId = method.getClientId();
         if (clientId == null || clientId.length() == 0) {
            return false;
         }
      }

      return true;
   }

   // Braintree types are only usable with a production client id
   private static final boolean isTypeUsable(PaymentMethodType type) {
      if (type.isBraintree()) {
         Merchant merchant = type.getMerchant();
         CharSequence clientId;
         // A missing merchant, a missing production environment or a missing id all end as a null
         // client id, so the type is rejected; only the production environment's id is consulted.
         if (merchant == null) {
            clientId = null;
         } else {
            Environment production = merchant.getProduction();
            if (production == null) {
               clientId = null;
            } else {
               clientId = production.getClientID();
            }
         }

         if (clientId == null || clientId.length() == 0) {
            return false;
         }
      }

      return true;
   }

   public static final boolean isMethodValid(PaymentMethod method) {
      return isMethodUsable(method);
   }

   public static final boolean isTypeValid(PaymentMethodType type) {
      return isTypeUsable(type);
   }
}
