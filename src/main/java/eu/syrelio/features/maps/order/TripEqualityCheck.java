package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import trip.TripPoints;

/**
 * Two trips count as equal when pickup and destination both match; the other fields are ignored.
 */
final class TripEqualityCheck extends m_2<Boolean> implements p_2<TripPoints, TripPoints, Boolean> {
   public static final TripEqualityCheck INSTANCE = new TripEqualityCheck();

   TripEqualityCheck() {
      super(2);
   }

   @Override
   public final Boolean k(TripPoints a, TripPoints b) {
      l_2.f(a, "a");
      l_2.f(b, "b");
      return l_2.a(a.getPickup(), b.getPickup()) && l_2.a(a.getDestination(), b.getDestination());
   }
}
