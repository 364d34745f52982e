package eu.syrelio.features.maps.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import eu.syrelio.App;
import eu.syrelio.TestViews;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.maps.order.OrderSteps;
import eu.syrelio.features.menu.MenuSteps;
import eu.syrelio.features.menu.bookmarks.BookmarksActivity;
import eu.syrelio.features.poi.PoiActivity;

import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * The order's address search: from the main screen's search field the address screen opens with the
 * pickup; a place found by its name becomes the destination; Back on the product step returns to the destination
 * step, and the order placed after another destination was chosen carries the pickup and that one.
 * From the pickup pin, a place found becomes the pickup, and the screen then asks for a destination;
 * skipped, the main screen goes on to the products and the order placed starts there. A bookmark
 * picked from the screen's favourite places becomes the destination of the order, and so does a point of interest
 * picked from the places near the pickup. Away from the configured default
 * location, the map stays at the user's place and a destination chosen there leads on to the products and the order.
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

        chooseDestination(maps, "Westbahnhof", "Wien Westbahnhof");

        // Back on the product step first collapses its expanded sheet, then returns to the destination step, where
        // another destination is chosen
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(maps.findViewById(R.id.bottom_sheet));
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        TestViews.waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        maps.onBackPressed();
        TestViews.waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertNotNull(maps.findViewById(R.id.action_continue));
        maps.onBackPressed();
        assertFalse(maps.isFinishing());
        // the order fragment then starts the flow again with a new destination step
        ShadowLooper.idleMainLooper();
        TestViews.waitFor(() -> maps.findViewById(R.id.action_continue) == null && maps.findViewById(R.id.address_search_description) != null);
        chooseDestination(maps, "Schönbrunn", "Schloss Schönbrunn");
        maps.findViewById(R.id.action_continue).performClick();

        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals("Stephansplatz 1, 1010 Wien", order.getStartAddress().toString());
        assertEquals("Schloss Schönbrunn", order.getDestinationAddress().getPoiName());
        assertEquals("Schönbrunner Schloßstraße 47", order.getDestinationAddress().getStreetLine());
    }

    @Test
    public void awayFromTheDefaultLocationTheOrderStaysAtTheUsersPlace() {
        MapsActivityTest.NoGeocoderService.LOOKED_UP.clear();
        OrderSteps.signInAt("hauptbahnhof@example.com", 48.18521, 16.37606);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        TestViews.waitFor(() -> TestViews.withText(maps.getWindow().getDecorView(), "Am Hauptbahnhof 1") != null);

        chooseDestination(maps, "Westbahnhof", "Wien Westbahnhof");
        maps.findViewById(R.id.action_continue).performClick();

        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals("Am Hauptbahnhof 1", order.getStartAddress().getStreetLine());
        assertEquals("Wien Westbahnhof", order.getDestinationAddress().getPoiName());
        // the map never settled at the configured default location (Stephansplatz), whose address would be looked up
        assertFalse(MapsActivityTest.NoGeocoderService.LOOKED_UP.contains("48.20849,16.37314"));
    }

    @Test
    public void aSearchedPlaceBecomesThePickupAndTheDestinationIsAskedFor() {
        MapsActivity maps = OrderSteps.openAtStephansplatz("pickup@example.com");

        ((ViewGroup) maps.findViewById(R.id.destination_marker_view)).getChildAt(0).performClick();
        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(maps).getNextStartedActivityForResult();
        AddressSelectionActivity search = pick(started, R.id.start, "Hauptbahnhof", "Wien Hauptbahnhof");
        // with the pickup set, the screen asks for the destination, which may be skipped
        TestViews.waitFor(() -> search.findViewById(R.id.destination).hasFocus());
        assertFalse(search.isFinishing());
        search.findViewById(R.id.skip_target_address).performClick();

        handBack(maps, started, search);
        Intent result = Shadows.shadowOf(search).getResultIntent();
        assertEquals("Am Hauptbahnhof 1", ((Address) result.getSerializableExtra("start")).getStreetLine());
        assertNull(result.getSerializableExtra("destination"));

        // on the main screen the order goes on to the products, from the new pickup
        TestViews.waitFor(() -> TestViews.withText(maps.getWindow().getDecorView(), "Continue with Taxi") != null);
        maps.findViewById(R.id.action_continue).performClick();
        assertEquals("Am Hauptbahnhof 1", OrderSteps.awaitOrders().get(0).getStartAddress().getStreetLine());
    }

    @Test
    public void aBookmarkBecomesTheDestination() {
        MapsActivity maps = OrderSteps.openAtStephansplatz("favourites@example.com");
        Bookmark office = new Bookmark(AddressConversionsKt.toApiAddress(new Address("5", "Wien", "Wien", "1010",
                "Österreich", "AT", "Graben", null, null, null, null, null, null, 48.2087, 16.3695, null, null)));
        office.setLabel("Büro");
        App.getInstance().getUserManager().getActiveComponent().getApiService().addBookmark(office).blockingGet();

        orderThroughRow(maps, "Favourite places", BookmarksActivity.class, bookmarks -> {
            RecyclerView rows = bookmarks.findViewById(R.id.listBookmarks);
            TestViews.waitFor(() -> rows.getAdapter().getItemCount() == 1);
            MenuSteps.row(rows, 0).findViewById(R.id.vgBookmark).performClick();
        });

        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals("Stephansplatz 1, 1010 Wien", order.getStartAddress().toString());
        assertEquals("Graben 5", order.getDestinationAddress().getStreetLine());
    }

    @Test
    public void aPointOfInterestNearbyBecomesTheDestination() {
        MapsActivity maps = OrderSteps.openAtStephansplatz("pois@example.com");

        orderThroughRow(maps, "6 points of interest", PoiActivity.class, pois -> {
            RecyclerView rows = pois.findViewById(R.id.recycler_view);
            TestViews.waitFor(() -> TestViews.withText(rows, "Wien Mitte") != null);
            TestViews.rowOf(TestViews.withText(rows, "Wien Mitte")).performClick();
        });

        assertEquals("Wien Mitte", OrderSteps.awaitOrders().get(0).getDestinationAddress().getPoiName());
    }

    /**
     * From the main screen's search field, opens the address screen's row, lets choose pick a place in the screen the
     * row opens, hands that back and orders the taxi.
     */
    private static <T extends Activity> void orderThroughRow(MapsActivity maps, String row, Class<T> screen, Consumer<T> choose) {
        maps.findViewById(R.id.address_search_description).performClick();
        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(maps).getNextStartedActivityForResult();
        AddressSelectionActivity search = Robolectric.buildActivity(AddressSelectionActivity.class, started.intent).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        TestViews.waitFor(() -> TestViews.withText(MenuSteps.row(list, 0).getRootView(), row) != null);
        TestViews.rowOf(TestViews.withText(list, row)).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(search).getNextStartedActivityForResult();
        T picked = Robolectric.buildActivity(screen, picker.intent).setup().get();
        choose.accept(picked);
        Shadows.shadowOf(search).receiveResult(picker.intent, Activity.RESULT_OK, Shadows.shadowOf(picked).getResultIntent());
        handBack(maps, started, search);
        TestViews.waitFor(() -> TestViews.withText(maps.getWindow().getDecorView(), "Continue with Taxi") != null);
        maps.findViewById(R.id.action_continue).performClick();
    }

    /** From the main screen's search field, picks the suggestion as the destination and waits for the product step. */
    private static void chooseDestination(MapsActivity maps, String query, String suggestion) {
        maps.findViewById(R.id.address_search_description).performClick();
        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(maps).getNextStartedActivityForResult();
        handBack(maps, started, pick(started, R.id.destination, query, suggestion));
        TestViews.waitFor(() -> TestViews.withText(maps.getWindow().getDecorView(), "Continue with Taxi") != null);
    }

    /** Opens the address screen, types the query into the field and picks the suggestion. */
    private static AddressSelectionActivity pick(ShadowActivity.IntentForResult started, int field, String query, String suggestion) {
        AddressSelectionActivity search = Robolectric.buildActivity(AddressSelectionActivity.class, started.intent).setup().get();
        EditText input = search.findViewById(field).findViewById(R.id.query);
        for (int typed = 1; typed <= query.length(); typed++) input.setText(query.substring(0, typed));
        RecyclerView list = search.findViewById(R.id.recycler_view);
        TestViews.waitFor(() -> TestViews.withText(MenuSteps.row(list, 0).getRootView(), suggestion) != null);
        TestViews.rowOf(TestViews.withText(list, suggestion)).performClick();
        return search;
    }

    /** Waits for the address screen to finish and hands its result to the main screen. */
    private static void handBack(MapsActivity maps, ShadowActivity.IntentForResult started, AddressSelectionActivity search) {
        TestViews.waitFor(search::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(search).getResultCode());
        Shadows.shadowOf(maps).receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(search).getResultIntent());
    }
}
