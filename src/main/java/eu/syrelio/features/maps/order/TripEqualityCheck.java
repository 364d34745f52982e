/*
 * Compares two trips by start and destination only. It is used as the distinctUntilChanged test
 * for the trip relay, so only endpoint changes re-run the product filter.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.order2.RouteAddresses;

final class TripEqualityCheck extends Lambda<Boolean> implements Function2<RouteAddresses, RouteAddresses, Boolean> {
   public static final TripEqualityCheck INSTANCE = new TripEqualityCheck();

   TripEqualityCheck() {
      super(2);
   }

   @Override
   public final Boolean invoke(RouteAddresses a, RouteAddresses b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // Both endpoints must match. A trip with the same start but a new destination counts as a
      // change.
      return Intrinsics.areEqual(a.getStart(), b.getStart()) && Intrinsics.areEqual(a.getDestination(), b.getDestination());
   }
}
