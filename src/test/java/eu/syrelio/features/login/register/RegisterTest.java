/*
 * Drives the registration form through its checks. A helper clicks register, runs the main looper,
 * dismisses the newest dialog and returns its title, so each step reads exactly one error. The
 * first test fills the form step by step and expects the missing-fields, missing-country-code and
 * missing-terms titles in turn. A full submission must then log the user in and start the SMS code
 * screen. The second test clicks both links in the terms text and checks that each one opens
 * UrlLoadingActivity on one of the two legal pages.
 */
package eu.syrelio.features.login.register;

import static org.junit.Assert.assertEquals;
import static eu.syrelio.TestViews.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.links.IntentSpan;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestViews;
import eu.syrelio.features.dataprivacy.UrlLoadingActivity;
import eu.syrelio.features.login.signin.RegisterSignInActivity;
import eu.syrelio.features.login.smscode.SmsCodeActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Register a new account: missing fields, the missing country code and the unticked terms are
 * named; a complete form creates the account, logs it in and asks for the SMS code (the branding
 * wants the phone verified).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    private static String dialogTitleAfterClick(RegisterSignInActivity activity) {
        activity.findViewById(R.id.registerButton).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissed so it does not stay over the form when the next click raises a new dialog. Its
        // views can still be read afterwards.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void registersANewAccount() throws Exception {
        RegisterSignInActivity activity = Robolectric.buildActivity(RegisterSignInActivity.class,
                RegisterSignInActivity.createRegisterIntentWithoutData(RuntimeEnvironment.getApplication())).setup().get();
        Spinner phoneCode = activity.findViewById(R.id.phoneCodeSpinner);
        // The country code list fills asynchronously, and the later setSelection(1) needs at least
        // one entry after position 0.
        waitFor(() -> phoneCode.getCount() > 1);
        assertEquals(activity.getString(R.string.register_error_missing_fields_title), dialogTitleAfterClick(activity));

        ((EditText) activity.findViewById(R.id.firstNameField)).setText("Jana");
        ((EditText) activity.findViewById(R.id.lastNameField)).setText("Novak");
        ((EditText) activity.findViewById(R.id.phoneNumberField)).setText("6641234567");
        // Position 0 counts as no code chosen. With the other fields filled, this click must
        // report only the missing country code.
        phoneCode.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.register_phone_code_missing_error_title), dialogTitleAfterClick(activity));
        // Once a code is chosen, the only gap left is the unticked terms box.
        phoneCode.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.register_error_missing_tos_check_title), dialogTitleAfterClick(activity));

        ((CheckBox) activity.findViewById(R.id.tosCheckbox)).setChecked(true);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.registerButton).performClick();
        // Registration finishes asynchronously, and the login state is the signal that it is done.
        waitFor(() -> App.getInstance().getUserManager().isLoggedIn());
        // Reads the user back through the active account's API service, so the first name is
        // checked as the backend now returns it.
        assertEquals("Jana", App.getInstance().getUserManager().getActiveComponent().getApiService()
                .getCurrentUser().blockingFirst().getFirstName());
        // The first activity started after the successful submission must be the SMS code screen.
        Intent sms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsCodeActivity.class.getName(), sms.getComponent().getClassName());
    }

    @Test
    public void termsTextOpensTheTermsAndThePrivacyPage() {
        RegisterSignInActivity activity = Robolectric.buildActivity(RegisterSignInActivity.class,
                RegisterSignInActivity.createRegisterIntentWithoutData(RuntimeEnvironment.getApplication())).setup().get();
        TextView terms = activity.findViewById(R.id.termsText);
        Spanned text = (Spanned) terms.getText();
        // Exactly two clickable IntentSpans are expected, one for each legal page.
        IntentSpan[] links = text.getSpans(0, text.length(), IntentSpan.class);
        assertEquals(2, links.length);
        for (IntentSpan link : links) {
            link.onClick(terms);
        }
        Set<String> opened = new HashSet<>();
        // Drains every started activity into a set, because the order in which the two links open
        // is not checked.
        for (Intent page; (page = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(UrlLoadingActivity.class.getName(), page.getComponent().getClassName());
            // Collects the address that TestViews.pageLoadedBy reports for each started page.
            opened.add(TestViews.pageLoadedBy(page));
        }
        assertEquals(new HashSet<>(Arrays.asList(backend.baseUrl() + "legal/agb.html",
                backend.baseUrl() + "legal/datenschutz.html")), opened);
    }
}
