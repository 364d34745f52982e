/*
 * Exercises the password screen against a backend started for the class, using three helpers. open
 * builds the screen from its own intent. save types the same password into both fields, taps save
 * and pumps the main looper until the screen finishes. canLogIn asks the auth service directly, so
 * the outcome does not depend on any screen. The two users sign in one after the other in a single
 * test, and the second screen is opened only after the first user's session has ended.
 */
package eu.syrelio.features.profile.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import com.google.android.material.textfield.TextInputLayout;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.api.model.signup.password.AuthRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Change the password (six characters at least, typed twice), then remove it; each ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    private static PasswordActivity open() {
        return Robolectric.buildActivity(PasswordActivity.class,
                PasswordActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Fills both fields with the same value, so only the length rule can reject it.
     */
    private static void save(PasswordActivity activity, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.etPassword1)).setText(password);
        ((EditText) activity.findViewById(R.id.etPassword2)).setText(password);
        activity.findViewById(R.id.btSavePassword).performClick();
        // The loop stops after 100 rounds of 50 ms (about 5 s) or as soon as the screen finishes.
        // A non-empty password under 6 characters skips the wait entirely, because the form
        // rejects it without a request: "kurz" has length 4, so the condition is false at once.
        for (int i = 0; i < 100 && !activity.isFinishing() && (password.isEmpty() || password.length() >= 6); i++) {
            Thread.sleep(50);
            // The sleep gives the request time to run, and idling the main looper runs whatever it
            // has posted, such as finishing the screen.
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds the same login request the app sends, with the app's device info. Any emitted result
     * maps to true and any error to false, so a rejected password yields false rather than
     * throwing.
     */
    private static boolean canLogIn(String email, String password) {
        AuthRequest request = new AuthRequest();
        request.setDeviceInfo(App.getInstance().getDeviceInfo());
        request.setEmail(email);
        request.setPassword(password);
        return App.getInstance().getComponent().getAuthService().loginFms(true, request)
                .map(result -> true).onErrorReturnItem(false).blockingFirst();
    }

    @Test
    public void changesAndRemovesThePassword() throws Exception {
        TestUser.signIn("lena@example.com");
        PasswordActivity activity = open();
        assertEquals(activity.getString(R.string.password_change_title), activity.getTitle().toString());

        save(activity, "kurz");
        // The short password never leaves the form: the screen stays open and the first field
        // shows the length error.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.register_error_password_length),
                ((TextInputLayout) activity.findViewById(R.id.vgPassword1)).getError().toString());

        save(activity, "neues123");
        assertTrue(activity.isFinishing());
        // A changed password ends the session, yet the new password must work for a fresh login.
        assertFalse(App.getInstance().getUserManager().isLoggedIn());
        assertTrue(canLogIn("lena@example.com", "neues123"));

        TestUser.signIn("mia@example.com");
        // An empty password takes the removal path, which also logs out; the shared test password
        // must fail afterwards.
        save(open(), "");
        assertFalse(App.getInstance().getUserManager().isLoggedIn());
        assertFalse(canLogIn("mia@example.com", TestUser.PASSWORD));
    }
}
