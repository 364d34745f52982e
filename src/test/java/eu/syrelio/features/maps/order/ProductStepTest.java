/*
 * Runs the main screen against a backend that is started once for the class and kept in a field,
 * so tests can read stored order fields directly as well as through the app's API. Both tests open
 * at Stephansplatz through OrderSteps, skip the destination and continue from the product step.
 * The first test checks the preselected Taxi, the placed order's name, address and status, and the
 * active order's card. The second adds two payment methods through the API, picks one in the
 * selection activity fed back by hand, and checks that the order carries its id.
 */
package eu.syrelio.features.maps.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.payment.view2.PaymentMethodViewHolder;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.OptionPayment;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.payment.methodselection.PaymentMethodSelectionActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Ordering without a destination: once the pickup is known, "continue without destination" leads to
 * the product step with the backend's products there, the continue button names the chosen one, and
 * continuing places the order with that product and pickup at the backend, for now: a current ride, which the main
 * screen follows on the active order's card; the payment method is chosen there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class ProductStepTest {
    /**
     * Kept so tests can read an order's stored fields straight from the backend, as with
     * status_nummer.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void ordersATaxiWithoutADestination() {
        MapsActivity activity = OrderSteps.openAtStephansplatz("products@example.com");

        activity.findViewById(R.id.skip_target_address).performClick();

        // The continue button exists only once the product step shows, so the wait checks for it
        // before reading its text; it names Taxi without any tap, as the preselected product.
        TestViews.waitFor(() -> activity.findViewById(R.id.action_continue) != null
                && "Continue with Taxi".contentEquals(((TextView) activity.findViewById(R.id.action_continue)).getText()));
        assertEquals("Continue with Taxi", ((TextView) activity.findViewById(R.id.action_continue)).getText().toString());
        assertEquals("Taxi", ((TextView) activity.findViewById(R.id.title_detail)).getText().toString());

        // No destination and no time were given, so this places an order for now; awaitOrders
        // polls until the backend lists it.
        activity.findViewById(R.id.action_continue).performClick();

        List<Order> orders = OrderSteps.awaitOrders();
        assertEquals("Taxi", orders.get(0).getOrderName());
        // The full pickup address follows from the simulated fix at Stephansplatz; the card
        // further down shows only its street line.
        assertEquals("Stephansplatz 1, 1010 Wien", orders.get(0).getStartAddress().toString());
        // The stored status is read from the backend directly rather than from the order model.
        assertEquals("IN_BEARBEITUNG", backend.orderField(orders.get(0).getId(), "status_nummer"));
        // card_title appears only once the main screen has switched to following the active order,
        // so the wait checks for it first.
        TestViews.waitFor(() -> activity.findViewById(R.id.card_title) != null
                && "Taxi".contentEquals(((TextView) activity.findViewById(R.id.card_title)).getText()));
        assertEquals("Stephansplatz 1", ((TextView) activity.findViewById(R.id.address)).getText().toString());
    }

    /** The product's payment option shows the account's default method; the one chosen instead goes out with the order. */
    @Test
    public void choosesThePaymentMethodForTheOrder() {
        MapsActivity activity = OrderSteps.openAtStephansplatz("payer@example.com");
        View screen = activity.getWindow().getDecorView();
        ApiService api = App.getInstance().getUserManager().getActiveComponent().getApiService();
        // Two methods are added in this order; the product step first shows PayPal as the default,
        // and the id of Google Pay is kept to compare with the placed order.
        api.addPaymentMethod(new PaymentMethodRequest("PAYPAL", null, null, null, null, PaymentMethodCreation.MANUAL)).blockingFirst();
        String googlePay = api.addPaymentMethod(new PaymentMethodRequest("GOOGLEPAY", null, null, null, null, PaymentMethodCreation.MANUAL))
                .blockingFirst().getPaymentMethod().getId();
        activity.findViewById(R.id.skip_target_address).performClick();
        TestViews.waitFor(() -> TestViews.withText(screen, "PayPal") != null);

        activity.findViewById(R.id.selection_payment).performClick();
        // The selection is started for a result; Robolectric only records it, so the test builds
        // the activity from the recorded intent.
        ShadowActivity.IntentForResult choice = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        PaymentMethodSelectionActivity selection = Robolectric.buildActivity(PaymentMethodSelectionActivity.class, choice.intent).setup().get();
        RecyclerView methods = selection.findViewById(R.id.listPaymentMethods);
        // The view holder exists only once the list has laid out its rows; the final assertion
        // shows that the row at position 1 is Google Pay.
        TestViews.waitFor(() -> methods.findViewHolderForAdapterPosition(1) != null);
        ((PaymentMethodViewHolder) methods.findViewHolderForAdapterPosition(1)).container.performClick();
        // Delivers the selection's result code and intent to the main screen, with the request
        // code the recorded intent was started with.
        Shadows.shadowOf(activity).receiveResult(choice.intent, Shadows.shadowOf(selection).getResultCode(), Shadows.shadowOf(selection).getResultIntent());
        TestViews.waitFor(() -> TestViews.withText(screen, "Google Pay") != null);
        // The label must change to Google Pay before continuing, so the order is built with the
        // chosen method.
        activity.findViewById(R.id.action_continue).performClick();

        // Searches the order's options for the payment one; get() fails the test if the order has
        // none.
        OptionPayment payment = (OptionPayment) OrderSteps.awaitOrders().get(0).getOptions().stream().filter(o -> o instanceof OptionPayment).findFirst().get();
        assertEquals(googlePay, payment.getValue().getPaymentMethodID());
    }
}
