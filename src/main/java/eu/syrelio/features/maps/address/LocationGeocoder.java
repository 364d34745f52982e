/*
 * Turns a stream of device locations into a stream of (address, accuracy) pairs. Each location is
 * converted to coordinates and looked up through the cached geocoder. The address found is paired
 * with that location's accuracy by AddressAccuracyMapper. A location whose lookup yields no
 * address produces no output.
 */
package eu.syrelio.features.maps.address;

import android.location.Location;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.common.extensions.CoordinateExtensionsKt;

import app.geocode.CachedGeocoder;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationGeocoder {
    public static final Observable<Pair<Address, Float>> geocode(Observable<Location> $this$geocode, CachedGeocoder geoCodingService) {
        // Public entry point; it only forwards to the private implementation.
        return geocodeWithAccuracy($this$geocode, geoCodingService);
    }

    private static final Observable<Pair<Address, Float>> geocodeWithAccuracy(Observable<Location> $this$geocodeWithAccuracy, final CachedGeocoder geoCodingService) {
        final class LocationAddressMapper extends Lambda<MaybeSource<? extends Pair<? extends Address, ? extends Float>>>
                implements Function1<Location, MaybeSource<? extends Pair<? extends Address, ? extends Float>>> {
            LocationAddressMapper() {
                super(1);
            }

            @Override
            public final MaybeSource<? extends Pair<Address, Float>> invoke(Location location) {
                Intrinsics.checkNotNullParameter(location, "location");
                // The lookup is a Maybe, so it can finish with one address, with none, or with an
                // error; an error ends the whole returned stream.
                Maybe maybe = geoCodingService.geocodeCached(CoordinateExtensionsKt.toCoordinates(location));
                Function1 accuracyMapper = new AddressAccuracyMapper(location);
                // The captured location supplies the accuracy, so each pair refers to the very
                // location that was geocoded.
                return maybe.map(address -> (Pair) accuracyMapper.invoke(address));
            }
        }
        Function1 locationMapper = new LocationAddressMapper();
        // Each new location replaces the lookup still running for the previous one.
        Observable observable$iv = $this$geocodeWithAccuracy.switchMapMaybe(location -> (MaybeSource) locationMapper.invoke(location));
        Intrinsics.checkNotNullExpressionValue(observable$iv, "geoCodingService: GeoCod\u2026ocation.accuracy) }\n    }");
        return observable$iv;
    }
}
