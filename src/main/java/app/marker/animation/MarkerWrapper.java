package app.marker.animation;

import app.map.ElementHolder;
import app.map.MarkerMapElement;

import geo.map.LatLng2;

/**
 * Adapts a map element holder to MovableMarker; every setter rebinds a modified copy of the
 * element.
 */
public final class MarkerWrapper implements MovableMarker {
    private final ElementHolder<MarkerMapElement> marker;
    /**
     * Icon heading correction: subtracted on write and added on read so callers use true bearings.
     */
    private final float headingOffset;
    private boolean enabled;

    public MarkerWrapper(ElementHolder<MarkerMapElement> marker, float headingOffset) {
        dm.l_2.f(marker, "marker");
        this.marker = marker;
        this.headingOffset = headingOffset;
        this.enabled = true;
    }

    @Override
    public void setEnabled(boolean value) {
        // Skips rebinding when unchanged; disabled markers are shown at half alpha.
        if (value == this.enabled) return;
        // Mask 63 copies every field except the alpha.
        this.marker.bind(MarkerMapElement.copy$default(this.marker.getElement(), null, null, null, false, 0.0F, false, value ? 1f : 0.5f, 63, null));
        this.enabled = value;
    }

    @Override
    public void setPosition(LatLng2 value) {
        dm.l_2.f(value, "value");
        // Mask 125 copies every field except the position.
        this.marker.bind(MarkerMapElement.copy$default(this.marker.getElement(), null, value, null, false, 0.0F, false, 0.0F, 125, null));
    }

    @Override
    public void setRotation(float rotation) {
        // Mask 111 copies every field except the rotation.
        this.marker.bind(MarkerMapElement.copy$default(this.marker.getElement(), null, null, null, false, rotation - this.headingOffset, false, 0.0F, 111, null));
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
        // Visibility is mapped onto the holder's selected state.
        this.marker.setSelected(visible);
    }
}
