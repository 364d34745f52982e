package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import trip.TripPoints;

/**
 * Two trips count as equal when pickup and destination both match; the other fields are ignored.
 */
final class TripEqualityCheck extends Lambda<Boolean> implements Function2<TripPoints, TripPoints, Boolean> {
   public static final TripEqualityCheck INSTANCE = new TripEqualityCheck();

   TripEqualityCheck() {
      super(2);
   }

   @Override
   public final Boolean invoke(TripPoints a, TripPoints b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      return Intrinsics.areEqual(a.getPickup(), b.getPickup()) && Intrinsics.areEqual(a.getDestination(), b.getDestination());
   }
}
