/*
 * Books two rides ahead at a local backend and opens the history on its pre-order tab. It cancels
 * the first ride by picking the first reason in the cancel dialog. It then opens the remaining
 * one, building the started detail activity to check its title.
 */
package eu.syrelio.features.menu.history.preorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.features.main.map.OrderState;
import eu.syrelio.features.menu.MenuSteps;
import eu.syrelio.features.menu.history.list.HistoryListActivity;

import java.time.LocalDateTime;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The pre-order tab of the history lists the rides booked ahead; one is cancelled with a reason, the
 * other opens in PreOrderDetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PreOrderListTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void cancelsOneAndOpensTheOther() throws Exception {
        TestUser.signIn("preorder@example.com");
        MenuSteps.bookRide(LocalDateTime.now().plusDays(1));
        MenuSteps.bookRide(LocalDateTime.now().plusDays(2));
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class,
                HistoryListActivity.Companion.newPreorderIntent(RuntimeEnvironment.getApplication())).setup().get();
        // A one-element array lets the lambda below hand out the tab it found, since a lambda
        // cannot assign a local variable.
        Fragment[] tab = new Fragment[1];
        MenuSteps.await(() -> (tab[0] = preOrderTab(activity)) != null && list(tab[0]).getAdapter().getItemCount() == 2);
        RecyclerView list = list(tab[0]);
        assertEquals(2, list.getAdapter().getItemCount());

        MenuSteps.row(list, 0).findViewById(R.id.btnStorno).performClick();
        // The cancel dialog is a DialogFragment added to the tab's child fragment manager under
        // the tag dialog_storno.
        MenuSteps.await(() -> tab[0].getChildFragmentManager().findFragmentByTag("dialog_storno") != null);
        DialogFragment storno = (DialogFragment) tab[0].getChildFragmentManager().findFragmentByTag("dialog_storno");
        ListView reasons = storno.getDialog().findViewById(R.id.listStorno);
        // Measuring and laying out the ListView makes it create its row views; without this,
        // getChildAt(0) would return null.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        // Choosing reason 0 sends the cancellation, after which the list shrinks to one row.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        MenuSteps.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        MenuSteps.row(list, 0).findViewById(R.id.btnPreOrder).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        PreOrderDetailActivity screen = Robolectric.buildActivity(PreOrderDetailActivity.class, detail).setup().get();
        // The title is set after the order loads, so it is polled.
        MenuSteps.await(() -> "Taxi".equals(String.valueOf(screen.getTitle())));
        assertEquals("Taxi", String.valueOf(screen.getTitle()));
    }

    /**
     * Returns the first fragment whose state argument is the PRE_ORDER ordinal and whose view
     * exists, or null so that the caller keeps polling.
     */
    private static Fragment preOrderTab(HistoryListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("state") == OrderState.PRE_ORDER.ordinal() && fragment.getView() != null) return fragment;
        }
        return null;
    }

    /**
     * Expects a tab whose view has already been created, as preOrderTab ensures.
     */
    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }
}
