/*
 * Pairs a geocoded address with the accuracy of the Location it was resolved from, so later code
 * gets both together; LocationGeocoder creates one per location and applies it to that location's
 * lookup result.
 */
package eu.syrelio.features.maps.address;

import android.location.Location;

import eu.syrelio.api.model.order.Address;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AddressAccuracyMapper extends Lambda<Pair<? extends Address, ? extends Float>> implements Function1<Address, Pair<? extends Address, ? extends Float>> {
    final Location location;

    AddressAccuracyMapper(Location location) {
        super(1);
        this.location = location;

    }

    @Override
    public final Pair<Address, Float> invoke(Address address) {
        Intrinsics.checkNotNullParameter(address, "address");
        return new Pair<>(address, this.location.getAccuracy());
    }
}
