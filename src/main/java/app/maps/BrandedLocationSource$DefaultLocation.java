/*
 * Picks the default location out of a loaded branding configuration; BrandedLocationSource's
 * constructor maps the first configuration through it.
 */
package app.maps;

import app.config.BrandingCoordinates;
import app.config.BrandingData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BrandedLocationSource$DefaultLocation extends Lambda<BrandingCoordinates> implements Function1<BrandingData, BrandingCoordinates> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final BrandedLocationSource$DefaultLocation INSTANCE = new BrandedLocationSource$DefaultLocation();

    BrandedLocationSource$DefaultLocation() {
        super(1);
    }

    @Override
    public final BrandingCoordinates invoke(BrandingData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getDefaultLocation();
    }
}
