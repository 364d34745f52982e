/*
 * Tests the main screen with the device geocoder replaced by a shadow that records each lookup and
 * then fails. One test builds the screen with nobody signed in and follows the started welcome
 * screen. Another grants fine location, simulates a fix and signs in, then polls until the pickup
 * text shows a street address and reads the car markers back from the map. A third triggers each
 * drawer entry and checks which screen it starts. The static cars helper turns the map's markers
 * into sorted strings.
 */
package eu.syrelio.features.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import app.map.MarkerMapElement;

import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.features.login.welcome.WelcomeActivity;
import eu.syrelio.features.menu.bookmarks.BookmarksActivity;
import eu.syrelio.features.menu.help.HelpActivity;
import eu.syrelio.features.menu.history.list.HistoryListActivity;
import eu.syrelio.features.settings.SettingsActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * The main screen opens with the map; with nobody signed in it shows the welcome pages first, and for a
 * signed-in user at the user's position it starts the order with the pickup address there and shows
 * the backend's cabs nearby; the drawer's menu opens its screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class MapsActivityTest {
    /** A device without a geocoding service: the app falls back to the backend's geocoding. It keeps the places looked up. */
    @Implements(Geocoder.class)
    public static class NoGeocoderService {
        /**
         * Static, so it gathers lookups from every test in the class. The copy-on-write list lets
         * lookups add entries while a test iterates it.
         */
        public static final List<String> LOOKED_UP = new CopyOnWriteArrayList<>();

        @Implementation
        protected List<android.location.Address> getFromLocation(double lat, double lng, int max) throws IOException {
            // Records the coordinates as "lat,lng", for example 48.2085,16.3731 for the fix
            // simulated below, and then fails.
            LOOKED_UP.add(lat + "," + lng);
            // Throws the IOException that a real Geocoder raises when no service is reachable, so
            // the app's failure path runs.
            throw new IOException("Service not Available");
        }
    }

    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void opensWithTheMapAndShowsTheWelcomePages() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.map_view));
        // With nobody signed in, the first started activity must be the welcome screen.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertNotNull(TestViews.withText(welcome.getWindow().getDecorView(), "Order your taxi in a few taps"));
    }

    @Test
    public void startsTheOrderAtTheUsersPosition() throws InterruptedException {
        // Granted before the screen is built, so it can read the simulated position.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.2085);
        location.setLongitude(16.3731);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        TestUser.signIn("maps@example.com");

        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        TextView pickup = activity.findViewById(R.id.address_text);
        // Up to 100 polls of 50 ms, about five seconds, until the pickup field shows the expected
        // address. If it never arrives, the assertion below reports the last text.
        for (int i = 0; i < 100 && !"Stephansplatz 1".contentEquals(pickup.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("Stephansplatz 1", pickup.getText().toString());
        assertNotNull(activity.findViewById(R.id.skip_target_address));
        // the backend's taxis near the position (products.json) are the map's car markers
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) ((ViewGroup) activity.findViewById(R.id.map_view)).getChildAt(0)).getMapAsync(m -> map[0] = m);
        TestViews.waitFor(() -> cars(map[0]).size() == 3);
        // TreeSet sorts both sides, so marker order does not matter. The doubles print the way
        // Java writes them, so the second value is 16.369 with no trailing zero.
        assertEquals(new TreeSet<>(Arrays.asList("carV1 48.2101,16.3702", "carV2 48.2005,16.369", "carV3 48.189,16.377")), cars(map[0]));
    }

    public static Set<String> cars(GoogleMap map) {
        Set<String> cars = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            // Markers without a MarkerMapElement tag get an empty uid, so they never pass the car
            // prefix test.
            String uid = marker.getTag() instanceof MarkerMapElement ? ((MarkerMapElement) marker.getTag()).getUid() : "";
            // Only uids starting with car count. Each is written as the uid, a space, then
            // latitude and longitude, for example carV1 48.2101,16.3702.
            if (uid.startsWith("car")) cars.add(uid + " " + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return cars;
    }

    @Test
    public void theDrawerMenuOpensItsScreens() {
        TestUser.signIn("drawer@example.com");
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Runs pending main-thread work so the drawer menu is ready before items are triggered.
        ShadowLooper.idleMainLooper();
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();

        assertEquals(HistoryListActivity.class.getName(), opened(activity, menu, R.id.menuHistory));
        assertEquals(BookmarksActivity.class.getName(), opened(activity, menu, R.id.menuBookmarks));
        assertEquals(HelpActivity.class.getName(), opened(activity, menu, R.id.menuHelp));
        assertEquals(SettingsActivity.class.getName(), opened(activity, menu, R.id.menuSettings));
    }

    private static String opened(MapsActivity activity, Menu menu, int item) {
        // Triggers the item the way a tap in the drawer would.
        menu.performIdentifierAction(item, 0);
        // Intents without a component are skipped until one naming a screen class turns up. Each
        // call consumes everything up to that intent, so the next menu check starts after it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
