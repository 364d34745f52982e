/*
 * Two history tests against a local backend. The first books and finishes three rides across two
 * months and checks that the list groups them under month headers with different totals. The
 * second turns on the account's history password and reports missing biometric hardware to the
 * prompt. It then checks that the pager stays without an adapter until the right password is
 * entered in the dialog.
 */
package eu.syrelio.features.menu.history.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import app.login.UserRepository;

import eu.syrelio.TestUser;
import eu.syrelio.features.menu.MenuSteps;
import eu.syrelio.api.model.OrderGroup;
import eu.syrelio.api.model.user.PasswordOptions;

import java.time.LocalDateTime;

import session.UserComponent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The drawer's history entry lists the finished rides by month, each month headed by its total; an
 * account that protects its rides asks for its password first where the device has no biometrics.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void listsFinishedRidesByMonthWithTotals() throws Exception {
        TestUser.signIn("history@example.com");
        // First day of this month at 00:05. Adding ten minutes gives 00:15 of the same month, and
        // minus one month lands in the previous month, so two rides share one header and the third
        // has another.
        LocalDateTime thisMonth = LocalDateTime.now().withDayOfMonth(1).withHour(0).withMinute(5);
        for (LocalDateTime time : new LocalDateTime[] {thisMonth, thisMonth.plusMinutes(10), thisMonth.minusMonths(1)}) {
            backend.setOrderState(MenuSteps.bookRide(time), "ERLEDIGT");
        }
        Intent intent = HistoryListActivity.Companion.newIntent(RuntimeEnvironment.getApplication());
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class, intent).setup().get();

        HistoryListAdapter adapter = null;
        // Polls at most 100 times with 50 ms sleeps, about five seconds, idling the main looper
        // each round. The page fragment and its adapter appear asynchronously, so the adapter is
        // fetched anew until it holds three items.
        for (int i = 0; i < 100 && (adapter == null || adapter.getItemCount() < 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (!activity.getSupportFragmentManager().getFragments().isEmpty()) {
                View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
                adapter = (HistoryListAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
            }
        }
        assertEquals(3, adapter.getItemCount());
        // getHeaderItem gives the month group of an item: items 0 and 1 share one, and item 2
        // differs in both month title and total.
        OrderGroup current = adapter.getHeaderItem(0);
        OrderGroup previous = adapter.getHeaderItem(2);
        assertEquals(current.getLeftTitle(), adapter.getHeaderItem(1).getLeftTitle());
        assertNotEquals(current.getLeftTitle(), previous.getLeftTitle());
        assertNotEquals(current.getRightTitle(), previous.getRightTitle());
    }

    @Test
    public void asksForThePasswordWhenTheAccountProtectsItsRides() throws Exception {
        UserComponent user = TestUser.signIn("protected@example.com");
        // The second PasswordOptions flag switches on the history password, as the wait below
        // checks through getHistoryPasswordUsed. The update is only subscribed to, so the test
        // polls the user data until it shows.
        new UserRepository(user.getApiService(), user.getUserUpdater()).updatePassword(new PasswordOptions(false, true)).subscribe();
        MenuSteps.await(() -> user.getUserUpdater().getCurrent().getData() != null
                && Boolean.TRUE.equals(user.getUserUpdater().getCurrent().getData().getPasswordOptions().getHistoryPasswordUsed()));
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class,
                HistoryListActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // authenticateCurrentSessionWithError throws IllegalStateException while no prompt session
        // exists, so this retries until the activity has asked. The hardware error then leads the
        // activity to the password dialog awaited next.
        MenuSteps.await(() -> {
            try {
                ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, "No biometric hardware");
                return true;
            } catch (IllegalStateException notAskedYet) {
                return false;
            }
        });
        MenuSteps.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // While the rides are locked the pager has no adapter, so nothing is shown.
        assertNull(pager.getAdapter());

        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText("falsch123");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView error = dialog.findViewById(R.id.error_message);
        // A wrong password keeps the dialog open and shows the error text.
        MenuSteps.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText(TestUser.PASSWORD);
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MenuSteps.await(() -> !dialog.isShowing());
        // After unlocking, the dialog closes and the pager gets its two pages.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
