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

import t7.g_2;
import t7.h_2;
import t7.k_2;

public final class MapConversionsKt {

    @Nullable
    public static final List<k_2> dashPattern(LineStyle style) {
        Intrinsics.checkNotNullParameter(style, "style");
        // Dashed lines use a 50-pixel dash then a 20-pixel gap; null means a solid line.
        return style == LineStyle.DASHED ? CollectionsKt.j(new k_2[]{new g_2(50.0f), new h_2(20.0f)}) : null;
    }

    public static final t7.a_2 toMarkerIcon(MarkerBitmap $receiver) {
        return toBitmapDescriptor($receiver);
    }

    public static final LatLng toGoogleLatLng(LatLng2 $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        return new LatLng($receiver.getLatitude(), $receiver.getLongitude());
    }

    public static final LatLngBounds toGoogleBounds(LatLngBounds2 $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        // Google bounds take southwest then northeast, built from south/west and north/east.
        return new LatLngBounds(new LatLng($receiver.getSouth(), $receiver.getWest()), new LatLng($receiver.getNorth(), $receiver.getEast()));
    }

    public static final LatLngBounds2 toLocalBounds(LatLngBounds $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        Object companion = LatLngBounds2.COMPANION;
        LatLng latLng = $receiver.b;
        Intrinsics.checkNotNullExpressionValue(latLng, "northeast");
        LatLng2 northEastCorner = toLocalLatLng(latLng);
        LatLng latLng2 = $receiver.a;
        Intrinsics.checkNotNullExpressionValue(latLng2, "southwest");
        // Passes northeast first, then southwest, into LatLngBounds2.
        return new LatLngBounds2(northEastCorner, toLocalLatLng(latLng2));
    }

    public static final LatLng2 toLocalLatLng(LatLng $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        // Field a is latitude and b is longitude, as toGoogleLatLng builds them.
        return new LatLng2($receiver.a, $receiver.b);
    }

    private static final t7.a_2 toBitmapDescriptor(MarkerBitmap markerBitmap) {
        t7.a_2 fromBitmap = t7.b_2.a(markerBitmap.getBitmap());
        Intrinsics.checkNotNullExpressionValue(fromBitmap, "fromBitmap(this.bitmap)");
        return fromBitmap;
    }
}
