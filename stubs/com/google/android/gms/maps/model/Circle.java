// Stand-in for the Google Maps Android API: com.google.android.gms.maps.model.Circle (Play services are not available here).
// A circle kept by the stand-in GoogleMap; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private LatLng center;
    private double radius;
    private int strokeColor;
    private float strokeWidth;
    private List<PatternItem> strokePattern;
    private boolean clickable;
    private boolean visible = true;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.owner = owner;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.strokePattern = options.getStrokePattern();
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
    }

    public LatLng getCenter() { return center; }

    /**
     * Like the other setters here, this only stores the value for its getter, while the Maps API
     * Circle also redraws the circle on the map.
     */
    public void setCenter(LatLng center) {
        if (center == null) throw new NullPointerException("center must not be null.");
        this.center = center;
    }

    public double getRadius() { return radius; }

    public void setRadius(double radius) { this.radius = radius; }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int color) { this.strokeColor = color; }

    public float getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(float width) { this.strokeWidth = width; }

    public List<PatternItem> getStrokePattern() { return strokePattern; }

    public void setStrokePattern(List<PatternItem> pattern) { this.strokePattern = pattern; }

    public boolean isClickable() { return clickable; }

    public void setClickable(boolean clickable) { this.clickable = clickable; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }
}
