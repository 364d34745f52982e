/*
 * Forwards each LifecycleListener call to the same-named method of the one DisplayMapView fixed at
 * construction. The exception is saved state, which goes to saveMapState.
 */
package eu.syrelio.features.map;

import android.os.Bundle;

import app.map.LifecycleListener;

import org.jetbrains.annotations.Nullable;

/**
 * Passes the host's lifecycle on to a {@link DisplayMapView}, so the map inside follows it.
 */
public final class MapLifecycleAdapter implements LifecycleListener {
    private final DisplayMapView view;

    public MapLifecycleAdapter(DisplayMapView view) {
        this.view = view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        view.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        view.onDestroy();
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    @Override
    public void onResume() {
        view.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map state is written into the host's outState, which comes back later as the
        // savedInstanceState passed to onCreate.
        view.saveMapState(outState);
    }

    @Override
    public void onStart() {
        view.onStart();
    }

    @Override
    public void onStop() {
        view.onStop();
    }
}
