/*
 * Converts the Google Maps visible region into the app's own VisibleRegion type, translating each
 * of the four corner points from Google coordinates to LatLng2.
 */
package map.google;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import geo.map.LatLng2;

import app.map.VisibleRegion;
import app.map.VisibleRegionProvider;

import com.google.android.gms.maps.Projection;


/**
 * Reads the visible quadrilateral from the projection it was made with, a snapshot of the camera
 * at that moment; GoogleDisplayMap makes a new one for each camera change.
 */
public final class GoogleVisibleRegionProvider implements VisibleRegionProvider {
    private final Projection projection;

    public GoogleVisibleRegionProvider(Projection projection) {
        Intrinsics.checkNotNullParameter((Object) projection, "projection");
        this.projection = projection;
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        // Each call queries the projection again rather than reusing an earlier region.
        com.google.android.gms.maps.model.VisibleRegion region = this.projection.getVisibleRegion();
        LatLng farLeft = region.farLeft;
        Intrinsics.checkNotNullExpressionValue(farLeft, "farLeft");
        LatLng2 farLeftLatLng = MapConversionsKt.toLocalLatLng(farLeft);
        LatLng farRight = region.farRight;
        Intrinsics.checkNotNullExpressionValue(farRight, "farRight");
        LatLng2 farRightLatLng = MapConversionsKt.toLocalLatLng(farRight);
        LatLng nearLeft = region.nearLeft;
        Intrinsics.checkNotNullExpressionValue(nearLeft, "nearLeft");
        LatLng2 nearLeftLatLng = MapConversionsKt.toLocalLatLng(nearLeft);
        LatLng nearRight = region.nearRight;
        Intrinsics.checkNotNullExpressionValue(nearRight, "nearRight");
        // Corners go in far-left, far-right, near-left, near-right order. Far corners lie at the
        // top of the screen and near ones at the bottom, so with a tilted camera the four points
        // form a trapezoid rather than a rectangle.
        return new VisibleRegion(farLeftLatLng, farRightLatLng, nearLeftLatLng, MapConversionsKt.toLocalLatLng(nearRight));
    }
}
