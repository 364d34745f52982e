/*
 * Runs the card-adding flow under Robolectric against a backend started once for the class. Each
 * test opens the add-method list and waits for its Kreditkarte row. It clicks that row, then
 * builds WireCardActivity from the intent the list started for a result. The tests play the web
 * page's part by calling submitWirecardResult on the JavaScript interface registered as app. The
 * first test sends success after the backend has recorded a card for the page's request_id. The
 * second sends a refusal from a separate thread.
 */
package eu.syrelio.features.payment.addpaymentmethod.wirecard;

import static eu.syrelio.TestViews.rowOf;
import static eu.syrelio.TestViews.waitFor;
import static eu.syrelio.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A credit card from the add-method list: the card provider's page opens with a request id; once the
 * page reports success, the method stored under that id is returned to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WireCardActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void cardEnteredOnTheProvidersPageIsAdded() {
        TestUser.signIn("wirecard@example.com");
        NewPaymentMethodListActivity list = Robolectric.buildActivity(NewPaymentMethodListActivity.class,
                NewPaymentMethodListActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // The rows arrive asynchronously, so the Kreditkarte row is awaited before rowOf finds its
        // clickable row.
        waitFor(() -> withText(list.getWindow().getDecorView(), "Kreditkarte") != null);
        rowOf(withText(list.getWindow().getDecorView(), "Kreditkarte")).performClick();
        // The intent is kept because receiveResult below must be given this same intent to match
        // the request.
        Intent started = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;

        WireCardActivity page = Robolectric.buildActivity(WireCardActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.web);
        // The form URL carries the request_id that links the result reported later to the card
        // stored at the backend.
        Uri form = Uri.parse(Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("/wirecard/form", form.getPath());
        // Records a card under that request_id as if the form had been submitted; the card must
        // exist at the backend before the page reports success.
        backend.cardFormSubmitted("wirecard@example.com", form.getQueryParameter("request_id"), "4111111111111111", "12/29");
        ((WireCardActivity.WebAppInterface) Shadows.shadowOf(web).getJavascriptInterface("app")).submitWirecardResult("{\"success\": true}");

        // Finishing can follow asynchronous work after the success call, hence waitFor rather than
        // an immediate check.
        waitFor(page::isFinishing);
        // The result intent's data extra holds the added PaymentMethod as a Serializable.
        PaymentMethod card = (PaymentMethod) Shadows.shadowOf(page).getResultIntent().getSerializableExtra("data");
        // The text keeps only the last four digits of the number given to the backend:
        // 4111111111111111 gives •••• 1111.
        assertEquals("•••• 1111", card.getText());
        // Hands the page's result back to the list with RESULT_OK, as the system would when the
        // page returns.
        Shadows.shadowOf(list).receiveResult(started, Activity.RESULT_OK, Shadows.shadowOf(page).getResultIntent());
        // A successfully added card also closes the list.
        assertTrue(list.isFinishing());
    }

    /** A card that the page refuses: its message shows, and OK closes the page. The page reports from a thread of its own. */
    @Test
    public void aRefusedCardShowsThePagesMessage() throws InterruptedException {
        TestUser.signIn("refused@example.com");
        NewPaymentMethodListActivity list = Robolectric.buildActivity(NewPaymentMethodListActivity.class,
                NewPaymentMethodListActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        waitFor(() -> withText(list.getWindow().getDecorView(), "Kreditkarte") != null);
        rowOf(withText(list.getWindow().getDecorView(), "Kreditkarte")).performClick();
        WireCardActivity page = Robolectric.buildActivity(WireCardActivity.class,
                Shadows.shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        WireCardActivity.WebAppInterface bridge = (WireCardActivity.WebAppInterface) Shadows.shadowOf((WebView) page.findViewById(R.id.web))
                .getJavascriptInterface("app");
        // A WebView calls JavaScript interface methods off the main thread, so the bridge is
        // called from a thread of its own here.
        Thread script = new Thread(() -> bridge.submitWirecardResult("{\"success\": false, \"message\": \"Karte abgelehnt\"}"));
        script.start();
        // join ensures the call has returned before the dialog is awaited.
        script.join();

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the page's message field verbatim.
        assertEquals("Karte abgelehnt", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming with the positive button is what closes the page; the wait covers a finish
        // that comes after the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
    }
}
