/*
 * Operations the animation code needs from a map marker: position, rotation, removal, enabled
 * state and visibility.
 */
package app.marker.animation;

import geo.map.LatLng2;

public interface MovableMarker {
    void setPosition(LatLng2 position);

    void setRotation(float rotation);

    float getRotation();

    LatLng2 getPosition();

    void remove();

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
