package eu.syrelio.features.maps.address;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.maps.order.OrderSteps;
import eu.syrelio.features.menu.MenuSteps;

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
        MapsActivity maps = OrderSteps.openAtStephansplatz("search@example.com");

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

        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals("Stephansplatz 1, 1010 Wien", order.getStartAddress().toString());
        assertEquals("Wien Westbahnhof", order.getDestinationAddress().getPoiName());
        assertEquals("Europaplatz 2", order.getDestinationAddress().getStreetLine());
    }
}
