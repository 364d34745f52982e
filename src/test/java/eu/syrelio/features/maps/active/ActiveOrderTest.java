/*
 * Runs the main screen under Robolectric against one local test backend, which is started once for
 * the class and whose address is handed to the app through a system property. Each test signs in,
 * books a ride, builds the screen, then changes the order's state at the backend and waits for the
 * screen to react. Waiting goes through idle, which sleeps in real time so the backend can answer
 * and then advances the paused main looper by the same 50 ms. Activities the screen starts are not
 * run by Robolectric: the tests take their intents with nextStarted, build those screens
 * themselves and hand any result back with receiveResult.
 */
package eu.syrelio.features.maps.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.map.ElementHolder;
import app.map.MarkerIcon;
import app.map.MarkerMapElement;
import app.marker.animation.GpsMarkerTracker;
import app.payment.view2.PaymentMethodViewHolder;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.rating.SelectMessageActivity;
import eu.syrelio.features.menu.MenuSteps;
import eu.syrelio.features.menu.history.preorder.PreOrderDetailActivity;
import eu.syrelio.features.payment.methodselection.PaymentMethodSelectionActivity;
import eu.syrelio.features.payment.paying.PayingActivity;

import geo.map.LatLng2;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * The main screen follows a running order as the backend moves it on: the driver on the way, a
 * cancellation by the dispatch, the checkout of a finished ride, a pre-order's details; from the
 * card the customer cancels with a reason, calls the driver, sends a message and changes the payment method.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveOrderTest {
    /**
     * Shared by every test in the class. The tests that book rides each sign in under a different
     * account, so one test's orders never share a user with another's.
     */
    private static Backend backend;
    /**
     * Stays null in a test that never opens the main screen, such as the car test, which is why
     * closeTheScreen checks it first.
     */
    private ActivityController<MapsActivity> screen;
    private MapsActivity activity;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        backend.setPollInterval(1);
        // Set before any screen is built, so that code reading base_url gets the test backend's
        // address.
        System.setProperty("base_url", backend.baseUrl());
    }

    /** The car and the tile strip animate as long as the order is searched: frames run only as the test advances the clock. */
    @Before
    public void driveFramesByTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Stops the screen's polling, which would otherwise go on into the next test. */
    @After
    public void closeTheScreen() {
        // Goes through pause and stop before destroy, in lifecycle order, so the screen's polling
        // shuts down as it would on a device.
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void followsTheRideUntilTheDispatchCancelsIt() throws InterruptedException {
        String order = openWithRide("follow@example.com", LocalDateTime.now());
        backend.setOrderState(order, "IN_ANFAHRT");
        TextView driver = activity.findViewById(R.id.name);
        TextView notification = activity.findViewById(R.id.notification_message);
        // await gives up silently after 100 steps of 50 ms, about 5 s. The assertions after it are
        // what actually fail when the screen never catches up.
        await(() -> "Anna - Berger".contentEquals(driver.getText()));

        assertEquals("Anna - Berger", driver.getText().toString());
        assertTrue(notification.getText().toString().contains("W-1234 TX"));

        backend.setOrderState(order, "STORNO");
        // After the cancellation the screen goes back to its search layout, and
        // skip_target_address appears only there.
        await(() -> activity.findViewById(R.id.skip_target_address) != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Looks up the newest dialog's title through the appcompat alertTitle id and compares it
        // with the screen's own cancellation title string.
        assertEquals(activity.getString(R.string.drive_storno_title), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNotNull(activity.findViewById(R.id.skip_target_address));
    }

    @Test
    public void aFinishedRideAsksForTheCheckout() throws InterruptedException {
        String order = openWithRide("checkout@example.com", LocalDateTime.now());
        backend.setOrderState(order, "ERLEDIGT");

        // The finished order leads the screen to start the checkout, which shows up only as a
        // started intent.
        assertEquals(PayingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPreOrderOpensItsDetails() throws InterruptedException {
        TestUser.signIn("preorder@example.com");
        // A ride booked for the next day is a pre-order. The screen is opened with an intent that
        // names that order, not through openWithRide.
        String order = MenuSteps.bookRide(LocalDateTime.now().plusDays(1));
        screen = Robolectric.buildActivity(MapsActivity.class, MapsActivity.newOrderIntent(RuntimeEnvironment.getApplication(), order)).setup();
        activity = screen.get();

        assertEquals(PreOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelsTheRideWithAReason() throws InterruptedException {
        String order = openWithRide("cancel@example.com", LocalDateTime.now());
        activity.findViewById(R.id.action_cancel).performClick();
        // Five steps let the click's work run and the reason dialog appear.
        idle(5);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.listStorno);
        // The adapter builds row 0 with no view to reuse, and clicking it picks the first reason.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        await(() -> "STORNO".equals(backend.orderField(order, "status_nummer")));

        assertEquals("STORNO", backend.orderField(order, "status_nummer"));
        // The first reason in the list is expected to be stored at the backend with the id plan.
        assertEquals("plan", ((Map<?, ?>) backend.orderField(order, "_storno_reason")).get("stornogrund_id"));
    }

    @Test
    public void callsTheDriverAndSendsAMessage() throws InterruptedException {
        String order = openWithRide("contact@example.com", LocalDateTime.now());
        backend.setOrderState(order, "IN_ANFAHRT");
        TextView driver = activity.findViewById(R.id.name);
        await(() -> "Anna - Berger".contentEquals(driver.getText()));

        activity.findViewById(R.id.action_call).performClick();
        idle(5);
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Spaces in the number reach the dial URI as %20. Removing them lets the check match the
        // plain digits at the end.
        assertTrue(dial.getData().toString().replace("%20", "").endsWith("664100001"));

        activity.findViewById(R.id.action_message).performClick();
        // The message screen is built by hand from the intent the click produced.
        OrderMessageActivity messages = Robolectric.buildActivity(OrderMessageActivity.class, nextStarted()).setup().get();
        idle(5);
        Button send = messages.findViewById(R.id.btnSubmit);
        // The send button stays disabled while the input is empty. The idle steps after setText
        // let the screen enable it.
        assertFalse(send.isEnabled());
        ((EditText) messages.findViewById(R.id.input)).setText("Ich komme gleich");
        idle(5);
        assertTrue(send.isEnabled());
        send.performClick();
        // The order's message list is null at the backend until the first message arrives.
        await(() -> backend.orderField(order, "_messages") != null);

        assertEquals("Ich komme gleich", ((Map<?, ?>) ((List<?>) backend.orderField(order, "_messages")).get(0)).get("nachrichten_text"));
    }

    @Test
    public void ratesTheFinishedRideAndItsDriver() throws InterruptedException {
        String order = rideToRate("rate@example.com");
        rate(1, 5);
        rate(2, 2);
        Intent why = nextStarted();
        assertEquals(SelectMessageActivity.class.getName(), why.getComponent().getClassName());
        // The two-star rating opens SelectMessageActivity. The test answers in its place with the
        // reason id late, which the second rating then carries.
        Shadows.shadowOf(activity).receiveResult(why, Activity.RESULT_OK, new Intent().putExtra("id", "late"));
        activity.findViewById(R.id.action_add_favorite).performClick();
        idle(5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.sendRatingButton).performClick();
        // the favourite driver and the ratings go out as two requests, in either order
        await(() -> backend.orderField(order, "_ratings") != null && favourite(order) != null);

        List<?> ratings = (List<?>) backend.orderField(order, "_ratings");
        assertEquals(2, ratings.size());
        assertEquals(2.0, ((Number) ((Map<?, ?>) ratings.get(1)).get("bewertung")).doubleValue(), 0);
        assertEquals("late", ((Map<?, ?>) ratings.get(1)).get("negativgrund_id"));
        assertNotNull(favourite(order));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) favourite(order).get("wert")).get("aktiv"));
    }

    /** The order's favourite-driver value at the backend, or null. */
    private static Map<?, ?> favourite(String order) {
        // Scans the order's values for the entry whose id is stammfahrer and returns the first one
        // found.
        return (Map<?, ?>) ((List<?>) backend.orderField(order, "_values")).stream()
                .filter(v -> "stammfahrer".equals(((Map<?, ?>) v).get("id"))).findFirst().orElse(null);
    }

    @Test
    public void sendsAGoodRatingAndReturnsToTheMap() throws InterruptedException {
        String order = rideToRate("goodrate@example.com");
        rate(1, 5);
        rate(2, 4);
        activity.findViewById(R.id.sendRatingButton).performClick();
        // Ratings of five and four stars send the card off without asking for a reason, and the
        // screen returns to its search layout.
        await(() -> activity.findViewById(R.id.skip_target_address) != null);

        assertEquals(2, ((List<?>) backend.orderField(order, "_ratings")).size());
        assertNull(activity.findViewById(R.id.sendRatingButton));
    }

    @Test
    public void duringTheRideTheCardOffersToRateTheApp() throws InterruptedException {
        String order = openWithRide("rateapp@example.com", LocalDateTime.now());
        backend.setOrderState(order, "UNTERWEGS");
        RecyclerView options = activity.findViewById(R.id.options_list);
        // The option row is drawn only once the ride is under way, so the test waits for its text
        // to appear.
        await(() -> row(options, "App bewerten") != null);

        row(options, "App bewerten").performClick();

        Intent store = nextStarted();
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getData().toString());
    }

    @Test
    public void changesThePaymentMethodOfTheRide() throws InterruptedException {
        ApiService api = TestUser.signIn("repay@example.com").getApiService();
        // Two methods are stored, PayPal first and Google Pay second. Only the Google Pay id is
        // kept, because the test later waits for it at the backend.
        api.addPaymentMethod(new PaymentMethodRequest("PAYPAL", null, null, null, null, PaymentMethodCreation.MANUAL)).blockingFirst();
        String googlePay = api.addPaymentMethod(new PaymentMethodRequest("GOOGLEPAY", null, null, null, null, PaymentMethodCreation.MANUAL))
                .blockingFirst().getPaymentMethod().getId();
        String order = openWithRide(LocalDateTime.now());
        RecyclerView options = activity.findViewById(R.id.options_list);
        await(() -> options.getAdapter() != null && options.getAdapter().getItemCount() > 0);
        assertEquals("PayPal", shownMethod(options));

        MenuSteps.row(options, 0).performClick();
        Intent choice = nextStarted();
        PaymentMethodSelectionActivity selection = Robolectric.buildActivity(PaymentMethodSelectionActivity.class, choice).setup().get();
        RecyclerView methods = selection.findViewById(R.id.listPaymentMethods);
        // Position 1 of the selection list is taken as the Google Pay entry. The test then waits
        // for that id to become the order's payment method.
        await(() -> methods.findViewHolderForAdapterPosition(1) != null);
        ((PaymentMethodViewHolder) methods.findViewHolderForAdapterPosition(1)).container.performClick();
        // Hands the selection screen's result code and intent back to the main screen, as the
        // platform would when the selection closes.
        Shadows.shadowOf(activity).receiveResult(choice, Shadows.shadowOf(selection).getResultCode(), Shadows.shadowOf(selection).getResultIntent());
        await(() -> googlePay.equals(chosenMethod(order)));
        assertEquals(googlePay, chosenMethod(order));
        await(() -> "Google Pay".equals(shownMethod(options)));

        assertEquals("Google Pay", shownMethod(options));
    }

    /** The car moves once to each reported position and then stands still. */
    @Test
    public void theCarStopsAtTheReportedPosition() {
        // A one-element array, so that the anonymous holder can count calls to bind.
        int[] moves = {0};
        ElementHolder<MarkerMapElement> car = new ElementHolder<MarkerMapElement>(
                new MarkerMapElement("car", new LatLng2(48.2, 16.37), MarkerIcon.DefaultIcon.INSTANCE, false, 0f, false, 1f)) {
            @Override public void bind(MarkerMapElement element) { setElement(element); moves[0]++; }
            @Override public void setSelected(boolean selected) { }
            @Override public void unbind() { }
        };
        GpsMarkerTracker tracker = new GpsMarkerTracker();
        tracker.attachMarker(car);
        tracker.onLocationUpdate(2, new LatLng2(48.2085, 16.3731));
        // Sixty steps of 50 ms run 3 s of looper time, enough for the marker to reach the reported
        // latitude.
        for (int i = 0; i < 60; i++) ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        assertEquals(48.2085, car.getElement().getPosition().getLatitude(), 1e-6);
        int arrived = moves[0];

        // Another 3 s with no new report must not call bind again.
        for (int i = 0; i < 60; i++) ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        assertEquals(arrived, moves[0]);
    }

    /** The payment method that the card's payment row names. */
    private static String shownMethod(RecyclerView options) {
        return ((TextView) MenuSteps.row(options, 0).findViewById(R.id.value)).getText().toString();
    }

    /** The payment method of the order's payment option at the backend. */
    private static Object chosenMethod(String order) {
        // Finds the order option whose typ is Payment and returns the paymentmethod_id from its
        // wert map, or null when there is none.
        return ((List<?>) backend.orderField(order, "optionen")).stream().map(o -> (Map<?, ?>) o).filter(o -> "Payment".equals(o.get("typ")))
                .map(o -> ((Map<?, ?>) o.get("wert")).get("paymentmethod_id")).findFirst().orElse(null);
    }

    /** A ride booked now, finished at the backend and paid in the car: the rating card with its two criteria. */
    private String rideToRate(String email) throws InterruptedException {
        String order = openWithRide(email, LocalDateTime.now());
        backend.setOrderState(order, "ERLEDIGT");
        // Marking the ride as paid in the car lets the screen skip the checkout and show the
        // rating card.
        backend.paidInCar(order);
        await(() -> activity.findViewById(R.id.sendRatingButton) != null);
        RecyclerView criteria = activity.findViewById(R.id.recyclerView);
        // The card's list holds three items. rate addresses the two criteria as positions 1 and 2.
        await(() -> criteria.getAdapter() != null && criteria.getAdapter().getItemCount() == 3);
        return order;
    }

    private void rate(int position, float stars) {
        RatingBar bar = MenuSteps.row(activity.findViewById(R.id.recyclerView), position).findViewById(R.id.rating);
        // Calls the listener directly with fromUser true, as a touch would. idleMainLooper then
        // runs whatever the listener posted.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
        ShadowLooper.idleMainLooper();
    }

    /** The row of the list that shows the text, or null. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
            // A match inside a RecyclerView returns the direct child, which is the clickable row.
            // At deeper levels the search returns the matching TextView itself. Example:
            // RecyclerView, then a row layout, then a TextView reading App bewerten gives back the
            // row layout.
            if (child instanceof ViewGroup && row((ViewGroup) child, text) != null) return list instanceof RecyclerView ? child : row((ViewGroup) child, text);
        }
        return null;
    }

    private String openWithRide(String email, LocalDateTime time) throws InterruptedException {
        TestUser.signIn(email);
        return openWithRide(time);
    }

    /** Books a ride for the signed-in user and opens the main screen, which follows it. */
    private String openWithRide(LocalDateTime time) throws InterruptedException {
        String order = MenuSteps.bookRide(time);
        screen = Robolectric.buildActivity(MapsActivity.class).setup();
        activity = screen.get();
        // Twenty steps, about 1 s, let the screen load the booked order before the test acts on
        // it.
        idle(20);
        return order;
    }

    private Intent nextStarted() throws InterruptedException {
        Intent next = null;
        // Each getNextStartedActivity call takes an intent off the queue. Intents with neither a
        // component nor data are dropped, and the loop ends with null after 100 steps if nothing
        // qualifies.
        for (int i = 0; i < 100 && (next == null || next.getComponent() == null && next.getData() == null); i++) {
            idle(1);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void await(MenuSteps.Condition condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.holds(); i++) idle(1);
    }

    /** Lets the backend answer and the main looper, its frames included, run for n times 50 ms. */
    private static void idle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // The real sleep gives the backend and the io-scheduler threads time to answer.
            // idleFor then advances the paused looper clock, running its posted work and frames.
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
    }
}
