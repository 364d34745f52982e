/*
 * Injection factory that builds a LocationPermissionItem from the activity supplied by the
 * provider; newInstance builds one from a given activity directly. Because the item registers
 * result launchers in its constructor, get() must be called before that activity is started.
 */
package settings.permission;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPermissionItemFactory implements Factory<LocationPermissionItem> {
	private final Provider<ComponentActivity> activityProvider;
	public LocationPermissionItemFactory(Provider<ComponentActivity> provider){
		super();
		this.activityProvider = provider;
	}
	
	@Override
	public LocationPermissionItem get(){
		// Each call reads the provider and builds a new item; no instance is cached here.
		return newInstance(this.activityProvider.get());
	}
	
	public static LocationPermissionItemFactory create(Provider<ComponentActivity> componentActivityProvider){
		return new LocationPermissionItemFactory(componentActivityProvider);
	}
	
	public static LocationPermissionItem newInstance(ComponentActivity activity){
		return new LocationPermissionItem(activity);
	}
}
