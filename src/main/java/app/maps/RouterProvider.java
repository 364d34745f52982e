/*
 * Static provides helper that returns the module's DisplayMapRelay for the activity; a null result
 * throws NullPointerException.
 */
package app.maps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.syrelio.features.maps.MapsActivity;

public final class RouterProvider {

	public static DisplayMapRelay provideRouter(MapHolderProvider module, MapsActivity activity) {
		return Preconditions.checkNotNullFromProvides(module.getMapHolder(activity));
	}

}
