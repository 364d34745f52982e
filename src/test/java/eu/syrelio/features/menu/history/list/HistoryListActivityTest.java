package eu.syrelio.features.menu.history.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.features.menu.MenuSteps;
import eu.syrelio.api.model.OrderGroup;

import java.time.LocalDateTime;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The drawer's history entry lists the finished rides by month, each month headed by its total.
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
        LocalDateTime thisMonth = LocalDateTime.now().withDayOfMonth(1).withHour(0).withMinute(5);
        for (LocalDateTime time : new LocalDateTime[] {thisMonth, thisMonth.plusMinutes(10), thisMonth.minusMonths(1)}) {
            backend.setOrderState(MenuSteps.bookRide(time), "ERLEDIGT");
        }
        Intent intent = HistoryListActivity.Companion.newIntent(RuntimeEnvironment.getApplication());
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class, intent).setup().get();

        HistoryListAdapter adapter = null;
        for (int i = 0; i < 100 && (adapter == null || adapter.getItemCount() < 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (!activity.getSupportFragmentManager().getFragments().isEmpty()) {
                View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
                adapter = (HistoryListAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
            }
        }
        assertEquals(3, adapter.getItemCount());
        OrderGroup current = adapter.getHeaderItem(0);
        OrderGroup previous = adapter.getHeaderItem(2);
        assertEquals(current.getLeftTitle(), adapter.getHeaderItem(1).getLeftTitle());
        assertNotEquals(current.getLeftTitle(), previous.getLeftTitle());
        assertNotEquals(current.getRightTitle(), previous.getRightTitle());
    }
}
