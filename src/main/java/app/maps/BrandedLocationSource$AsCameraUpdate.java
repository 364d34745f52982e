/*
 * Wraps BrandedLocationSource's private conversion from a Location to a CameraUpdate as a
 * one-argument function bound to one source instance, so observeUserLocation can pass it to
 * Single.map.
 */
package app.maps;

import android.location.Location;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import geo.map.CameraUpdate;

final class BrandedLocationSource$AsCameraUpdate extends FunctionReferenceImpl implements Function1 {
    BrandedLocationSource$AsCameraUpdate(Object $receiver) {
        super(1, $receiver, BrandedLocationSource.class, "asCameraUpdate", "asCameraUpdate(Landroid/location/Location;)Leu/syrelio/features/map/model/CameraUpdate;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Goes through the static convertLocation bridge because asCameraUpdate is private to the
        // outer class.
        return BrandedLocationSource.convertLocation((BrandedLocationSource) this.receiver, (Location) p0);
    }
}
