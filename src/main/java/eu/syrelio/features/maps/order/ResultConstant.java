package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import resource.Resource;

/**
 * Maps each refresh signal to the captured result, so a refresh re-emits it and restarts the
 * products download.
 */
final class ResultConstant extends m_2<Resource<ProductMeta>> implements l_2<rl.s_2, Resource<ProductMeta>> {
   final Resource<ProductMeta> result;

   ResultConstant(Resource<ProductMeta> result) {
      super(1);
      this.result = result;
   }

   @Override
   public final Resource<ProductMeta> g(rl.s_2 it) {
      dm.l_2.f(it, "it");
      return this.result;
   }
}
