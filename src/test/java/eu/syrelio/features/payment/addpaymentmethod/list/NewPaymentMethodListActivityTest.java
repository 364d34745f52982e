/*
 * Drives each kind of method the add list offers, along the path that kind takes out of the list:
 * a form activity started for a result, Braintree's Drop-in, a settlement dialog, or a browser
 * page. Every test signs in a fresh account and waits for the rows before tapping one by its
 * title. Where the list itself returns a method, the test waits for the list to finish and reads
 * the PaymentMethod under "method" from its result intent.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import static eu.syrelio.TestViews.all;
import static eu.syrelio.TestViews.rowOf;
import static eu.syrelio.TestViews.waitFor;
import static eu.syrelio.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import at.austrosoft.t4me.Holl_Inge.R;
import at.norvatix.web.webview.A3WebActivity;

import backend.Backend;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;

import eu.syrelio.TestUser;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.features.payment.addpaymentmethod.standard.StandardPaymentMethodActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Adding a payment method from the list that "add payment method" opens: the standard form with its
 * required fields, a card through Braintree's Drop-in, cash (added at once, after its settlement) and
 * PayPal (the merchant's page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewPaymentMethodListActivityTest {
    private NewPaymentMethodListActivity list;

    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Before
    public void openList() {
        TestUser.signIn("adder" + System.nanoTime() + "@example.com");
        list = Robolectric.buildActivity(NewPaymentMethodListActivity.class,
                NewPaymentMethodListActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // Waiting for one known row makes sure the list has loaded before any test taps a row by
        // title.
        waitFor(() -> withText(list.getWindow().getDecorView(), "Mitarbeiterkarte") != null);
    }

    @Test
    public void standardFormNeedsItsRequiredFields() {
        rowOf(withText(list.getWindow().getDecorView(), "Mitarbeiterkarte")).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(list).getNextStartedActivityForResult();
        StandardPaymentMethodActivity form = Robolectric.buildActivity(StandardPaymentMethodActivity.class, started.intent).setup().get();
        List<EditText> fields = all(form.findViewById(R.id.vgForm), EditText.class);
        // The standard form for this method builds exactly two text fields inside vgForm; the
        // indices below rely on that order.
        assertEquals(2, fields.size());

        fields.get(0).setText("12345678");
        form.findViewById(R.id.btSubmit).performClick();
        // With only the first field filled, submit does not finish the form, so both fields are
        // required.
        assertFalse(form.isFinishing());

        fields.get(1).setText("Anna Berger");
        form.findViewById(R.id.btSubmit).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        Intent added = Shadows.shadowOf(form).getResultIntent();
        // The number 12345678 is masked to its last four digits, "•••• 5678".
        assertEquals("•••• 5678", ((PaymentMethod) added.getSerializableExtra("method")).getText());

        // Once the form's result is fed back, the list finishes with RESULT_OK at once, without
        // waiting.
        Shadows.shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, added);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
    }

    @Test
    public void cardThroughBraintreeDropIn() {
        rowOf(withText(list.getWindow().getDecorView(), "Karte über Braintree")).performClick();
        ShadowActivity.IntentForResult dropIn = Shadows.shadowOf(list).getNextStartedActivityForResult();
        // The row starts Drop-in for a result. The Drop-in screen itself is never built; its
        // answer is supplied below.
        assertEquals(DropInClient.ACTION_DROP_IN, dropIn.intent.getAction());

        assertFalse(list.isFinishing());
        Intent paid = new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, new DropInResult(new PaymentMethodNonce("nonce-4711", false)));
        Shadows.shadowOf(list).receiveResult(dropIn.intent, Activity.RESULT_OK, paid);
        // The list then shows a result dialog, and only confirming it with the positive button
        // (button1) finishes the list.
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("dialog_result") != null);
        DialogFragment result = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog_result");
        result.getDialog().findViewById(android.R.id.button1).performClick();
        waitFor(list::isFinishing);
        PaymentMethod method = (PaymentMethod) Shadows.shadowOf(list).getResultIntent().getSerializableExtra("method");
        assertEquals("Karte über Braintree", method.getTitle());
    }

    @Test
    public void manualMethodAsksForItsSettlementFirst() {
        rowOf(withText(list.getWindow().getDecorView(), "Barzahlung")).performClick();
        // Tapping a manual method opens the settlement dialog before anything is added.
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("dialog_settlement_types") != null);
        DialogFragment settlements = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog_settlement_types");
        ListView choices = settlements.getDialog().findViewById(R.id.settlementList);
        // Picks the second settlement in the dialog, which the test expects to be stored as
        // GESCHAEFTLICH.
        choices.performItemClick(choices.getChildAt(1), 1, 1);

        // After a settlement is chosen, the same result dialog as for Drop-in appears and must be
        // confirmed.
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("dialog_result") != null);
        ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog_result")).getDialog().findViewById(android.R.id.button1).performClick();
        waitFor(list::isFinishing);
        PaymentMethod method = (PaymentMethod) Shadows.shadowOf(list).getResultIntent().getSerializableExtra("method");
        assertEquals("Barzahlung", method.getTitle());
        assertEquals("GESCHAEFTLICH", method.getChargingMethod());
    }

    @Test
    public void payPalOpensTheMerchantsPage() {
        rowOf(withText(list.getWindow().getDecorView(), "PayPal")).performClick();
        // PayPal starts a plain activity, not one for a result. That intent is built into the web
        // activity, whose first WebView loads the page.
        A3WebActivity page = Robolectric.buildActivity(A3WebActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        WebView web = all(page.getWindow().getDecorView(), WebView.class).get(0);
        // Only the end of the path is checked, so the test holds for any backend base URL.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/paypal/connect"));
    }
}
