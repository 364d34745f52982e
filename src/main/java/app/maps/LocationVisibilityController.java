/*
 * Turns the settings published by attached fragments that implement SettingsSource into
 * setMyLocationEnabled calls on a map. A FragmentTracker registered recursively on the activity's
 * fragments yields the current list of sources. Each new list is turned into streams, merged and
 * filtered by location permission, and through switchMap it replaces the previous merge. bindMap
 * subscribes the map to the result and keeps the subscription in a delegated listener property;
 * clearListener replaces that subscription with one that is already disposed.
 */
package app.maps;

import eu.syrelio.common.extensions.DisposableDelegate;
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt;
import eu.syrelio.features.maps.MapsActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.List;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.map.MapView;

public final class LocationVisibilityController {

	public interface SettingsSource {

		Observable<MapUiSettings> observeSettings();

	}

	private final Observable<MapUiSettings> settings;

	private final DisposableDelegate listenerDelegate = DisposableDelegateFactoryKt.create();

	public LocationVisibilityController(MapsActivity activity, LocationPermissionHelper permissionManager) {
		FragmentTracker<SettingsSource> trackedFragments = new FragmentTracker<SettingsSource>(
				SettingsSource.class);

		activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(trackedFragments, true);
		Observable<List<Observable<MapUiSettings>>> settingsSrc = trackedFragments.getFragments()
				.map(SettingsSourcesToObservables.INSTANCE::invoke);
		// Location is only shown while a location permission is granted.
		Observable<MapUiSettings> settingsSnk = settingsSrc.switchMap(FlattenObservables.INSTANCE::invoke)
				.map(new LocationPermissionMapper(permissionManager)::invoke);
		this.settings = settingsSnk;

	}

	private void setListener(Disposable listener) {
		listenerDelegate.setValue(this, delegatedProperties[0], listener);
	}

	public final void clearListener() {
		setListener(Disposables.disposed());
	}

	public final void bindMap(MapView map) {
		// Each call starts its own subscription to the settings chain, because the stream is not
		// shared.
		Disposable listener = settings.subscribe(new MapLocationUpdater(map)::invoke);
		setListener(listener);
	}

	/**
	 * Property metadata naming the delegated listener property; index 0 is what setListener passes
	 * to the delegate.
	 */
	static final KProperty<Object>[] delegatedProperties = new KProperty[] {
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(LocationVisibilityController.class, "listener", "getListener()Lio/reactivex/disposables/Disposable;", 0))
	};
}
