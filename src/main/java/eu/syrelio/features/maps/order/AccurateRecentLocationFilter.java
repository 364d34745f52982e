/*
 * Passes a location fix only when it is both accurate (at most 30 meters) and recent (no older
 * than maxAgeNanos), by delegating both tests to StartAddressResolver's static bridges;
 * buildLocationStream stops listening at the first fix this accepts.
 */
package eu.syrelio.features.maps.order;

import android.location.Location;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AccurateRecentLocationFilter extends Lambda<Boolean> implements Function1<Location, Boolean> {
    final StartAddressResolver resolver;
    final long maxAgeNanos;

    AccurateRecentLocationFilter(StartAddressResolver resolver2, long $maxAgeNanos) {
        super(1);
        this.resolver = resolver2;
        this.maxAgeNanos = $maxAgeNanos;
    }

    @Override
    public final Boolean invoke(Location location) {
        boolean isAccurate;
        boolean isRecent;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(location, "location");
        isAccurate = StartAddressResolver.isAccurateLocation(this.resolver, location);
        // Recency is checked only after accuracy passes, so an inaccurate fix never reaches the
        // clock lookup.
        if (isAccurate) {
            isRecent = StartAddressResolver.isRecentLocation(this.resolver, location, maxAgeNanos);
            if (isRecent) {
                return true;
            }
        }
        return false;
    }
}
