package app.maps;

import eu.syrelio.features.maps.MapBaseFragment;

import io.reactivex.Single;

import app.map.DisplayMap;

/**
 * Sets the field directly, outside any injector.
 */
public final class MapFragmentInjector {
    public static void inject(MapBaseFragment fragment, Single<? extends DisplayMap> displayMapSource) {
        fragment.displayMapSource = displayMapSource;
    }
}
