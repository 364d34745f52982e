/*
 * Hosts a Google MapView that fills the frame and turns it into an app-level display map. The map
 * is requested only when the cached Single returned by getDisplayMap is first subscribed to. When
 * the map is ready, it is wrapped in a GoogleDisplayMap, moved to the default position if the
 * camera has not been placed yet, and emitted on the main thread. Every later subscriber gets that
 * same instance. The MapView only works if the hosting screen forwards its lifecycle through
 * onCreate, onStart, onResume, onPause, onStop, onDestroy and saveMapState.
 */
package eu.syrelio.features.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.map.LifecycleListener;
import app.map.MarkerIconCache;

import map.google.GoogleDisplayMap;

import geo.map.CameraUpdate;
import geo.map.LatLng2;

public class DisplayMapView extends FrameLayout {
    /**
     * LatLng2 ZERO marks that no default is set. The value is read only once, when the map becomes
     * ready, so it must be set before that point.
     */
    private LatLng2 defaultPosition;
    private final MapView mapView;
    private final Single<app.map.MapView> displayMapSingle;
    private final Lazy lifecycleListenerLazy;

    public DisplayMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");

        defaultPosition = LatLng2.Companion.getZERO();

        // MATCH_PARENT in both directions, so the map covers the whole frame.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        MapView mapHostView = new MapView(context);
        mapHostView.setLayoutParams(params);
        mapView = mapHostView;
        addView(mapView);

        final class LifecycleInit extends Lambda<MapLifecycleAdapter> implements Function0<MapLifecycleAdapter> {
            LifecycleInit() {
                super(0);
            }

            @Override
            public final MapLifecycleAdapter invoke() {
                return new MapLifecycleAdapter(DisplayMapView.this);
            }
        }
        // The adapter is built on the first getLifecycleListener call, and that same instance is
        // returned on every later call.
        lifecycleListenerLazy = LazyKt.lazy(new LifecycleInit());

        // Single.create does nothing until someone subscribes. cache() makes sure getMapAsync runs
        // only once and replays the map to later subscribers. observeOn delivers the result on the
        // main thread.
        Single<app.map.MapView> displayMapSingle = Single.<app.map.MapView>create(
                emitter -> requestMap(DisplayMapView.this, context, emitter)
        ).observeOn(AndroidSchedulers.mainThread()).cache();
        this.displayMapSingle = displayMapSingle;
    }

    /**
     * Runs from the getMapAsync callback. The default position is applied before onSuccess, so
     * subscribers already see the moved camera. Each ready map gets a new MarkerIconCache tied to
     * the context.
     */
    private static final void onMapReady(DisplayMapView view, Context context, SingleEmitter emitter, GoogleMap map) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(emitter, "$emitter");

        MapView mapView = view.mapView;
        Intrinsics.checkNotNullExpressionValue(map, "map");
        MarkerIconCache markerIconCache = new MarkerIconCache(context);
        GoogleDisplayMap displayMap = new GoogleDisplayMap(mapView, context, map, markerIconCache);
        view.applyDefaultPosition(map, displayMap);
        emitter.onSuccess(displayMap);
    }

    /**
     * Does nothing when no default is set. Example: default (48.2, 16.4) with the camera still at
     * (0, 0) moves the camera there at zoom 6. A camera already pointing somewhere else, such as
     * one restored from saved state, is left alone.
     */
    private final void applyDefaultPosition(GoogleMap map, GoogleDisplayMap displayMap) {
        LatLng2 defaultPos = defaultPosition;
        if (Intrinsics.areEqual(defaultPos, LatLng2.Companion.getZERO())) {
            return;
        }

        LatLng cameraTarget = map.getCameraPosition().target;
        boolean latitudeZero;
        if (cameraTarget.latitude != 0.0) {
            latitudeZero = false;
        } else {
            latitudeZero = true;
        }

        // Only move the camera while it still points at (0, 0)
        if (latitudeZero && cameraTarget.longitude == 0.0) {
            CameraUpdate.Position cameraUpdate = new CameraUpdate.Position(defaultPos, 6.0F, false);
            displayMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Called only when the cached Single is subscribed to. The emitter is completed later, inside
     * the map callback.
     */
    private static final void requestMap(final DisplayMapView view, final Context context, SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(emitter, "emitter");

        view.mapView.getMapAsync(map -> DisplayMapView.onMapReady(view, context, emitter, map));
    }

    /**
     * Runs apart from the cached Single. Each call asks the MapView again and hands the raw
     * GoogleMap to the callback, with no default position applied.
     */
    public final void addMapCallback(final OnMapReadyCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.mapView.getMapAsync(callback);
    }

    /**
     * Always returns the same cached Single, so subscribing many times still builds only one
     * display map.
     */
    public final Single<? extends app.map.MapView> getDisplayMap() {
        Single<? extends app.map.MapView> single = this.displayMapSingle;
        return single;
    }

    /**
     * Must be called before the other lifecycle methods. A non-null bundle from saveMapState
     * restores the earlier map state.
     */
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public final LatLng2 getDefaultPosition() {
        LatLng2 position = this.defaultPosition;
        return position;
    }

    /**
     * Looks up the lazy adapter, which holds a reference back to this view.
     */
    public final LifecycleListener getLifecycleListener() {
        Lazy lazy = this.lifecycleListenerLazy;
        return (LifecycleListener)lazy.getValue();
    }

    public final void onResume() {
        mapView.onResume();
    }

    public final void onPause() {
        mapView.onPause();
    }

    public final void onStart() {
        mapView.onStart();
    }

    /**
     * Writes the MapView state into the bundle that is later passed to onCreate.
     */
    public final void saveMapState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        mapView.onSaveInstanceState(outState);
    }

    public final void onStop() {
        mapView.onStop();
    }

    public final void onDestroy() {
        mapView.onDestroy();
    }

    /**
     * Has no effect on a map that is already ready, because the position is only read in
     * onMapReady.
     */
    public final void setDefaultPosition(LatLng2 position) {
        Intrinsics.checkNotNullParameter(position, "<set-?>");
        this.defaultPosition = position;
    }
}
