/*
 * Combines a product-list resource with the query metadata captured at construction into a
 * CurrentProducts value. The captured resource is cast to Resource.Success, so it must be one.
 * loadCurrentProducts creates this combiner only in its Success branch and maps every resource of
 * the product load through it.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

import java.util.List;

import app.resource.Resource;

final class CurrentProductsCombiner extends Lambda implements Function1 {
   final Resource<ProductMeta> meta;

   CurrentProductsCombiner(Resource<ProductMeta> meta) {
      super(1);
      this.meta = meta;
   }

   public final CurrentProducts invoke(Resource<List<Product>> it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      return new CurrentProducts((ProductMeta) ((Resource.Success) this.meta).getData(), it);
   }

   @Override
   public Object invoke(Object value) {
      return invoke((Resource) value);
   }
}
