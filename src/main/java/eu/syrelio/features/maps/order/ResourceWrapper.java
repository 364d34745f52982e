package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import resource.Resource;

/**
 * Wraps each loaded meta in Success so it shares a stream with the Loading and Error states.
 */
final class ResourceWrapper extends m_2<Resource<ProductMeta>> implements l_2<ProductMeta, Resource<ProductMeta>> {
   public static final ResourceWrapper INSTANCE = new ResourceWrapper();

   ResourceWrapper() {
      super(1);
   }

   @Override
   public final Resource<ProductMeta> g(ProductMeta result) {
      dm.l_2.f(result, "result");
      return new Resource.Success<>(result);
   }
}
