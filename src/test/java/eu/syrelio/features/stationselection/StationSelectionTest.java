/*
 * Runs an order on the maps screen up to the product step, with geocoding replaced by
 * MapsActivityTest's shadow. It picks the third product and follows its destination button into
 * StationSelectionActivity. The picker intent is built twice. The first instance checks list
 * order, the map and list toggle, search and confirming a station. The second checks the free
 * address path through AddressSelectionActivity. Finally the first instance's result goes back to
 * the maps screen. The continue button's text marks every stage, so each step waits on it.
 */
package eu.syrelio.features.stationselection;

import static eu.syrelio.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import eu.syrelio.api.model.Station;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.maps.order.OrderSteps;
import eu.syrelio.features.maps.address.AddressSelectionActivity;
import eu.syrelio.features.maps.order.product.ProductLayout;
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
 * The shuttle goes to a station: "Choose destination" in the product step opens the station picker,
 * which lists the backend's stations nearest first, shows them on the map, searches them, and hands
 * back the chosen station, or an address typed in instead, and the order takes the station.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class StationSelectionTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void picksAStationOrAnAddressForTheShuttle() throws InterruptedException {
        MapsActivity maps = OrderSteps.openAtStephansplatz("stations@example.com");
        // The target address is skipped; the destination comes later from the picker.
        maps.findViewById(R.id.skip_target_address).performClick();
        // The continue view appears only after the products step is shown, so it is looked up once
        // it exists.
        waitFor(() -> maps.findViewById(R.id.action_continue) != null);
        TextView next = maps.findViewById(R.id.action_continue);
        // The Taxi label shows that the products have loaded with Taxi selected.
        waitFor(() -> "Continue with Taxi".contentEquals(next.getText()));
        // the third product of the area, after Taxi and Großraumtaxi
        ((ProductLayout) maps.findViewById(R.id.products_list)).getChildAt(2).performClick();
        // Once the shuttle product is selected, the button asks for a destination instead of
        // continuing.
        waitFor(() -> "Choose destination".contentEquals(next.getText()));
        next.performClick();
        // This intent starts both picker instances and is later the request that receiveResult
        // matches on the maps screen.
        Intent picker = Shadows.shadowOf(maps).getNextStartedActivity();

        // the picker opens on the map (its default mode); the list shows the stations nearest the pickup first
        StationSelectionActivity screen = Robolectric.buildActivity(StationSelectionActivity.class, picker).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // In list mode the backend's three stations are shown; position 0 is the nearest and 2 the
        // farthest from the pickup.
        shadow.clickMenuItem(R.id.item_list);
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Stephansplatz", name(list, 0));
        assertEquals("Flughafen Wien-Schwechat", name(list, 2));
        // Switching back shows the map container and hides the list container.
        shadow.clickMenuItem(R.id.item_map);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.map_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_container).getVisibility());
        // searching on the map lists the matches; the one tapped is shown on the map's card to confirm
        TextView search = screen.findViewById(R.id.search_input);
        // The search field gets focus before typing, as it would from a tap.
        search.requestFocus();
        search.setText("bahnhof");
        // The same recycler holds the search matches in map mode, and exactly one station matches
        // the query.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        MenuSteps.row(list, 0).performClick();
        TextView card = screen.findViewById(R.id.selection_name);
        waitFor(() -> "Wien Hauptbahnhof".contentEquals(card.getText()));
        // Confirming finishes with RESULT_OK and puts the chosen Station under the station extra;
        // H2 is that station's id at the backend.
        screen.findViewById(R.id.selection_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("H2", ((Station) result.getSerializableExtra("station")).getId());

        // instead of a station, an address: the address screen hands back its pick as "start"
        StationSelectionActivity second = Robolectric.buildActivity(StationSelectionActivity.class, picker).setup().get();
        TextView custom = second.findViewById(R.id.custom_address_btn);
        assertEquals("Andere Adresse", custom.getText().toString());
        custom.performClick();
        Intent addressScreen = Shadows.shadowOf(second).getNextStartedActivity();
        assertEquals(AddressSelectionActivity.class.getName(), addressScreen.getComponent().getClassName());
        Address typed = new Address("5", "Wien", "Wien", "1010", "Österreich", "AT", "Kärntner Ring", null, null, null, null, null,
                null, 48.2010, 16.3720, null, null);
        // Delivers the address screen's answer as if it had returned. The picker must pass the
        // same Address on under address and set freeInput to true.
        Shadows.shadowOf(second).receiveResult(addressScreen, Activity.RESULT_OK, new Intent().putExtra("start", typed));
        assertTrue(Shadows.shadowOf(second).getResultIntent().getBooleanExtra("freeInput", false));
        assertEquals(typed, Shadows.shadowOf(second).getResultIntent().getSerializableExtra("address"));

        // the order takes the station and can go on with the shuttle
        Shadows.shadowOf(maps).receiveResult(picker, Activity.RESULT_OK, result);
        waitFor(() -> "Continue with Flughafen-Shuttle".contentEquals(next.getText()));
    }

    /**
     * MenuSteps.row gives the row view at position; the station_name text is read from it.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) MenuSteps.row(list, position).findViewById(R.id.station_name)).getText().toString();
    }
}
