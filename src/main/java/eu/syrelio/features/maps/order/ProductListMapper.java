/*
 * Post-processes the list returned by the products request. When ServicesHelperKt.isNotHms reports
 * true, the same list object passes through. Otherwise each product goes through
 * PaymentOptionCleaner.cleanProduct, and the results are collected in order into a new list.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.payment4.PaymentOptionCleaner;

import app.core.ServicesHelper;
import app.core.ServicesHelperKt;

import kotlin.collections.CollectionsKt;

public final class ProductListMapper extends Lambda implements Function1 {
   final ServicesHelper servicesHelper;

   @Override
   public final Object invoke(Object item) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
      if (ServicesHelperKt.isNotHms(this.servicesHelper)) {
         return item;
      }
      Iterable products = (List) item;
      // collectionSizeOrDefault presizes the new list to the input size, or to 10 when the input
      // is not a Collection.
      Collection cleaned = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
      for (Product product : (Iterable<Product>) products) {
         cleaned.add(PaymentOptionCleaner.cleanProduct(product));
      }
      return cleaned;
   }

   public ProductListMapper(ServicesHelper servicesHelper) {
      super(1);
      this.servicesHelper = servicesHelper;
   }
}
