/*
 * Keeps one Google Maps circle in step with a circle element. bind copies the element's centre,
 * radius and stroke style onto the circle and then records the element, unbind removes the circle
 * from the map, and selection toggles its visibility.
 */
package map.google;

import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import geo.map.LatLng2;

import app.map.CircleMapElement;
import app.map.ElementHolder;

import com.google.android.gms.maps.model.Circle;

public final class CirclePresenter extends ElementHolder<CircleMapElement> {
    private final Circle circle;
    private final Resources resources;

    public CirclePresenter(Resources resources, Circle circle, CircleMapElement element) {
        super(element);
        Intrinsics.checkNotNullParameter((Object) resources, "resources");
        Intrinsics.checkNotNullParameter((Object) circle, "circle");
        Intrinsics.checkNotNullParameter((Object) element, "element");
        this.resources = resources;
        this.circle = circle;
    }

    @Override
    public void bind(CircleMapElement element) {
        Intrinsics.checkNotNullParameter((Object) element, "element");
        LatLng2 position = element.getCenter();
        this.circle.setCenter(new LatLng(position.getLatitude(), position.getLongitude()));
        this.circle.setRadius(element.getRadiusMeters());
        this.circle.setStrokeColor(element.getStyle().getStrokeColor());
        // Stroke width is multiplied by screen density, so a width of 2 at density 3.0 becomes 6
        // pixels.
        this.circle.setStrokeWidth(element.getStyle().getStrokeWidth() * this.resources.getDisplayMetrics().density);
        // A null pattern, returned for any style other than DASHED, draws a solid stroke.
        this.circle.setStrokePattern(MapConversionsKt.dashPattern(element.getStyle().getStrokeStyle()));
        setElement(element);
    }

    @Override
    public void unbind() {
        this.circle.remove();
    }

    @Override
    public void setSelected(boolean select) {
        // Selection is shown only through visibility: an unselected circle is hidden.
        this.circle.setVisible(select);
    }
}
