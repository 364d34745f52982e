/*
 * Each test signs in its own user against a backend started once for the class, builds
 * BookmarksActivity with Robolectric, and waits with MenuSteps.await for the list and dialogs that
 * load asynchronously. New addresses arrive as a RESULT_OK the test feeds back itself for the
 * picker the add menu starts, with the address under the "start" extra. Dialogs shown as fragments
 * are found by their tags, and what the screen saved is checked through the signed-in user's
 * ApiService. graben builds the single address every test uses.
 */
package eu.syrelio.features.menu.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.cache.DataCache;

import at.austrosoft.t4me.Holl_Inge.R;

import com.squareup.moshi.Types;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.features.maps.address.AddressConversionsKt;
import eu.syrelio.features.menu.MenuSteps;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import session.UserComponent;

/**
 * Bookmarks from the drawer: an address picked for a new bookmark needs a label (OK stays off while
 * it is empty), is saved at the backend and listed, and is deleted from its row menu; its row menu also
 * sets its category and, for a business account, the hint for the driver at the pickup. Opened to
 * pick an address, a tapped bookmark is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {
    /**
     * Kept statically so setsCategoryAndPickupHint can turn its user into a business account at
     * the backend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void addsLabelsAndDeletesABookmark() throws Exception {
        TestUser.signIn("bookmarks@example.com");
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class,
                BookmarksActivity.newIntent(RuntimeEnvironment.getApplication(), null, true, true)).setup().get();
        // A new user has no bookmarks, so the empty state must show before one is added.
        MenuSteps.await(() -> activity.findViewById(R.id.vgEmptyState).getVisibility() == View.VISIBLE);

        // The picker started by the add menu is never built; the test answers it directly with the
        // Graben address under "start".
        Shadows.shadowOf(activity).clickMenuItem(R.id.menuAdd);
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("start", graben()));
        MenuSteps.await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_bookmark_label") != null);
        AlertDialog label = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_bookmark_label")).getDialog();
        Button ok = label.getButton(DialogInterface.BUTTON_POSITIVE);
        // OK turns on as soon as text is set, without waiting, so the label's emptiness is checked
        // on each change.
        assertFalse(ok.isEnabled());
        ((EditText) label.findViewById(R.id.etLabel)).setText("Büro");
        assertTrue(ok.isEnabled());
        ok.performClick();

        RecyclerView list = activity.findViewById(R.id.listBookmarks);
        MenuSteps.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Büro", ((TextView) MenuSteps.row(list, 0).findViewById(R.id.tvTitle)).getText().toString());

        MenuSteps.row(list, 0).findViewById(R.id.btMore).performClick();
        // In this account's row menu, position 2 deletes the bookmark; for a business account the
        // same position opens the pickup hint dialog, so the menu's items depend on the account.
        MenuSteps.choosePopupItem(2);
        MenuSteps.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // Checks the backend as well as the list, so the deletion was not only local.
        assertEquals(0, App.getInstance().getUserManager().getActiveComponent().getApiService().getBookmarks().blockingFirst().size());
    }

    /** Turned while the label is asked for, the screen asks again for the same address. */
    @Test
    public void theLabelDialogOutlivesARotation() throws Exception {
        TestUser.signIn("rotate@example.com");
        ActivityController<BookmarksActivity> screen = Robolectric.buildActivity(BookmarksActivity.class,
                BookmarksActivity.newIntent(RuntimeEnvironment.getApplication(), null, true, true)).setup();
        Shadows.shadowOf(screen.get()).clickMenuItem(R.id.menuAdd);
        Intent pick = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        Shadows.shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("start", graben()));
        MenuSteps.await(() -> screen.get().getSupportFragmentManager().findFragmentByTag("dialog_bookmark_label") != null);

        // Recreation destroys and rebuilds the activity; the dialog fragment is restored under the
        // same tag and its title still contains the address.
        screen.recreate();
        DialogFragment label = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("dialog_bookmark_label");
        String title = ((TextView) label.getDialog().findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(title, title.contains("Graben 5"));
    }

    @Test
    public void setsCategoryAndPickupHint() throws Exception {
        UserComponent user = TestUser.signIn("hints@example.com");
        // The session learns of the business account only when the user is reloaded, so the test
        // subscribes to the user stream and waits until the business member id is set.
        backend.makeBusiness("hints@example.com");
        user.getUserUpdater().getStream().subscribe(); // as the main screen does: the session loads the user
        MenuSteps.await(() -> user.getUserUpdater().getCurrent().getData() != null
                && user.getUserUpdater().getCurrent().getData().isBusinessMemberIdNotBlank());
        ApiService api = user.getApiService();
        Bookmark office = new Bookmark(AddressConversionsKt.toApiAddress(graben()));
        office.setLabel("Büro");
        api.addBookmark(office).blockingGet();
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class,
                BookmarksActivity.newIntent(RuntimeEnvironment.getApplication(), null, true, true)).setup().get();
        RecyclerView list = activity.findViewById(R.id.listBookmarks);
        MenuSteps.await(() -> list.getAdapter().getItemCount() == 1);

        MenuSteps.row(list, 0).findViewById(R.id.btMore).performClick();
        MenuSteps.choosePopupItem(1);
        MenuSteps.await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_categories") != null);
        ListView categories = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_categories"))
                .getDialog().findViewById(R.id.bookmarkCategoryList);
        // The dialog's ListView has no child views until it is measured and laid out, so
        // getChildAt(1) would be null without these calls; item 1 then yields category "2".
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 1000);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        // The category is saved asynchronously, so the test polls the backend for it.
        MenuSteps.await(() -> "2".equals(api.getBookmarks().blockingFirst().get(0).getCategoryID()));
        assertEquals("2", api.getBookmarks().blockingFirst().get(0).getCategoryID());

        // the screen keeps the reloaded list; opened again, its rows carry the new category
        DataCache<List<Bookmark>> kept = user.getUserStorage().createTypedCache("bookmarks.cache",
                Types.newParameterizedType(List.class, Bookmark.class));
        // Waits until the user's bookmark cache holds the new category before reopening the
        // screen; blockingFirst(false) gives false while the cache emits nothing.
        MenuSteps.await(() -> kept.load().map(cached -> "2".equals(cached.getData().get(0).getCategoryID())).blockingFirst(false));
        BookmarksActivity again = Robolectric.buildActivity(BookmarksActivity.class,
                BookmarksActivity.newIntent(RuntimeEnvironment.getApplication(), null, true, true)).setup().get();
        RecyclerView rows = again.findViewById(R.id.listBookmarks);
        MenuSteps.await(() -> rows.getAdapter().getItemCount() == 1);
        MenuSteps.row(rows, 0).findViewById(R.id.btMore).performClick();
        MenuSteps.choosePopupItem(2);
        // The hint dialog is a plain AlertDialog rather than a tagged fragment, so it is fetched
        // through ShadowDialog.
        MenuSteps.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) hint.findViewById(R.id.textInput)).setText("Eingang Hof");
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MenuSteps.await(() -> "Eingang Hof".equals(((TextView) MenuSteps.row(rows, 0).findViewById(R.id.tvDescription)).getText().toString()));
        // The hint is stored as the bookmark's text, and the category stays "2", so saving the
        // hint does not reset it.
        assertEquals("Eingang Hof", api.getBookmarks().blockingFirst().get(0).getText());
        assertEquals("2", api.getBookmarks().blockingFirst().get(0).getCategoryID());
    }

    @Test
    public void returnsThePickedBookmarkAsTheAddress() throws Exception {
        ApiService api = TestUser.signIn("picker@example.com").getApiService();
        Bookmark office = new Bookmark(AddressConversionsKt.toApiAddress(graben()));
        office.setLabel("Büro");
        api.addBookmark(office).blockingGet();
        // as the address screen of an order opens it, for the pickup
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class,
                BookmarksActivity.createIntent(RuntimeEnvironment.getApplication(), null, false, true)).setup().get();
        RecyclerView list = activity.findViewById(R.id.listBookmarks);
        MenuSteps.await(() -> list.getAdapter().getItemCount() == 1);

        // A tap in this mode finishes the screen at once with RESULT_OK and hands back the
        // Bookmark itself under "address", label and street included.
        MenuSteps.row(list, 0).findViewById(R.id.vgBookmark).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Bookmark picked = (Bookmark) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("address");
        assertEquals("Büro", picked.getLabel());
        assertEquals("Graben", picked.getStreetName());
    }

    /**
     * Returns a new Address on each call, so no test shares an instance with another.
     */
    private static Address graben() {
        return new Address("5", "Wien", "Wien", "1010", "Österreich", "AT", "Graben", null, null, null, null, null, null,
                48.2087, 16.3695, null, null);
    }
}
