package eu.syrelio.features.maps.address;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.menu.MenuSteps;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import at.austrosoft.t4me.Holl_Inge.R;
import prefs.AppPreferences;

/**
 * The order's address search: from the main screen's search field the address screen opens with the
 * pickup; a place found by its name becomes the destination, and the order placed next carries both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class AddressSelectionActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void aSearchedPlaceBecomesTheDestination() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.2085);
        location.setLongitude(16.3731);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        new AppPreferences(RuntimeEnvironment.getApplication()).setDragTutorialShown(true);
        TestUser.signIn("search@example.com");
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        TestViews.waitFor(() -> "Stephansplatz 1".contentEquals(((TextView) maps.findViewById(R.id.address_text)).getText()));

        maps.findViewById(R.id.address_search_description).performClick();
        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(maps).getNextStartedActivityForResult();
        AddressSelectionActivity search = Robolectric.buildActivity(AddressSelectionActivity.class, started.intent).setup().get();
        EditText query = search.findViewById(R.id.destination).findViewById(R.id.query);
        for (int typed = 1; typed <= "Westbahnhof".length(); typed++) query.setText("Westbahnhof".substring(0, typed));
        RecyclerView list = search.findViewById(R.id.recycler_view);
        TestViews.waitFor(() -> TestViews.withText(MenuSteps.row(list, 0).getRootView(), "Wien Westbahnhof") != null);
        TestViews.rowOf(TestViews.withText(list, "Wien Westbahnhof")).performClick();
        TestViews.waitFor(search::isFinishing);

        Intent result = Shadows.shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(search).getResultCode());
        Shadows.shadowOf(maps).receiveResult(started.intent, Activity.RESULT_OK, result);
        TestViews.waitFor(() -> TestViews.withText(maps.getWindow().getDecorView(), "Continue with Taxi") != null);
        maps.findViewById(R.id.action_continue).performClick();

        List<Order>[] orders = new List[1];
        TestViews.waitFor(() -> !(orders[0] = App.getInstance().getUserManager().getActiveComponent().getApiService()
                .getOrdersList("AKTUELL|VORBESTELLUNG", "FIX").blockingGet()).isEmpty());
        assertEquals("Stephansplatz 1, 1010 Wien", orders[0].get(0).getStartAddress().toString());
        assertEquals("Wien Westbahnhof", orders[0].get(0).getDestinationAddress().getPoiName());
        assertEquals("Europaplatz 2", orders[0].get(0).getDestinationAddress().getStreetLine());
    }
}
