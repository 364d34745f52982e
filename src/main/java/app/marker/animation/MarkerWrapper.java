/*
 * Adapts an ElementHolder to MovableMarker: each setter reads the bound element, copies it with
 * one field changed and binds the copy. Rotation is stored minus headingOffset and read back plus
 * it, so with offset 90, setRotation(90) stores 0 and getRotation then returns 90.
 */
package app.marker.animation;

import app.map.ElementHolder;
import app.map.MarkerMapElement;

import geo.map.LatLng2;

public final class MarkerWrapper implements MovableMarker {
    private final ElementHolder<MarkerMapElement> marker;
    private final float headingOffset;
    /**
     * Starts true and tracks only changes made through setEnabled; it is never read back from the
     * element.
     */
    private boolean enabled;

    public MarkerWrapper(ElementHolder<MarkerMapElement> marker, float headingOffset) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(marker, "marker");
        this.marker = marker;
        this.headingOffset = headingOffset;
        this.enabled = true;
    }

    @Override
    public void setEnabled(boolean value) {
        // A matching value returns without rebinding, so a first setEnabled(true) does nothing.
        if (value == this.enabled) return;
        // Mask 63 copies every field except the alpha.
        MarkerMapElement e = this.marker.getElement();
        // Enabled shows at alpha 1 and disabled at 0.5.
        this.marker.bind(e.copy(e.getUid(), e.getPosition(), e.getIcon(), e.getDraggable(), e.getRotation(), e.getFlat(), value ? 1f : 0.5f));
        this.enabled = value;
    }

    @Override
    public void setPosition(LatLng2 value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        // Mask 125 copies every field except the position.
        MarkerMapElement e = this.marker.getElement();
        this.marker.bind(e.copy(e.getUid(), value, e.getIcon(), e.getDraggable(), e.getRotation(), e.getFlat(), e.getAlpha()));
    }

    @Override
    public void setRotation(float rotation) {
        // Mask 111 copies every field except the rotation.
        MarkerMapElement e = this.marker.getElement();
        this.marker.bind(e.copy(e.getUid(), e.getPosition(), e.getIcon(), e.getDraggable(), rotation - this.headingOffset, e.getFlat(), e.getAlpha()));
    }

    @Override
    public float getRotation() {
        return this.marker.getElement().getRotation() + this.headingOffset;
    }

    @Override
    public LatLng2 getPosition() {
        return this.marker.getElement().getPosition();
    }

    @Override
    public void remove() {
        this.marker.unbind();
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility maps onto the holder's selected state.
        this.marker.setSelected(visible);
    }
}
