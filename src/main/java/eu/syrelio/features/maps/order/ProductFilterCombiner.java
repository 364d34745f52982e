/*
 * Adapts ProductFilter.filterProducts to the BiFunction shape that Observable.combineLatest needs,
 * joining the latest products with the latest distinct trip.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.BiFunction;

import app.order2.RouteAddresses;

public final class ProductFilterCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
   final ProductFilter productFilter;

   @Override
   public final R apply(T1 t1, T2 t2) {
      Intrinsics.checkNotNullParameter(t1, "t1");
      Intrinsics.checkNotNullParameter(t2, "t2");
      // The view model passes the products relay first and the trips second, so t1 is
      // CurrentProducts and t2 is RouteAddresses. Swapping the sources would break these casts.
      RouteAddresses trip = (RouteAddresses) t2;
      CurrentProducts current = (CurrentProducts) t1;
      return (R) this.productFilter.filterProducts(current, trip);
   }

   public ProductFilterCombiner(ProductFilter productFilter) {
      this.productFilter = productFilter;
   }
}
