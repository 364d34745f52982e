/*
 * Wraps successful hash-lookup metadata in Resource.Success for the query results stream; one
 * shared INSTANCE is reused.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.resource.Resource;

final class ResourceWrapper extends Lambda<Resource<ProductMeta>> implements Function1<ProductMeta, Resource<ProductMeta>> {
   public static final ResourceWrapper INSTANCE = new ResourceWrapper();

   ResourceWrapper() {
      super(1);
   }

   @Override
   public final Resource<ProductMeta> invoke(ProductMeta result) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
      return new Resource.Success<>(result);
   }
}
