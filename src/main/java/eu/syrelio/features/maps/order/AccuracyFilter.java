/*
 * Passes a location fix only when its accuracy radius is at most 30 meters, the same cutoff that
 * AddressClassifier uses for exact addresses.
 */
package eu.syrelio.features.maps.order;

import android.location.Location;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AccuracyFilter extends Lambda<Boolean> implements Function1<Location, Boolean> {
    public static final AccuracyFilter INSTANCE = new AccuracyFilter();

    AccuracyFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(Location it) {
        boolean isAccurate;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // For example, 30.0 passes and 30.5 fails; a NaN accuracy also fails because the
        // comparison is negated.
        if (!(it.getAccuracy() <= 30.0f)) {
            isAccurate = false;
        } else {
            isAccurate = true;
        }
        return isAccurate;
    }
}
