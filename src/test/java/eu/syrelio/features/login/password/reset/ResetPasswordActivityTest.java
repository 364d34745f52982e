/*
 * Checks the reset flow. A user is prepared through TestUser and logged straight out. The reset
 * screen is opened with an incomplete address, so its button starts disabled, and a full address
 * enables it. A click must then show a dialog naming the address and leave a verification code at
 * the backend.
 */
package eu.syrelio.features.login.password.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.TestViews;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reset a forgotten password: the button waits for a valid e-mail, which then reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void sendsTheResetForAValidEmailOnly() throws Exception {
        App app = App.getInstance();
        // signIn returns the user's component, whose id is used to log that user out at once. The
        // reset therefore starts from a known account with no session.
        app.getUserManager().logout(TestUser.signIn("rita@example.com").getUserId());
        // No code exists yet, so the assertNotNull at the end can only pass because of the reset
        // click.
        assertNull(backend.verificationCode("rita@example.com"));
        // The intent carries "rita@example", which lacks a domain ending, and the button must stay
        // disabled for it.
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                ResetPasswordActivity.createIntent(RuntimeEnvironment.getApplication(), "rita@example")).setup().get();
        assertFalse(activity.findViewById(R.id.resetButton).isEnabled());

        ((EditText) activity.findViewById(R.id.emailField)).setText("rita@example.com");
        assertTrue(activity.findViewById(R.id.resetButton).isEnabled());
        activity.findViewById(R.id.resetButton).performClick();
        // The dialog can appear later than the click, so the test waits for it instead of reading
        // it at once.
        TestViews.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("rita@example.com"));
        assertNotNull(backend.verificationCode("rita@example.com"));
    }
}
