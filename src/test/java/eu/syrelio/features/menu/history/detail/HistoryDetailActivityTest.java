/*
 * Opens the detail of a ride booked two hours ago and marked finished at the local backend,
 * requests its invoice and waits for the success snackbar. It then deletes the ride through the
 * menu and its confirmation dialog, and the finished activity's result carries the code and order
 * id the history list needs.
 */
package eu.syrelio.features.menu.history.detail;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.features.menu.MenuSteps;

import java.time.LocalDateTime;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * One finished ride opened from the history: its invoice is requested, then the ride is deleted and
 * the list is told which one.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void requestsTheInvoiceAndDeletesTheRide() throws Exception {
        TestUser.signIn("detail@example.com");
        String orderId = MenuSteps.bookRide(LocalDateTime.now().minusHours(2));
        backend.setOrderState(orderId, "ERLEDIGT");
        HistoryDetailActivity activity = Robolectric.buildActivity(HistoryDetailActivity.class,
                HistoryDetailActivity.createIntentForOrderId(RuntimeEnvironment.getApplication(), orderId)).setup().get();
        // The root layout becomes visible once the order has loaded, so the buttons are only
        // checked after that.
        MenuSteps.await(() -> activity.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE);
        View invoice = activity.findViewById(R.id.btnRequestInvoice);
        assertEquals(View.VISIBLE, invoice.getVisibility());

        invoice.performClick();
        // The snackbar view exists only after the request returns, so its presence is the signal
        // to go on.
        MenuSteps.await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.request_invoice_success), snackbar.getText().toString());

        // The delete menu item only asks; the positive dialog button carries out the deletion.
        Shadows.shadowOf(activity).clickMenuItem(R.id.menuDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MenuSteps.await(activity::isFinishing);
        // -11 is the result code this screen sets for a deletion, with the deleted id under the
        // orderID extra.
        assertEquals(-11, Shadows.shadowOf(activity).getResultCode());
        assertEquals(orderId, Shadows.shadowOf(activity).getResultIntent().getStringExtra("orderID"));
    }
}
