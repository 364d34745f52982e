/*
 * Subscriber callback that copies each settings value's showLocation flag onto the bound map
 * through setMyLocationEnabled.
 */
package app.maps;

import app.map.MapView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MapLocationUpdater extends Lambda implements Function1 {

	final MapView $map;

	public final void applyLocation(MapUiSettings it) {
		this.$map.setMyLocationEnabled(it.getShowLocation());
	}

	@Override
	public Object invoke(Object settings) {
		this.applyLocation((MapUiSettings) settings);
		return Unit.INSTANCE;
	}

	MapLocationUpdater(MapView $map) {
		super(1);
		this.$map = $map;
	}

}
