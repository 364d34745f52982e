package eu.syrelio.features.payment.paying;

import static eu.syrelio.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiService;
import app.galsalix.UnitSubjectExtensionsKt;
import app.payment3.PaymentSelector;
import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.ThreeDSecureClient;
import com.braintreepayments.api.ThreeDSecureInfo;
import com.braintreepayments.api.ThreeDSecureResult;

import eu.syrelio.TestUser;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.process.PaymentProcessAction;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.customviews.payment.tipsbutton.TipsButtonView;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import session.UserComponent;

/**
 * The drawer's "pay" entry: the driver's 4-character code finds the finished ride, the checkout pays it
 * with the tip chosen there (the backend stand-in fails a payment that falls short of price and tip), or
 * with a card through Braintree once Braintree answers with a nonce and the card's 3-D Secure check passes; a code
 * that can't be sent gets an error message. A payment
 * action's web page takes Back before the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PayingActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    /** A finished ride of a new account with one payment method, found by the driver's code: the checkout. */
    private static PayingActivity checkout(String email, String methodType, String authorization) {
        UserComponent user = TestUser.signIn(email);
        UnitSubjectExtensionsKt.emitUnit(user.getUserUpdater()); // the profile loaded, as on the main screen
        ApiService api = user.getApiService();
        api.addPaymentMethod(new PaymentMethodRequest(methodType, null, authorization, null, null, PaymentMethodCreation.MANUAL)).blockingFirst();
        String code = backend.finishedRide(email, 48.2085, 16.3731);

        PayingActivity activity = Robolectric.buildActivity(PayingActivity.class,
                PayingActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        waitFor(() -> activity.findViewById(R.id.vgCodeInput).getVisibility() == View.VISIBLE);
        EditText pin = activity.findViewById(R.id.txt_pin_entry);
        pin.setText(code.substring(0, 3));
        assertFalse(activity.findViewById(R.id.btNext).isEnabled());
        pin.setText("ZZZZ"); // a mistyped code: no payment found, the code is typed again
        waitFor(() -> "Keine Zahlung gefunden".contentEquals(((TextView) activity.findViewById(R.id.tvSearchTitle)).getText())
                && activity.findViewById(R.id.btNext).isShown());
        pin.setText(code);
        activity.findViewById(R.id.btNext).performClick();

        waitFor(() -> activity.findViewById(R.id.vgCheckout).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.btPay).isEnabled());
        return activity;
    }

    private static boolean paid(PayingActivity activity) {
        return "Zahlung durchgeführt".contentEquals(((TextView) activity.findViewById(R.id.tvSearchTitle)).getText());
    }

    @Test
    public void paysTheRideFoundByTheDriversCode() {
        PayingActivity activity = checkout("rider@example.com", "PAYPAL", null);
        assertEquals("PayPal", ((TextView) activity.findViewById(R.id.tvPaymentMethod)).getText().toString());
        ((TipsButtonView) activity.findViewById(R.id.vgTipsButtonView)).findViewWithTag(10).performClick();
        assertEquals("€4.50 plus €0.50 tip", ((TextView) activity.findViewById(R.id.tvPriceDetail)).getText().toString());
        activity.findViewById(R.id.btPay).performClick();

        waitFor(() -> paid(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.vgCheckout).getVisibility());
    }

    /** A payment action's web page takes Back first and goes back a page; with no page to go back to, Back ends the payment. */
    @Test
    public void backGoesBackOnThePaymentActionsPageFirst() {
        TestUser.signIn("webpayer@example.com");
        PayingActivity activity = Robolectric.buildActivity(PayingActivity.class,
                PayingActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        activity.handleAction(new PaymentProcessAction(PaymentProcessAction.OPEN_URL_IN_WEBVIEW, backend.baseUrl() + "pay/3ds"));
        ShadowLooper.idleMainLooper();
        ShadowWebView page = Shadows.shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertEquals(backend.baseUrl() + "pay/3ds", page.getLastLoadedUrl());
        page.setCanGoBack(true); // a link on the page was followed

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        page.setCanGoBack(false);
        activity.onBackPressed();
        waitFor(activity::isFinishing);
    }

    /** A code that can't be sent (the backend is out of reach) gets the error message, not silence. */
    @Test
    public void aCodeThatCannotBeSentShowsAnError() {
        TestUser.signIn("offline@example.com");
        PayingActivity activity = Robolectric.buildActivity(PayingActivity.class,
                PayingActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        waitFor(() -> activity.findViewById(R.id.vgCodeInput).getVisibility() == View.VISIBLE);
        backend.stop();
        try {
            ((EditText) activity.findViewById(R.id.txt_pin_entry)).setText("AB12");
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Something went wrong. Please try again.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            startBackend();
        }
    }

    /** After a failed 3-D Secure check the chosen card is paid again with 3-D Secure. */
    @Test
    public void aFailed3dsCheckTurnsOn3dsForTheChosenCard() {
        ApiService api = TestUser.signIn("retry3ds@example.com").getApiService();
        PaymentMethod card = api.addPaymentMethod(new PaymentMethodRequest("BRAINTREE", null, "nonce-vault", null, null,
                PaymentMethodCreation.MANUAL)).blockingFirst().getPaymentMethod();
        PaymentSelector selector = new PaymentSelector();
        selector.setSelectedMethods(Collections.singletonList(card));
        selector.setSelectedMethod(card);
        assertFalse(card.getUse3dSecure());

        selector.selectMethod();
        assertTrue(selector.getSelectedMethods().get(0).getUse3dSecure());
    }

    @Test
    public void paysWithTheBraintreeCardOnceBraintreeAndThe3dsCheckAnswer() {
        PayingActivity activity = checkout("cardrider@example.com", "BRAINTREE_3DS", "nonce-vault");
        assertEquals("Karte über Braintree mit 3-D Secure", ((TextView) activity.findViewById(R.id.tvPaymentMethod)).getText().toString());
        activity.findViewById(R.id.btPay).performClick(); // Braintree's stand-in answers "cancelled"
        waitFor(() -> activity.findViewById(R.id.btPay).isEnabled());
        assertFalse(paid(activity));

        DropInClient.setTestResult(new DropInResult(new CardNonce("nonce-4711", false, null)));
        try {
            activity.findViewById(R.id.btPay).performClick(); // the card's 3-D Secure check answers "cancelled"
            waitFor(() -> activity.findViewById(R.id.btPay).isEnabled());
            assertFalse(paid(activity));

            ThreeDSecureClient.setTestResult(new ThreeDSecureResult(new CardNonce("nonce-4711-3ds", false, new ThreeDSecureInfo(true, true, true))));
            activity.findViewById(R.id.btPay).performClick();
            waitFor(() -> paid(activity));
        } finally {
            DropInClient.setTestResult(null);
            ThreeDSecureClient.setTestResult(null);
        }
    }
}
