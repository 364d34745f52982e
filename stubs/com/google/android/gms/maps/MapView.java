// Stand-in for the Google Maps Android API: com.google.android.gms.maps.MapView (Play services are not available here).
// An empty view holding one stand-in GoogleMap, handed out at once by getMapAsync; the camera survives
// onSaveInstanceState / onCreate.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls back at once, even before onCreate, whereas the real MapView delivers the map only
     * once its lifecycle has created it.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        double[] camera = savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null && camera.length == 5) {
            CameraPosition position = new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2], (float) camera[3], (float) camera[4]);
            map.moveCamera(new CameraUpdate(m -> position));
        }
    }

    /**
     * Empty here, like the other lifecycle calls, which the real MapView passes on to its map.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[] {camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing});
    }
}
