package eu.syrelio.features.maps.order;

import android.location.Location;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Passes only locations whose elapsed-realtime timestamp lies within maxAgeNanos of now.
 */
final class RecentLocationFilter extends m_2<Boolean> implements l_2<Location, Boolean> {
    final StartAddressResolver resolver;
    final long maxAgeNanos;

    RecentLocationFilter(StartAddressResolver resolver2, long $maxAgeNanos) {
        super(1);
        this.resolver = resolver2;
        this.maxAgeNanos = $maxAgeNanos;
    }

    @Override
    public final Boolean g(Location location) {
        boolean isRecent;
        dm.l_2.f(location, "location");
        isRecent = StartAddressResolver.isRecentLocation(this.resolver, location, maxAgeNanos);
        return isRecent;
    }
}
