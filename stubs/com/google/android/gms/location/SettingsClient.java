// Stand-in for Google Play services location: com.google.android.gms.location.SettingsClient (Play services are not
// available here). Checks the platform LocationManager: succeeds when a GPS or network provider is enabled, otherwise
// fails with RESOLUTION_REQUIRED whose resolution opens the system location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return Tasks.forException(new com.google.android.gms.common.api.ApiException(
                    new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No location service")));
        }
        // The request is never read: any enabled GPS or network provider passes, whatever the
        // requested priority, whereas Play services judges the settings against the requests.
        List<String> providers = manager.getAllProviders();
        boolean gpsPresent = providers.contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = providers.contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkUsable = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsUsable || networkUsable) {
            return Tasks.forResult(new LocationSettingsResponse(
                    new LocationSettingsStates(gpsUsable, networkUsable, gpsPresent, networkPresent)));
        }
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // This resolution opens the system location settings screen rather than the in-app dialog
        // that Play services shows.
        PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
    }
}
