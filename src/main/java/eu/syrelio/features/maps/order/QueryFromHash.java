package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.ProductHash;

/**
 * Builds ProductMeta from the hash returned by the server and the query that requested it.
 */
final class QueryFromHash extends m_2<ProductMeta> implements l_2<ProductHash, ProductMeta> {
   final ProductQuery query;

   QueryFromHash(ProductQuery query) {
      super(1);
      this.query = query;
   }

   @Override
   public final ProductMeta g(ProductHash it) {
      dm.l_2.f(it, "it");
      String hash = it.getHash();
      ProductQuery queryValue = this.query;
      dm.l_2.e(queryValue, "q");
      return new ProductMeta(hash, queryValue);
   }
}
