/*
 * Drives the debug settings screen against a locally started backend: the screen first shows the
 * backend URL, then edited URL and port fields change what PaymentRepository returns, and the
 * reset button restores the backend URL and asks for a process restart.
 */
package eu.syrelio.features.menu.debugsettings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import app.config.PaymentRepository;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import com.jakewharton.processphoenix.ProcessPhoenix;

import eu.syrelio.TestUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The debug settings store another base URL and port; reset goes back to the default and restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingsActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // The app's default base URL is read from this property, as the first assertion shows, so
        // it must be set before any activity is built.
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void changesTheBaseUrl() {
        TestUser.signIn("dora@example.com");
        DebugSettingsActivity activity = Robolectric.buildActivity(DebugSettingsActivity.class,
                DebugSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(backend.baseUrl(), ((EditText) activity.findViewById(R.id.baseUrlInput)).getText().toString());

        ((EditText) activity.findViewById(R.id.baseUrlInput)).setText("http://10.0.2.2:8080/api");
        ((EditText) activity.findViewById(R.id.hostInput)).setText("");
        ((EditText) activity.findViewById(R.id.portInput)).setText("9090");
        assertEquals("http://10.0.2.2:9090/api/", new PaymentRepository(activity).getBaseUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resetButton).getVisibility());

        ((EditText) activity.findViewById(R.id.portInput)).setText("");
        activity.findViewById(R.id.resetButton).performClick();
        assertEquals(backend.baseUrl(), new PaymentRepository(activity).getBaseUrl());
        // The restart shows up as ProcessPhoenix's own activity being the next one started.
        assertEquals(ProcessPhoenix.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
