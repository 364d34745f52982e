/*
 * Rewrites each settings value's location flag. The flag stays true only when the settings ask for
 * it and the permission helper reports some location permission.
 */
package app.maps;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LocationPermissionMapper extends Lambda<MapUiSettings> implements Function1<MapUiSettings, MapUiSettings> {

	final LocationPermissionHelper $permissionHelper;

	@Override
	public final MapUiSettings invoke(MapUiSettings settings) {
		Intrinsics.checkNotNullParameter(settings, "settings");
		// Example: showLocation true without permission gives false, and false with permission
		// stays false.
		return settings.withShowLocation(this.$permissionHelper.hasAnyLocationPermission() && settings.getShowLocation());
	}

	LocationPermissionMapper(LocationPermissionHelper $permissionHelper) {
		super(1);
		this.$permissionHelper = $permissionHelper;
	}

}
