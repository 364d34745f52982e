/*
 * Decides when two hash-lookup results count as the same for distinctUntilChanged in
 * ProductSelectionViewModel. They are equal only when their hashes match, their queries' deep-link
 * data match and both resources have the same class. A missing meta or query counts as null on
 * that side.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resource.Resource;

final class ProductQueryComparator extends Lambda<Boolean> implements Function2<Resource<ProductMeta>, Resource<ProductMeta>, Boolean> {
   public static final ProductQueryComparator INSTANCE = new ProductQueryComparator();

   @Override
   public final Boolean invoke(Resource<ProductMeta> a, Resource<ProductMeta> b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      ProductMeta firstMeta = a.getData();
      String secondKey = null;
      String firstHash = firstMeta != null ? firstMeta.getHash() : null;
      ProductMeta secondMeta = b.getData();
      boolean same;
      // Hashes are compared null-safely, so two metas without a hash, such as two Loading results,
      // pass this step.
      if (Intrinsics.areEqual(firstHash, secondMeta != null ? secondMeta.getHash() : null)) {
         ProductMeta firstData = a.getData();
         ProductQuery firstQuery;
         String firstKey;
         if (firstData != null && (firstQuery = firstData.getQuery()) != null) {
            firstKey = firstQuery.getDeepLinkData();
         } else {
            firstKey = null;
         }
         ProductMeta secondData = b.getData();
         if (secondData != null) {
            ProductQuery secondQuery = secondData.getQuery();
            if (secondQuery != null) {
               secondKey = secondQuery.getDeepLinkData();
            }
         }
         // The class check stops a Success from being dropped after a Loading with the same hash
         // and deep link. Two Success results in a row with hash h and link x are equal, so the
         // second is suppressed.
         same = Intrinsics.areEqual(firstKey, secondKey) && Intrinsics.areEqual(a.getClass(), b.getClass());
      } else {
         same = false;
      }
      return same;
   }

   ProductQueryComparator() {
      super(2);
   }
}
