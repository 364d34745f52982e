/*
 * Checks phone confirmation by SMS code. A signed-in user gets a phone number, the code screen is
 * opened for that number, and the test waits until the backend holds a code for the user. A code
 * that is sure to differ must bring the backend's error text and leave the screen open. The real
 * code must finish the screen with RESULT_OK and leave the user marked as phone-verified.
 */
package eu.syrelio.features.login.smscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static eu.syrelio.TestViews.waitFor;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiService;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Confirm the phone by SMS code: the screen asks the backend for a code; a wrong one shows the
 * backend's text, the right one confirms the number.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void confirmsThePhoneWithTheSmsCode() throws Exception {
        TestUser.signIn("sara@example.com");
        // Taken before the screen opens, so the final check reads the user through this same
        // account after the screen has finished.
        ApiService api = App.getInstance().getUserManager().getActiveComponent().getApiService();
        TestUser.setPhone("+43", "6641234567");

        SmsCodeActivity activity = Robolectric.buildActivity(SmsCodeActivity.class,
                SmsCodeActivity.createRegisterIntent(RuntimeEnvironment.getApplication(), "+43 6641234567")).setup().get();
        // Opening the screen is what asks for a code, so the code only appears at the backend
        // after setup.
        waitFor(() -> backend.verificationCode("sara@example.com") != null);
        String code = backend.verificationCode("sara@example.com");
        EditText field = activity.findViewById(R.id.etSmsCode);

        // Picks a wrong code that can never equal the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        field.setText(code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.btConfirmPhone).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "Der Code ist leider falsch.".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(activity.isFinishing());

        // The same field is reused with the real code, and this time the screen must finish by
        // itself.
        field.setText(code);
        activity.findViewById(R.id.btConfirmPhone).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(api.getCurrentUser().blockingFirst().isPhoneNumberVerified());
    }
}
