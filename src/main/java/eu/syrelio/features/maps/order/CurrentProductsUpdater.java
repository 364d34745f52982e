package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

import java.util.List;

import resource.Resource;

/**
 * Puts a manually updated product resource into the captured CurrentProducts and keeps its meta.
 */
final class CurrentProductsUpdater extends m_2 implements l_2 {
   final CurrentProducts current;

   CurrentProductsUpdater(CurrentProducts current) {
      super(1);
      this.current = current;
   }

   public final CurrentProducts g(Resource<List<Product>> it) {
      dm.l_2.f(it, "it");
      CurrentProducts currentValue = this.current;
      dm.l_2.e(currentValue, "current");
      // copyDefault with mask 1 leaves the first field (meta) as it is.
      return CurrentProducts.copyDefault$default(currentValue, null, it, 1, null);
   }

   @Override
   public Object g(Object value) {
      return g((Resource) value);
   }
}
