// Stand-in for the Google Maps Android API: com.google.android.gms.maps.model.Gap (Play services are not available here).
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        super(2, Math.max(length, 0.0f));
        this.length = Math.max(length, 0.0f);
    }

    @Override
    public String toString() {
        return "[Gap: length=" + length + "]";
    }
}
