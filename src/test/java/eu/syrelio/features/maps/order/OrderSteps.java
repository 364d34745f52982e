/*
 * Holds steps the ordering tests chain together. signInAt grants the location permission,
 * simulates a GPS fix and signs in; openAtStephansplatz builds MapsActivity on top of that and
 * waits for the pickup address and a one-minute cab time. continueWithProduct skips the
 * destination, picks a product through chooseProduct and taps its continue button; awaitOrders
 * polls the backend until an order exists. Each step waits through TestViews.waitFor on something
 * visible or fetched rather than on a fixed delay, so the screen has reached that state when the
 * step returns.
 */
package eu.syrelio.features.maps.order;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.order.product.ProductLayout;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import at.austrosoft.t4me.Holl_Inge.R;
import prefs.AppPreferences;

/**
 * Steps the ordering tests share: open the main screen for a new user at Stephansplatz, pick a
 * product on the product step and continue with it, wait for the user's orders at the backend.
 */
public final class OrderSteps {
    private OrderSteps() {
    }

    /** Signs a new user in at Stephansplatz and opens the main screen until the nearest cab's minutes show. */
    public static MapsActivity openAtStephansplatz(String email) {
        signInAtStephansplatz(email);
        // setup() takes the activity through create, start and resume, so the screen works with
        // the location and session prepared before.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        View screen = maps.getWindow().getDecorView();
        TestViews.waitFor(() -> TestViews.withText(screen, "Stephansplatz 1") != null);
        // Matches by id and by the text 1, so the wait ends only when the minutes field itself
        // shows one minute, not while it is empty or another view shows a 1.
        TestViews.waitFor(() -> TestViews.all(screen, TextView.class).stream()
                .anyMatch(minutes -> minutes.getId() == R.id.duration_minutes && "1".contentEquals(minutes.getText())));
        return maps;
    }

    /** Signs a new user in, with the device at Stephansplatz. */
    public static void signInAtStephansplatz(String email) {
        signInAt(email, 48.2085, 16.3731);
    }

    /** Signs a new user in, with the device at that place. */
    public static void signInAt(String email, double latitude, double longitude) {
        // The permission is granted before the fix is simulated, so the app may read it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A Location starts with time 0, so it is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        // the drag tutorial's endless bounce would keep Robolectric's main looper busy
        new AppPreferences(RuntimeEnvironment.getApplication()).setDragTutorialShown(true);
        // Sign-in comes last, after the location and preferences are in place for the screens that
        // follow.
        TestUser.signIn(email);
    }

    /** Opens the main screen for a new user at Stephansplatz, goes on without a destination and continues with that product. */
    public static MapsActivity continueWithProduct(String email, String title) {
        MapsActivity maps = openAtStephansplatz(email);
        View screen = maps.getWindow().getDecorView();
        // Skipping the destination leads straight to the product step.
        maps.findViewById(R.id.skip_target_address).performClick();
        chooseProduct(screen, title);
        // chooseProduct has already waited for this text, so the lookup finds the button.
        TestViews.withText(screen, "Continue with " + title).performClick();
        return maps;
    }

    /** Taps the product of that title on the product step until the continue button names it. */
    public static void chooseProduct(View screen, String title) {
        TestViews.waitFor(() -> TestViews.withText(screen, title) != null);
        View product = TestViews.withText(screen, title);
        while (!(product.getParent() instanceof ProductLayout)) product = (View) product.getParent();
        product.performClick();
        TestViews.waitFor(() -> TestViews.withText(screen, "Continue with " + title) != null);
    }

    /** The signed-in user's current orders and pre-orders at the backend, once there are any. */
    public static List<Order> awaitOrders() {
        // the main screen follows an order placed for now: its searching header animates without end, so frames run only by the clock
        ShadowChoreographer.setPaused(true);
        // A one-slot array lets the lambda keep the last fetched list, since a lambda captures
        // only effectively final locals; the wait ends on the first non-empty fetch, and that same
        // list is returned.
        List<Order>[] orders = new List[1];
        TestViews.waitFor(() -> !(orders[0] = App.getInstance().getUserManager().getActiveComponent().getApiService()
                .getOrdersList("AKTUELL|VORBESTELLUNG", "FIX").blockingGet()).isEmpty());
        return orders[0];
    }
}
