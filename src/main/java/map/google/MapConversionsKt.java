/*
 * Converts between the app's map model types and Google Maps types: coordinates and bounds in both
 * directions, marker bitmaps to bitmap descriptors, and line styles to stroke patterns. The
 * presenters call these when copying elements onto Google map objects, and the region provider
 * calls them when reading corners back.
 */
package map.google;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import kotlin.jvm.internal.Intrinsics;

import geo.map.LatLng2;
import geo.map.LatLngBounds2;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import app.map.LineStyle;
import app.map.MarkerBitmap;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;

public final class MapConversionsKt {

    @Nullable
    public static final List<PatternItem> dashPattern(LineStyle style) {
        Intrinsics.checkNotNullParameter(style, "style");
        // DASHED becomes a repeating pattern of a 50-pixel dash and a 20-pixel gap; every other
        // style returns null, which Google Maps draws as a solid line.
        return style == LineStyle.DASHED ? CollectionsKt.listOf(new PatternItem[]{new Dash(50.0f), new Gap(20.0f)}) : null;
    }

    public static final com.google.android.gms.maps.model.BitmapDescriptor toMarkerIcon(MarkerBitmap $receiver) {
        return toBitmapDescriptor($receiver);
    }

    public static final LatLng toGoogleLatLng(LatLng2 $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        return new LatLng($receiver.getLatitude(), $receiver.getLongitude());
    }

    public static final LatLngBounds toGoogleBounds(LatLngBounds2 $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        // The minimum latitude and longitude form the southwest corner and the maxima the
        // northeast, the order LatLngBounds expects; for example, minLat 10, minLong 20, maxLat
        // 11, maxLong 21 gives southwest (10, 20) and northeast (11, 21).
        return new LatLngBounds(new LatLng($receiver.getMinLat(), $receiver.getMinLong()), new LatLng($receiver.getMaxLat(), $receiver.getMaxLong()));
    }

    public static final LatLngBounds2 toLocalBounds(LatLngBounds $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        Object companion = LatLngBounds2.Companion;
        LatLng latLng = $receiver.northeast;
        Intrinsics.checkNotNullExpressionValue(latLng, "northeast");
        LatLng2 northEastCorner = toLocalLatLng(latLng);
        LatLng latLng2 = $receiver.southwest;
        Intrinsics.checkNotNullExpressionValue(latLng2, "southwest");
        // Corners are passed northeast first and southwest second.
        return new LatLngBounds2(northEastCorner, toLocalLatLng(latLng2));
    }

    public static final LatLng2 toLocalLatLng(LatLng $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        // Latitude then longitude, as toGoogleLatLng builds them.
        return new LatLng2($receiver.latitude, $receiver.longitude);
    }

    private static final com.google.android.gms.maps.model.BitmapDescriptor toBitmapDescriptor(MarkerBitmap markerBitmap) {
        com.google.android.gms.maps.model.BitmapDescriptor fromBitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerBitmap.getBitmap());
        Intrinsics.checkNotNullExpressionValue(fromBitmap, "fromBitmap(this.bitmap)");
        return fromBitmap;
    }
}
