package map.google;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import geo.map.LatLng2;

import app.map.VisibleRegion;
import maps.VisibleRegionProvider;

import r7.i_2;

import t7.n_2;

/**
 * Reads the visible quadrilateral from the current projection on each call, so results follow
 * camera moves.
 */
public final class GoogleVisibleRegionProvider implements VisibleRegionProvider {
    private final i_2 projection;

    public GoogleVisibleRegionProvider(i_2 projection) {
        Intrinsics.checkNotNullParameter((Object) projection, "projection");
        this.projection = projection;
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        n_2 region = this.projection.a();
        LatLng farLeft = region.c;
        Intrinsics.checkNotNullExpressionValue(farLeft, "farLeft");
        LatLng2 farLeftLatLng = MapConversionsKt.toLocalLatLng(farLeft);
        LatLng farRight = region.d;
        Intrinsics.checkNotNullExpressionValue(farRight, "farRight");
        LatLng2 farRightLatLng = MapConversionsKt.toLocalLatLng(farRight);
        LatLng nearLeft = region.a;
        Intrinsics.checkNotNullExpressionValue(nearLeft, "nearLeft");
        LatLng2 nearLeftLatLng = MapConversionsKt.toLocalLatLng(nearLeft);
        LatLng nearRight = region.b;
        Intrinsics.checkNotNullExpressionValue(nearRight, "nearRight");
        // Order is farLeft, farRight, nearLeft, nearRight, matching the VisibleRegion constructor.
        return new VisibleRegion(farLeftLatLng, farRightLatLng, nearLeftLatLng, MapConversionsKt.toLocalLatLng(nearRight));
    }
}
