// Stand-in for the Google Maps Android API: com.google.android.gms.maps.OnMapReadyCallback (Play services are not available here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
