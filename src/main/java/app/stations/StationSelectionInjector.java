/*
 * Field-injection helpers, each writing one value straight into a field of a
 * StationSelectionActivity. The parameter's type, not its name, tells which field it fills.
 */
package app.stations;

import eu.syrelio.features.stationselection.StationSelectionActivity;

import app.maps.LocationPermissionHelper;
import app.maps.LocationTracker;

public final class StationSelectionInjector {
    public static void injectMapState(StationSelectionActivity activity, StationPreferences mapState) {
        activity.preferences = mapState;
    }

    public static void injectPoiSource(
            StationSelectionActivity activity,
            LocationPermissionHelper poiSource) {
        activity.permissionManager = poiSource;
    }

    public static void injectListState(
            StationSelectionActivity activity,
            LocationTracker listState) {
        activity.userLocationRepository = listState;
    }
}
