package eu.syrelio.features.login.obrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The blocked-account screen shows the backend's text and the dispatch centre's number to call;
 * its settings button restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ObroVoActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void showsTheTextAndTheNumberToCall() {
        ObroVoActivity activity = Robolectric.buildActivity(ObroVoActivity.class,
                ObroVoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "Ihr Konto ist gesperrt.")).setup().get();
        assertEquals("Ihr Konto ist gesperrt.", ((TextView) activity.findViewById(R.id.txError_description)).getText().toString());

        TextView number = activity.findViewById(R.id.txSupportNumber);
        assertTrue(number.getText().toString(), number.getText().toString().replace(" ", "").endsWith("140100"));
        number.performClick();
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.btnSettings).performClick();
        assertEquals(ProcessPhoenix.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
