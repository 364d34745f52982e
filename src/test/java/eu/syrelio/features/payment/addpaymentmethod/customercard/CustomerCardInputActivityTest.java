/*
 * Drives the customer-card entry screen as a user reaches it. A fresh account opens the add-method
 * list and a row is tapped by its title. open() then rebuilds the activity the list started from
 * the recorded intent. added() waits for that screen to finish and unpacks the PaymentMethod it
 * returned under "method". The typed card is sent by its button, while the QR card finishes once
 * the scanner's result is fed back.
 */
package eu.syrelio.features.payment.addpaymentmethod.customercard;

import static eu.syrelio.TestViews.rowOf;
import static eu.syrelio.TestViews.waitFor;
import static eu.syrelio.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestCamera;
import eu.syrelio.TestUser;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The add-method list offers customer cards: one typed in (its number is required, the name not),
 * and one read from the card's QR code with the scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CustomerCardInputActivityTest {
    private NewPaymentMethodListActivity list;

    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Before
    public void openList() {
        // A nanoTime suffix gives every test its own account, so a card added in one test is not
        // among the next test's methods.
        TestUser.signIn("card" + System.nanoTime() + "@example.com");
        list = Robolectric.buildActivity(NewPaymentMethodListActivity.class,
                NewPaymentMethodListActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        waitFor(() -> withText(list.getWindow().getDecorView(), "Kundenkarte") != null);
    }

    private CustomerCardInputActivity open(String title) {
        rowOf(withText(list.getWindow().getDecorView(), title)).performClick();
        // Robolectric records the started activity but does not launch it, so the input screen is
        // built by hand from that intent and keeps whatever the list put in it.
        Intent started = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CustomerCardInputActivity.class, started).setup().get();
    }

    private PaymentMethod added(Activity card) {
        waitFor(card::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(card).getResultCode());
        return (PaymentMethod) Shadows.shadowOf(card).getResultIntent().getSerializableExtra("method");
    }

    @Test
    public void typedCardNeedsItsNumber() {
        CustomerCardInputActivity card = open("Kundenkarte");
        // Both rows open the same activity; for the typed card the scan button stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.btScanCode).getVisibility());
        ((EditText) card.findViewById(R.id.etSecondInput)).setText("Anna Berger");
        // A name alone keeps submit disabled, which shows that the second field is optional and
        // the first one required.
        assertFalse(card.findViewById(R.id.btSubmit).isEnabled());
        ((EditText) card.findViewById(R.id.etFirstInput)).setText("KD-204711");
        assertTrue(card.findViewById(R.id.btSubmit).isEnabled());

        card.findViewById(R.id.btSubmit).performClick();
        // Only the last four characters of the number appear after the dots: KD-204711 gives "••••
        // 4711".
        assertEquals("•••• 4711", added(card).getText());
    }

    @Test
    public void qrCardIsReadWithTheScanner() {
        CustomerCardInputActivity card = open("Kundenkarte mit QR-Code");
        card.findViewById(R.id.btScanCode).performClick();
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(card).getNextStartedActivityForResult();

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrCodeScannerActivity scanner = Robolectric.buildActivity(QrCodeScannerActivity.class, scan.intent).setup().get();
        TestCamera.scan(scanner.findViewById(R.id.barcodeScanner), "KK-0815-2024");
        assertTrue(scanner.isFinishing());

        // Robolectric does not pass results between activities, so the scanner's result code and
        // intent are delivered to the input screen under the same request intent. The card screen
        // then finishes on its own, with no submit click.
        Shadows.shadowOf(card).receiveResult(scan.intent, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        PaymentMethod method = added(card);
        assertEquals("Kundenkarte mit QR-Code", method.getTitle());
        assertEquals("•••• 2024", method.getText());
    }
}
