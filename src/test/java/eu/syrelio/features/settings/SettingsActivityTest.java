/*
 * Checks the location row, the first child of settingsContainer, against a backend that only
 * supplies the base URL. The row is read through its caption view. The ActivityController is kept
 * so the same screen can be paused and resumed in place rather than rebuilt, which is what makes
 * it read the permission state again.
 */
package eu.syrelio.features.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The location row shows the permission state, asks for both location permissions on a tap and
 * shows the new state when the screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    /**
     * row is the child index in settingsContainer; each row must hold a view with the caption id,
     * or this throws a NullPointerException.
     */
    private static String caption(SettingsActivity activity, int row) {
        ViewGroup rows = activity.findViewById(R.id.settingsContainer);
        return ((TextView) rows.getChildAt(row).findViewById(R.id.caption)).getText().toString();
    }

    @Test
    public void locationRowAsksForThePermission() {
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Turns the device's location setting on, so the row's state rests on the permissions
        // alone.
        Shadows.shadowOf(locations).setLocationEnabled(true);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup();
        SettingsActivity activity = controller.get();
        assertEquals(activity.getString(R.string.settings_location_status_denied), caption(activity, 0));

        ((ViewGroup) activity.findViewById(R.id.settingsContainer)).getChildAt(0).performClick();
        // assertArrayEquals compares in order, so coarse must be requested before fine and nothing
        // else may be asked for.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granting changes no view by itself; the caption updates only because the resume below
        // makes the screen look again.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        assertEquals(activity.getString(R.string.settings_location_status_fine), caption(activity, 0));
    }
}
