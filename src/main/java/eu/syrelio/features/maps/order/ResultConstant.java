/*
 * Returns the same captured hash result for every refresh signal, so RefreshSwitcher can re-emit
 * the latest result on each refresh.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.resource.Resource;

final class ResultConstant extends Lambda<Resource<ProductMeta>> implements Function1<kotlin.Unit, Resource<ProductMeta>> {
   final Resource<ProductMeta> result;

   ResultConstant(Resource<ProductMeta> result) {
      super(1);
      this.result = result;
   }

   @Override
   public final Resource<ProductMeta> invoke(kotlin.Unit it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      // Each refresh returns the identical object.
      return this.result;
   }
}
