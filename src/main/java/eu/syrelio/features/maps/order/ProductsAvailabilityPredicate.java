/*
 * Screens product-selection states before they reach the UI. A state passes when its resource has
 * no data, as for loading or errors, or when it has a non-empty selected id and a non-empty list.
 * For example, a list [a] with an empty id is dropped.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

import java.util.Collection;

final class ProductsAvailabilityPredicate extends Lambda<Boolean> implements Function1<ProductsState, Boolean> {
   public static final ProductsAvailabilityPredicate INSTANCE = new ProductsAvailabilityPredicate();

   ProductsAvailabilityPredicate() {
      super(1);
   }

   @Override
   public final Boolean invoke(ProductsState it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      Object data = it.getResource().getData();
      boolean available = false;
      if (data != null) {
         if (it.getSelectedId().length() > 0) {
            Collection<Product> products = (Collection) it.getResource().getData();
            if (products != null && !products.isEmpty()) {
               available = true;
            }
         }
      } else {
         available = true;
      }
      return available;
   }
}
