/*
 * Passes a location fix when its timestamp is within maxAgeNanos of now, whatever its accuracy;
 * buildLocationStream uses it to pick the first recent fix.
 */
package eu.syrelio.features.maps.order;

import android.location.Location;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class RecentLocationFilter extends Lambda<Boolean> implements Function1<Location, Boolean> {
    final StartAddressResolver resolver;
    final long maxAgeNanos;

    RecentLocationFilter(StartAddressResolver resolver2, long $maxAgeNanos) {
        super(1);
        this.resolver = resolver2;
        this.maxAgeNanos = $maxAgeNanos;
    }

    @Override
    public final Boolean invoke(Location location) {
        boolean isRecent;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(location, "location");
        // With the three-minute limit used there, a fix two minutes old passes and a fix four
        // minutes old fails.
        isRecent = StartAddressResolver.isRecentLocation(this.resolver, location, maxAgeNanos);
        return isRecent;
    }
}
