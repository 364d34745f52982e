package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.BiFunction;

import trip.TripPoints;

/**
 * Adapts ProductFilter for combineLatest: t1 is the current products and t2 the trip points. The
 * casts rely on that order.
 */
public final class ProductFilterCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
   final ProductFilter productFilter;

   @Override
   public final R apply(T1 t1, T2 t2) {
      l_2.g(t1, "t1");
      l_2.g(t2, "t2");
      TripPoints trip = (TripPoints) t2;
      CurrentProducts current = (CurrentProducts) t1;
      return (R) this.productFilter.filterProducts(current, trip);
   }

   public ProductFilterCombiner(ProductFilter productFilter) {
      this.productFilter = productFilter;
   }
}
