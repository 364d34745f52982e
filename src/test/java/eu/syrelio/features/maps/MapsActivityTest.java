package eu.syrelio.features.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import backend.Backend;

import eu.syrelio.features.login.signin.RegisterSignInActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * The main screen opens with the map, and with nobody signed in it asks for the sign-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void opensWithTheMapAndAsksForTheSignIn() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.map_view));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSignInActivity.class.getName(), next.getComponent().getClassName());
    }
}
