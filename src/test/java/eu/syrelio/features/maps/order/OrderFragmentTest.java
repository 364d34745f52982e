/*
 * Drives the ordering flow against a local backend that is started once for the class. OrderSteps
 * signs a new user in and continues with the Limousine product, then TestUser gives that user a
 * phone number, and the test checks that an alert appears and that no order exists. The dialog is
 * answered only after the continue button leaves its loading state. The confirmation activity is
 * then built by hand from the intent the main screen recorded, since Robolectric records started
 * activities instead of launching them.
 */
package eu.syrelio.features.maps.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.common.ProgressButton;

import at.austrosoft.t4me.Holl_Inge.R;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.profile.confirmphonenumber.ConfirmPhoneNumberActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A product that wants a confirmed phone number: ordering it with an unconfirmed one places no
 * order, tells the product's condition and leads to the phone number's confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class OrderFragmentTest {
    @BeforeClass
    public static void startBackend() {
        // The base_url property is set before any activity is built, so the app's API client talks
        // to this backend; one backend serves every test of the class.
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void anUnconfirmedPhoneNumberLeadsToItsConfirmation() {
        MapsActivity maps = OrderSteps.continueWithProduct("limousine@example.com", "Limousine");
        // Gives the signed-in user the number that the confirmation screen later shows as +43
        // 6641234567, country code and number joined by a space.
        TestUser.setPhone("+43", "6641234567");

        // Both checks are needed: the latest dialog may be of another kind, or one already
        // dismissed.
        TestViews.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestViews.withText(dialog.getWindow().getDecorView(), "Für die Limousine bestätigen Sie bitte Ihre Telefonnummer.") != null);
        // Lists the user's current and pre-orders through the app's own ApiService; an empty list
        // shows that the dialog came instead of an order.
        assertTrue(App.getInstance().getUserManager().getActiveComponent().getApiService()
                .getOrdersList("AKTUELL|VORBESTELLUNG", "FIX").blockingGet().isEmpty());
        ProgressButton proceed = maps.findViewById(R.id.action_continue);
        // Waits until the attempt that raised the dialog has finished loading before the dialog's
        // positive button is tapped.
        TestViews.waitFor(() -> !proceed.getLoading());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity waits without consuming the recorded intent;
        // getNextStartedActivity then takes it off the queue.
        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivity() != null);
        Intent confirm = Shadows.shadowOf(maps).getNextStartedActivity();
        assertEquals(ConfirmPhoneNumberActivity.class.getName(), confirm.getComponent().getClassName());
        // Built from the recorded intent, so the screen gets the extras the main screen passed and
        // shows the number from them.
        Activity screen = Robolectric.buildActivity(ConfirmPhoneNumberActivity.class, confirm).setup().get();
        TestViews.waitFor(() -> TestViews.withText(screen.getWindow().getDecorView(),
                "We sent a code by SMS to +43 6641234567. Please enter it here.") != null);
    }
}
