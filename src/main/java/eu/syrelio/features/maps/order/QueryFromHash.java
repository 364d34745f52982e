/*
 * Builds query metadata from a product-hash response by pairing its hash with the captured query.
 * QueryLoader maps each successful lookup through it before wrapping it as a Success.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.ProductHash;

final class QueryFromHash extends Lambda<ProductMeta> implements Function1<ProductHash, ProductMeta> {
   final ProductQuery query;

   QueryFromHash(ProductQuery query) {
      super(1);
      this.query = query;
   }

   @Override
   public final ProductMeta invoke(ProductHash it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      String hash = it.getHash();
      ProductQuery queryValue = this.query;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(queryValue, "q");
      // The hash comes from the response, and the query comes from the lookup that produced it.
      return new ProductMeta(hash, queryValue);
   }
}
