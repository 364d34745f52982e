/*
 * Replaces the product resource of a captured CurrentProducts and keeps its metadata.
 * ProductSelectionViewModel creates one for each CurrentProducts the load emits, then maps every
 * manual update from productsSubject through it.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

import java.util.List;

import app.resource.Resource;

final class CurrentProductsUpdater extends Lambda implements Function1 {
   final CurrentProducts current;

   CurrentProductsUpdater(CurrentProducts current) {
      super(1);
      this.current = current;
   }

   public final CurrentProducts invoke(Resource<List<Product>> it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      CurrentProducts currentValue = this.current;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentValue, "current");
      // Reusing getMeta keeps an edited list tied to the same hash and query that produced the
      // original list.
      return currentValue.copy(currentValue.getMeta(), it);
   }

   @Override
   public Object invoke(Object value) {
      return invoke((Resource) value);
   }
}
