/*
 * Checks that a blocked account leaves the main screen. The backend is put into the blocked state
 * with a given text, and the main screen is built. The test polls its started activities for one
 * that targets ObroVoActivity, then builds that screen from the captured intent and reads its
 * error text and support number.
 */
package eu.syrelio.features.login.obrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.features.maps.MapsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * When the backend answers the start-up init with 403, the app gives way to the blocked-account
 * screen, which shows the server's text and the support number.
 */
@RunWith(RobolectricTestRunner.class)
public class ObroVoActivityTest {
    @BeforeClass
    public static void startBackend() {
        Backend backend = Backend.start();
        // Set during class setup, before the base URL is published, so the blocked state is
        // already in place when the test builds the main screen.
        backend.setBlocked("Ihr Konto ist gesperrt.");
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void aBlockedAccountSeesTheBlockedScreen() throws Exception {
        MapsActivity main = Robolectric.buildActivity(MapsActivity.class).setup().get();

        Intent blocked = null;
        // About five seconds of 50 ms polls. Intents for other activities are taken off the queue
        // and ignored, and only a started ObroVoActivity ends the loop.
        for (int i = 0; i < 100 && blocked == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(ObroVoActivity.class.getName())) blocked = next;
        }
        // The main screen must finish itself rather than stay underneath the blocked screen.
        assertTrue(main.isFinishing());

        // Built from the captured intent, so it sees exactly the extras the main screen sent with
        // it.
        ObroVoActivity screen = Robolectric.buildActivity(ObroVoActivity.class, blocked).setup().get();
        assertEquals("Ihr Konto ist gesperrt.", ((TextView) screen.findViewById(R.id.txError_description)).getText().toString());
        assertEquals("+43 1 40100", ((TextView) screen.findViewById(R.id.txSupportNumber)).getText().toString());
    }
}
