/*
 * Opens MapsActivity with an order link built by createDataIntent while the user is signed in at
 * Stephansplatz, and follows the link's step to a placed order. The test waits until the confirm
 * button is enabled and the link's destination text is shown. The current position must show as
 * the start. The map, obtained asynchronously from the MapView, must also show the expected car
 * before the step is confirmed. Confirming leads to the product step, whose Continue with Taxi
 * text starts the order that the backend receives.
 */
package eu.syrelio.features.maps.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import backend.Backend;

import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * An order link with a pickup and a destination opens the link's own step: the destination comes
 * from the link, the start from the device; taking them leads to the products and to the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class DeepLinkResolutionFragmentTest {
    @BeforeClass
    public static void startBackend() {
        // The backend's address is set before the activity is built, so its requests go to this
        // backend.
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void anOrderLinkOpensWithItsDestination() {
        OrderSteps.signInAtStephansplatz("link@example.com");
        Uri link = Uri.parse("https://taxi.example/order?dep_lat=48.2085&dep_lng=16.3731&dst_lat=48.1967&dst_lng=16.3381");
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class,
                MapsActivity.createDataIntent(RuntimeEnvironment.getApplication(), link)).setup().get();
        View screen = maps.getWindow().getDecorView();

        TestViews.waitFor(() -> screen.findViewById(R.id.ok) != null && screen.findViewById(R.id.ok).isEnabled());
        TestViews.waitFor(() -> TestViews.withText(screen.findViewById(R.id.destination), "Europaplatz 2") != null);
        // The start shown comes from the signed-in position, not from the link's dep coordinates.
        assertNotNull(TestViews.withText(screen.findViewById(R.id.current), "Stephansplatz 1"));
        // A one-element array lets the map callback's lambda store the map, since a captured local
        // variable must be effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) ((ViewGroup) maps.findViewById(R.id.map_view)).getChildAt(0)).getMapAsync(m -> map[0] = m);
        // Until the callback has run, map[0] is null, and the wait depends on
        // MapsActivityTest.cars handling that. The confirm button is clicked only after the map
        // lists the car entry.
        TestViews.waitFor(() -> MapsActivityTest.cars(map[0]).contains("carV1 48.2101,16.3702"));
        screen.findViewById(R.id.ok).performClick();
        TestViews.waitFor(() -> TestViews.withText(screen, "Continue with Taxi") != null);
        TestViews.withText(screen, "Continue with Taxi").performClick();

        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals("Stephansplatz 1, 1010 Wien", order.getStartAddress().toString());
        // The order keeps the link's destination and the device's start, as shown on the step.
        assertEquals("Europaplatz 2", order.getDestinationAddress().getStreetLine());
    }
}
