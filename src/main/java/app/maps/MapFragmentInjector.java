/*
 * Static helper that writes the given map Single straight into the fragment's map field and
 * replaces any earlier value.
 */
package app.maps;

import eu.syrelio.features.maps.MapBaseFragment;

import io.reactivex.Single;

import app.map.MapView;

public final class MapFragmentInjector {
    public static void inject(MapBaseFragment fragment, Single<? extends MapView> displayMapSource) {
        fragment.map = displayMapSource;
    }
}
