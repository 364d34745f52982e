// Stand-in for the Google Maps Android API: com.google.android.gms.maps.model.Polyline (Play services are not available here).
// A polyline kept by the stand-in GoogleMap; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private List<LatLng> points;
    private int color;
    private float width;
    private List<PatternItem> pattern;
    private float zIndex;
    private boolean geodesic;
    private boolean clickable;
    private boolean visible = true;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.pattern = options.getPattern();
        this.zIndex = options.getZIndex();
        this.geodesic = options.isGeodesic();
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    /**
     * Like the other setters here, this only stores the points, while the Maps API Polyline also
     * redraws the line on the map.
     */
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public float getWidth() { return width; }

    public void setWidth(float width) { this.width = width; }

    public List<PatternItem> getPattern() { return pattern; }

    public void setPattern(List<PatternItem> pattern) { this.pattern = pattern; }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public boolean isGeodesic() { return geodesic; }

    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }

    public boolean isClickable() { return clickable; }

    public void setClickable(boolean clickable) { this.clickable = clickable; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }
}
