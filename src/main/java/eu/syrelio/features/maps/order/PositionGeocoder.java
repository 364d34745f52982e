/*
 * Turns one (coordinates, accuracy) position into zero or one QualifiedAddress. The coordinates
 * are reverse-geocoded through the resolver's cached geocoder, and AddressClassifier tags the
 * result using the position's accuracy.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import geo.map.LatLng2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import logging.MaybeTracing;

final class PositionGeocoder extends Lambda implements Function1 {
    final StartAddressResolver resolver;

    PositionGeocoder(StartAddressResolver resolver) {
        super(1);
        this.resolver = resolver;
    }

    public final ObservableSource<? extends QualifiedAddress> invoke(kotlin.Pair<LatLng2, Float> position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(position, "<name for destructuring parameter 0>");
        LatLng2 location = position.getFirst();
        float accuracy = ((Number) position.getSecond()).floatValue();
        // The geocoder result is traced as Geocode, and a geocoding error becomes an empty
        // completion, so one failed lookup does not end the start-address stream.
        Observable addresses = MaybeTracing.trace(StartAddressResolver.getGeoCoder(resolver).geocodeCached(location), "Geocode", 0, null, 6, null).onErrorComplete().toObservable();
        Function1 classifier = new AddressClassifier(accuracy);
        return addresses.map(o -> toQualifiedAddress(classifier, o));
    }

    private static final QualifiedAddress toQualifiedAddress(Function1 function, Object object) {
        return (QualifiedAddress) function.invoke(object);
    }

    /**
     * Untyped entry point that casts to Pair, so any other argument throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((kotlin.Pair) o);
    }
}
