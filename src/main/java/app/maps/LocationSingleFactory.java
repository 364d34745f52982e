/*
 * Static provides helper that returns the module's map Single for the given relay; a null result
 * throws NullPointerException.
 */
package app.maps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import app.map.MapView;

public final class LocationSingleFactory {

	public static Single<? extends MapView> provideSingle(MapHolderProvider module, DisplayMapRelay relay) {
		return Preconditions.checkNotNullFromProvides(module.observeMapData(relay));
	}

}
