/*
 * Injection factory that builds a NotificationPermissionItem from the provider's activity each
 * time get() is called; newInstance builds one from a given activity directly. The item registers
 * its launcher in the constructor, so construction must happen before that activity is started.
 */
package settings.permission;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPermissionItemFactory implements Factory<NotificationPermissionItem> {
	private final Provider<ComponentActivity> provider;
	public NotificationPermissionItemFactory(Provider<ComponentActivity> provider){
		super();
		this.provider = provider;
	}
	
	@Override
	public NotificationPermissionItem get(){
		// Reads the provider on every call and returns a new item; nothing is cached.
		return newInstance(this.provider.get());
	}
	
	public static NotificationPermissionItemFactory create(Provider<ComponentActivity> componentActivityProvider){
		return new NotificationPermissionItemFactory(componentActivityProvider);
	}
	
	public static NotificationPermissionItem newInstance(ComponentActivity activity){
		return new NotificationPermissionItem(activity);
	}
}
