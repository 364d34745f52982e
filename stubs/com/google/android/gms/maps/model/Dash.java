// Stand-in for the Google Maps Android API: com.google.android.gms.maps.model.Dash (Play services are not available here).
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;

    public Dash(float length) {
        super(0, Math.max(length, 0.0f));
        this.length = Math.max(length, 0.0f);
    }

    @Override
    public String toString() {
        return "[Dash: length=" + length + "]";
    }
}
