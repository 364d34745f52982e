package eu.syrelio.features.maps.order;

import android.location.Location;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Requires both conditions, an accuracy of at most 30 metres and a timestamp inside maxAgeNanos.
 * The recency check is skipped when accuracy already fails.
 */
final class AccurateRecentLocationFilter extends m_2<Boolean> implements l_2<Location, Boolean> {
    final StartAddressResolver resolver;
    final long maxAgeNanos;

    AccurateRecentLocationFilter(StartAddressResolver resolver2, long $maxAgeNanos) {
        super(1);
        this.resolver = resolver2;
        this.maxAgeNanos = $maxAgeNanos;
    }

    @Override
    public final Boolean g(Location location) {
        boolean isAccurate;
        boolean isRecent;
        dm.l_2.f(location, "location");
        isAccurate = StartAddressResolver.isAccurateLocation(this.resolver, location);
        if (isAccurate) {
            isRecent = StartAddressResolver.isRecentLocation(this.resolver, location, maxAgeNanos);
            if (isRecent) {
                return true;
            }
        }
        return false;
    }
}
