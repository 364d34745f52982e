/*
 * Drives the favourite-driver screen under Robolectric against a local backend started once for
 * the class, and checks how FavoriteDriver values sort. The end-to-end test signs a user in, books
 * a ride an hour in the past, sets its state and posts a favourite-driver update through the
 * active user's ApiService. It then opens the activity and works through the row popup: item 0
 * renames and item 1 deletes. After each step it checks the list, and at the end the empty state
 * and the backend's own list.
 */
package eu.syrelio.features.menu.favoritedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.features.menu.MenuSteps;
import eu.syrelio.api.model.FavoriteDriver;
import eu.syrelio.api.model.order.FavoriteDriverData;
import eu.syrelio.api.model.order.OrderUpdate;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The favourite drivers from the drawer: the driver kept from a finished ride is listed, renamed and
 * deleted at the backend. Drivers sort by city.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteDriverActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // Set before any test runs, so sign-in and API calls made afterwards can be pointed at
        // this backend's address.
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void listsRenamesAndDeletesADriver() throws Exception {
        TestUser.signIn("drivers@example.com");
        // The ride starts one hour ago, so it already lies in the past when its state is set to
        // ERLEDIGT below.
        String orderId = MenuSteps.bookRide(LocalDateTime.now().minusHours(1));
        backend.setOrderState(orderId, "ERLEDIGT");
        // blockingAwait holds the test until the backend accepts the update, so the activity
        // opened next finds the driver already stored under the label Nachtfahrt.
        App.getInstance().getUserManager().getActiveComponent().getApiService().updateOrder(orderId,
                OrderUpdate.create("stammfahrer", new FavoriteDriverData("Nachtfahrt", true), FavoriteDriverData.class)).blockingAwait();

        // setup() takes the activity through create, start and resume, so loading the list begins
        // before the first check.
        FavoriteDriverActivity activity = Robolectric.buildActivity(FavoriteDriverActivity.class,
                FavoriteDriverActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.listDrivers);
        // The list fills asynchronously; wait for exactly the one kept driver before reading row
        // 0.
        MenuSteps.await(() -> list.getAdapter().getItemCount() == 1);
        TextView title = MenuSteps.row(list, 0).findViewById(R.id.tvTitle);
        // endsWith rather than equals, since the title may carry text before the label.
        assertTrue(title.getText().toString().endsWith("Nachtfahrt"));

        // choosePopupItem picks by position, so this test relies on rename being item 0 and delete
        // item 1.
        MenuSteps.row(list, 0).findViewById(R.id.ivAnchorView).performClick();
        MenuSteps.choosePopupItem(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etLabel)).setText("Flughafen");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row view is looked up again inside the condition, because the adapter may rebind or
        // replace it after the rename.
        MenuSteps.await(() -> ((TextView) MenuSteps.row(list, 0).findViewById(R.id.tvTitle)).getText().toString().endsWith("Flughafen"));
        assertTrue(((TextView) MenuSteps.row(list, 0).findViewById(R.id.tvTitle)).getText().toString().endsWith("Flughafen"));

        MenuSteps.row(list, 0).findViewById(R.id.ivAnchorView).performClick();
        MenuSteps.choosePopupItem(1);
        MenuSteps.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty adapter must also swap the list for the empty-state view: vgEmptyState VISIBLE
        // and the list GONE.
        MenuSteps.await(() -> activity.findViewById(R.id.vgEmptyState).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vgEmptyState).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Queries the backend itself, so a delete that only removed the row on screen fails here.
        assertEquals(0, App.getInstance().getUserManager().getActiveComponent().getApiService().getFavoriteDrivers().blockingFirst().size());
    }

    /** Drivers sort by city, and one whose JSON had no city (the key is optional) comes first. */
    @Test
    public void driversWithoutACitySortFirst() {
        List<FavoriteDriver> drivers = new ArrayList<>(Arrays.asList(new FavoriteDriver("1", "Max", null, null, null, null, "Wien"),
                new FavoriteDriver("2", "Eva", null, null, null, null, null), new FavoriteDriver("3", "Ida", null, null, null, null, "Graz")));
        // Uses FavoriteDriver's natural ordering, which must cope with a null city without
        // throwing.
        Collections.sort(drivers);
        // No city first, then Graz before Wien, giving Eva, Ida, Max.
        assertEquals(Arrays.asList("Eva", "Ida", "Max"), drivers.stream().map(FavoriteDriver::getName).collect(Collectors.toList()));
    }
}
