/*
 * Keeps one Google Maps polyline in step with a polyline layer. bind converts every point to a
 * Google LatLng, copies the stroke, pattern, z-index and geodesic settings onto the line and then
 * records the layer. unbind removes the line, and selection toggles its visibility.
 */
package map.google;

import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import geo.map.LatLng2;

import java.util.ArrayList;

import app.map.ElementHolder;
import app.map.PolylineLayer;

import com.google.android.gms.maps.model.Polyline;

public final class PolylinePresenter extends ElementHolder<PolylineLayer> {
    private final Polyline polyline;
    private final Resources resources;

    public PolylinePresenter(Resources resources, Polyline line, PolylineLayer element) {
        super(element);
        Intrinsics.checkNotNullParameter((Object) resources, "resources");
        Intrinsics.checkNotNullParameter((Object) line, "line");
        Intrinsics.checkNotNullParameter((Object) element, "element");
        this.resources = resources;
        this.polyline = line;
    }

    @Override
    public void bind(PolylineLayer element) {
        Intrinsics.checkNotNullParameter((Object) element, "element");
        LatLng2[] points = element.getPoints();
        // Sized to the point count; the whole path is rebuilt and replaced on each bind, so an
        // empty array clears the line.
        ArrayList<LatLng> list = new ArrayList<>(points.length);
        for (LatLng2 point : points) {
            list.add(MapConversionsKt.toGoogleLatLng(point));
        }
        this.polyline.setPoints(list);
        this.polyline.setColor(element.getStyle().getStrokeColor());
        // Width is multiplied by screen density: 4 at density 2.0 draws 8 pixels.
        this.polyline.setWidth(element.getStyle().getStrokeWidth() * this.resources.getDisplayMetrics().density);
        this.polyline.setPattern(MapConversionsKt.dashPattern(element.getStyle().getStrokeStyle()));
        this.polyline.setZIndex(element.getZIndex());
        // Geodesic lines follow great-circle paths on the globe instead of straight segments on
        // the map.
        this.polyline.setGeodesic(element.isGeodesic());
        setElement(element);
    }

    @Override
    public void unbind() {
        this.polyline.remove();
    }

    @Override
    public void setSelected(boolean select) {
        this.polyline.setVisible(select);
    }
}
