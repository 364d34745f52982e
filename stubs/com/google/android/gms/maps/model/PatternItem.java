// Stand-in for the Google Maps Android API: com.google.android.gms.maps.model.PatternItem (Play services are not available here).
// One element of a stroke pattern (Dash or Gap).
package com.google.android.gms.maps.model;

public class PatternItem {
    private final int type;
    private final Float length;

    public PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PatternItem)) return false;
        PatternItem other = (PatternItem) o;
        return type == other.type && (length == null ? other.length == null : length.equals(other.length));
    }

    @Override
    public int hashCode() {
        return 31 * type + (length == null ? 0 : length.hashCode());
    }
}
