/*
 * Exercises every way into an account from the sign-in screen. Most tests first prepare their own
 * user through TestUser.signIn and log it out again, so the login state starts false and only the
 * flow under test can make it true. waitFor covers each asynchronous answer. The Google and
 * Facebook tests install an account or token before clicking and remove it in finally. The
 * return-link test sets and clears a backend account the same way, so none of this carries into
 * the other tests.
 */
package eu.syrelio.features.login.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static eu.syrelio.TestViews.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.material.textfield.TextInputLayout;

import eu.syrelio.App;
import eu.syrelio.TestBrowser;
import eu.syrelio.TestUser;
import eu.syrelio.api.model.signup.DeviceInfo;
import eu.syrelio.api.model.signup.SignUpData;
import eu.syrelio.api.model.signup.UserData;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign in with e-mail and password: a short password is refused, a wrong one shows the backend's
 * text, the right one logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    static String message(Dialog dialog) {
        // Returns null instead of throwing when no dialog has been shown yet or it has no message
        // view. This matters because waitFor conditions poll it before any dialog exists.
        TextView view = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void signsInWithEmailAndPassword() throws Exception {
        App app = App.getInstance();
        app.getUserManager().logout(TestUser.signIn("eva@example.com").getUserId());
        assertFalse(app.getUserManager().isLoggedIn());
        RegisterSignInActivity activity = Robolectric.buildActivity(RegisterSignInActivity.class,
                RegisterSignInActivity.createSignInIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.loginEmailField)).setText("eva@example.com");
        EditText password = activity.findViewById(R.id.loginPasswordField);
        TextInputLayout passwordLayout = activity.findViewById(R.id.loginPasswordLayout);

        // Three characters must trigger the length error on the layout and keep the login button
        // disabled.
        password.setText("abc");
        // The error is set by validation that can lag behind setText, so the test waits for it.
        waitFor(() -> passwordLayout.getError() != null);
        assertEquals(activity.getString(R.string.register_error_password_length), passwordLayout.getError().toString());
        assertFalse(activity.findViewById(R.id.loginButton).isEnabled());

        // Long enough to pass the length check but not the account's password, so the backend's
        // rejection text must appear in a dialog.
        password.setText("falsch99");
        waitFor(() -> activity.findViewById(R.id.loginButton).isEnabled());
        activity.findViewById(R.id.loginButton).performClick();
        waitFor(() -> "E-Mail-Adresse oder Passwort ist falsch.".equals(message(ShadowDialog.getLatestDialog())));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(app.getUserManager().isLoggedIn());

        // The button is clicked at once, on the assumption that the right password passes the same
        // length check that enabled it before.
        password.setText(TestUser.PASSWORD);
        activity.findViewById(R.id.loginButton).performClick();
        waitFor(() -> app.getUserManager().isLoggedIn());
    }

    @Test
    public void signsInWithGoogle() throws Exception {
        App app = App.getInstance();
        app.getUserManager().logout(TestUser.signIn("gina@example.com").getUserId());
        // Sets the account that GoogleSignInApi reports as signed in, carrying the prepared user's
        // e-mail. It is cleared in finally.
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g-4711", "google-token", "gina@example.com", "Gina", "Gruber", null));
        try {
            RegisterSignInActivity activity = Robolectric.buildActivity(RegisterSignInActivity.class,
                    RegisterSignInActivity.createSignInIntent(RuntimeEnvironment.getApplication())).setup().get();
            activity.findViewById(R.id.googleButton).performClick();
            // The Google button starts an activity for a result, and the test answers it with
            // RESULT_OK itself.
            Intent signIn = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
            Shadows.shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
            waitFor(() -> app.getUserManager().isLoggedIn());
        } finally {
            GoogleSignInApi.setSignedInAccount(null);
        }
    }

    @Test
    public void signsInWithFacebook() throws Exception {
        App app = App.getInstance();
        app.getUserManager().logout(TestUser.signIn("fred@example.com").getUserId());
        // Sets the current Facebook token and the profile that GraphRequest reports, with the
        // prepared user's e-mail. Both are reset in finally.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "facebook-standin", "fb-0815"));
        GraphRequest.setProfile("Fred", "Fink", "fred@example.com");
        try {
            RegisterSignInActivity activity = Robolectric.buildActivity(RegisterSignInActivity.class,
                    RegisterSignInActivity.createSignInIntent(RuntimeEnvironment.getApplication())).setup().get();
            activity.findViewById(R.id.facebookButton).performClick();
            // No activity result is fed here, so the click alone must lead to the login.
            waitFor(() -> app.getUserManager().isLoggedIn());
        } finally {
            AccessToken.setCurrentAccessToken(null);
            GraphRequest.setProfile(null, null, null);
        }
    }

    @Test
    public void signsInWithAmazonThroughTheReturnLink() throws Exception {
        App app = App.getInstance();
        app.getUserManager().logout(TestUser.signIn("amy@example.com").getUserId());
        // Keeps the controller rather than the activity, because newIntent delivers the return
        // link to the screen that is already running.
        ActivityController<RegisterSignInActivity> screen = Robolectric.buildActivity(RegisterSignInActivity.class,
                RegisterSignInActivity.createSignInIntent(RuntimeEnvironment.getApplication())).setup();
        screen.get().findViewById(R.id.amazonButton).performClick();
        // Before any backend account is set, the return link must end in the canceled text with
        // nobody logged in.
        screen.newIntent(TestBrowser.returnLink(screen.get()));
        assertEquals(screen.get().getString(R.string.dialog_canceled_text), message(ShadowDialog.getLatestDialog()));
        assertFalse(app.getUserManager().isLoggedIn());

        // Registers a backend account with the same e-mail, so the second trip through the return
        // link can log in. It is cleared in finally.
        backend.setAmazonAccount("amzn-4711", "amy@example.com", "Amy");
        try {
            screen.get().findViewById(R.id.amazonButton).performClick();
            screen.newIntent(TestBrowser.returnLink(screen.get()));
            waitFor(() -> app.getUserManager().isLoggedIn());
        } finally {
            backend.setAmazonAccount(null, null, null);
        }
    }

    @Test
    public void aNewDeviceMustBeConfirmedFirst() throws Exception {
        // The account is signed up through the auth service with another device's info, so the
        // device running the screen below has not been confirmed for it.
        UserData user = new UserData();
        user.setEmail("olga@example.com");
        user.setPassword(TestUser.PASSWORD);
        SignUpData data = new SignUpData();
        data.setUserData(user);
        data.setDeviceInfo(new DeviceInfo("other-phone", "other-installation"));
        App app = App.getInstance();
        // blockingFirst waits for the sign-up answer before the screen is built.
        app.getComponent().getAuthService().signUp(data).blockingFirst();
        RegisterSignInActivity activity = Robolectric.buildActivity(RegisterSignInActivity.class,
                RegisterSignInActivity.createSignInIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.loginEmailField)).setText("olga@example.com");
        ((EditText) activity.findViewById(R.id.loginPasswordField)).setText(TestUser.PASSWORD);
        waitFor(() -> activity.findViewById(R.id.loginButton).isEnabled());

        activity.findViewById(R.id.loginButton).performClick();
        // Waits for a message that names the user's address. The null check covers the polls that
        // run before any dialog exists.
        waitFor(() -> message(ShadowDialog.getLatestDialog()) != null && message(ShadowDialog.getLatestDialog()).contains("olga@example.com"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.login_error_confirm_device_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.dismiss();
        assertFalse(app.getUserManager().isLoggedIn());

        // confirmDevice must report success before the same login is tried again.
        assertTrue(backend.confirmDevice("olga@example.com"));
        // The form still holds the same e-mail and password, and this time the click must log in.
        activity.findViewById(R.id.loginButton).performClick();
        waitFor(() -> app.getUserManager().isLoggedIn());
    }
}
