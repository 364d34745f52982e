/*
 * Turns branding coordinates into a camera position, which serves as the fallback view whenever
 * the user's own location can't be obtained.
 */
package app.maps;

import app.config.BrandingCoordinates;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import geo.map.CameraUpdate;
import geo.map.LatLng2;

final class BrandedLocationSource$CameraUpdateFromBranding extends Lambda<CameraUpdate> implements Function1<BrandingCoordinates, CameraUpdate> {
    public static final BrandedLocationSource$CameraUpdateFromBranding INSTANCE = new BrandedLocationSource$CameraUpdateFromBranding();

    BrandedLocationSource$CameraUpdateFromBranding() {
        super(1);
    }

    @Override
    public final CameraUpdate invoke(BrandingCoordinates it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Latitude, longitude and zoom all come from the branding data, unlike user fixes, which
        // always use zoom 14; the last argument is false in both cases.
        return new CameraUpdate.Position(new LatLng2(it.getLat(), it.getLng()), it.getZoom(), false);
    }
}
