/*
 * Holds steps shared by the tests of the side-menu screens. bookRide creates an order straight
 * through the signed-in user's ApiService, while await, row and choosePopupItem drive
 * Robolectric's main looper and layout so that views exist before they are clicked. await polls a
 * Condition while sleeping and idling the looper in turn. row and choosePopupItem measure and lay
 * out a list by hand, because Robolectric draws nothing and unlaid lists create no children.
 */
package eu.syrelio.features.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import eu.syrelio.App;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.NewOrder;
import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OptionValueAddress;
import eu.syrelio.api.model.order.OptionValueLocalDateTime;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Steps the side-menu screen tests share: book a ride, wait for the main
 * looper, lay out a list, pick a popup menu entry.
 */
public final class MenuSteps {
    private MenuSteps() {
    }

    /** Books a taxi for the signed-in user through the app's ApiService (POST orders), Stephansplatz to Europaplatz. */
    public static String bookRide(LocalDateTime time) {
        // The order is built from option values: pickup A-ADR, destination Z-ADR and time
        // A-TERMIN, for the product taxi.
        List<OptionValue> values = Arrays.asList(
                new OptionValueAddress("A-ADR", address("Stephansplatz", 48.2085, 16.3730), "Address"),
                new OptionValueAddress("Z-ADR", address("Europaplatz", 48.1967, 16.3380), "Address"),
                new OptionValueLocalDateTime("A-TERMIN", "Date", time));
        // blockingFirst waits for the backend's answer, so the order exists when its id is
        // returned.
        return App.getInstance().getUserManager().getActiveComponent().getApiService()
                .createOrder(new NewOrder("taxi", values, null)).blockingFirst().getId();
    }

    private static Address address(String street, double lat, double lng) {
        // Both addresses share the same postal part in Wien 1010 and differ only in street and
        // coordinates.
        return new Address("1", "Wien", "Wien", "1010", "Österreich", "AT", street, null, null, null, null, null, null,
                lat, lng, null, null);
    }

    /**
     * Lets await take a lambda with a primitive boolean result; it throws no checked exception.
     */
    public interface Condition {
        boolean holds();
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    public static void await(Condition condition) throws InterruptedException {
        // At most 100 rounds of 50 ms bound the wait at about 5 s. When the condition never holds,
        // it returns without failing, and the caller's next assertion reports the failure.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
            // The sleep gives background work time to finish; idling the main looper then runs the
            // callbacks it posted.
            ShadowLooper.idleMainLooper();
        }
    }

    public static View row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only during layout, so it is measured and laid out at
        // 1000 by 2000 first; a position with no bound row gives a null holder, and the call then
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the entry at the position in the popup menu shown last. */
    public static void choosePopupItem(int position) {
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = findList(content);
        // measure(0, 0) is unspecified in both directions, so the list sizes to its content;
        // layout then creates its child rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Passes the child, the position and its item id, as a real tap on that row would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // Idles the main looper so the entry's handler has run when this returns.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first ListView under the view; returns null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
