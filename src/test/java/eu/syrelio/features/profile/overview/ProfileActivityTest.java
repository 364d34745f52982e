/*
 * Drives the profile screen end to end against a backend started once for the class. The backend's
 * URL reaches the app through the base_url system property, which is set before any test builds an
 * activity. The first test waits for the loaded form, edits the name and phone and saves through
 * the menu. It then confirms the phone with the code the backend recorded and logs out, reading
 * each result back through the active user's ApiService. The second test deletes the account
 * through its confirmation dialog, then checks that the same address can sign in again.
 */
package eu.syrelio.features.profile.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static eu.syrelio.TestViews.waitFor;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import app.api.ApiService;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.features.profile.confirmphonenumber.ConfirmPhoneNumberActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile shows the account, saves an edited name at the backend and logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Kept after startBackend because the first test reads the SMS code that the backend recorded
     * for the signed-in address.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void editsTheProfileAndLogsOut() throws Exception {
        TestUser.signIn("paul@example.com");
        // A plain activity serves only as the Context for createIntent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(caller)).setup().get();
        EditText firstName = activity.findViewById(R.id.etFirstName);
        // The form fills from the backend after setup returns, so waiting for the stored first
        // name makes sure the profile has loaded before any field is edited.
        waitFor(() -> "Anna".equals(firstName.getText().toString()));
        assertEquals("paul@example.com", ((EditText) activity.findViewById(R.id.etEmail)).getText().toString());

        Spinner phoneCode = activity.findViewById(R.id.spinnerPhone);
        // The spinner gets its entries after setup; more than one entry must exist so that
        // position 1 is valid for setSelection.
        waitFor(() -> phoneCode.getCount() > 1);
        phoneCode.setSelection(1);
        ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText("6641234567");
        firstName.setText("Petra");
        // Menu item id 1 starts the save. Completion shows only as the profile_saved toast, so the
        // test waits for that text before it reads the user back.
        Shadows.shadowOf(activity).clickMenuItem(1);
        waitFor(() -> activity.getString(R.string.profile_saved).equals(ShadowToast.getTextOfLatestToast()));
        ApiService api = App.getInstance().getUserManager().getActiveComponent().getApiService();
        // blockingFirst blocks until the first emission, so this checks the server's copy of the
        // user after the save.
        assertEquals("Petra", api.getCurrentUser().blockingFirst().getFirstName());

        // The verify button must be on screen now that a phone number has been entered and saved.
        assertTrue(activity.findViewById(R.id.btVerifyPhoneNumber).isShown());
        activity.findViewById(R.id.btVerifyPhoneNumber).performClick();
        // Robolectric only records started intents, so the confirmation screen is built by hand
        // from the intent the verify button started.
        Activity confirm = Robolectric.buildActivity(ConfirmPhoneNumberActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        // The code exists at the backend only after the confirm screen has asked for it, so the
        // test polls until one is recorded for this address.
        waitFor(() -> backend.verificationCode("paul@example.com") != null);
        ((EditText) confirm.findViewById(R.id.etSmsCode)).setText(backend.verificationCode("paul@example.com"));
        confirm.findViewById(R.id.btConfirmPhone).performClick();
        // The confirm screen finishing is the sign of success; the verified flag is then read from
        // the server.
        waitFor(confirm::isFinishing);
        assertTrue(api.getCurrentUser().blockingFirst().isPhoneNumberVerified());

        activity.findViewById(R.id.btLogOut).performClick();
        waitFor(activity::isFinishing);
        // Logging out must finish the profile with RESULT_OK and leave the user manager logged
        // out.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertFalse(App.getInstance().getUserManager().isLoggedIn());
    }

    @Test
    public void deletesTheAccount() throws Exception {
        TestUser.signIn("dirk@example.com");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(caller)).setup().get();
        // Tapping the delete group opens an AlertDialog, and its positive button confirms the
        // deletion.
        activity.findViewById(R.id.group_delete_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertFalse(App.getInstance().getUserManager().isLoggedIn());
        // A RuntimeException from this second signIn would mean the address is still taken, so it
        // is rethrown as a failure that says so.
        try {
            TestUser.signIn("dirk@example.com");
        } catch (RuntimeException registeredAgain) {
            throw new AssertionError("the deleted account still exists", registeredAgain);
        }
    }
}
