package map.google;

import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import geo.map.LatLng2;

import app.map.CircleMapElement;
import app.map.ElementHolder;

import t7.e_2;

/**
 * Mirrors a circle element onto a map circle.
 */
public final class CirclePresenter extends ElementHolder<CircleMapElement> {
    private final e_2 circle;
    private final Resources resources;

    public CirclePresenter(Resources resources, e_2 circle, CircleMapElement element) {
        Intrinsics.checkNotNullParameter((Object) resources, "resources");
        Intrinsics.checkNotNullParameter((Object) circle, "circle");
        Intrinsics.checkNotNullParameter((Object) element, "element");
        super(element);
        this.resources = resources;
        this.circle = circle;
    }

    @Override
    public void bind(CircleMapElement element) {
        Intrinsics.checkNotNullParameter((Object) element, "element");
        LatLng2 position = element.getPosition();
        this.circle.b(new LatLng(position.component1(), position.component2()));
        this.circle.c(element.getRadiusMeters());
        this.circle.d(element.getStyle().getColor());
        // Style width is in density-independent units; multiplied by display density, e.g. 2 × 3.0
        // gives 6 pixels.
        this.circle.f(element.getStyle().getWidth() * this.resources.getDisplayMetrics().density);
        // Dashed style gives a dash pattern; other styles give null, a solid line.
        this.circle.e(MapConversionsKt.dashPattern(element.getStyle().getLineStyle()));
        setElement(element);
    }

    @Override
    public void unbind() {
        // Removes the circle from the map; it must not be reused afterwards.
        this.circle.a();
    }

    @Override
    public void setSelected(boolean select) {
        this.circle.g(select);
    }
}
