package eu.syrelio.features.maps.order.mandatory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.maps.order.product.ProductLayout;
import eu.syrelio.features.order.confirmation.OrderConfirmationActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import at.austrosoft.t4me.Holl_Inge.R;
import prefs.AppPreferences;

/**
 * A product with a mandatory option asks for it before the order goes out: the continue button
 * waits for a value within the option's rule (here a number of persons from 5 to 8), then the
 * confirmation screen places the order with that value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class MandatoryOptionTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void asksForTheMandatoryNumberBeforeOrdering() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.2085);
        location.setLongitude(16.3731);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        new AppPreferences(RuntimeEnvironment.getApplication()).setDragTutorialShown(true);
        TestUser.signIn("mandatory@example.com");
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        View screen = maps.getWindow().getDecorView();
        TestViews.waitFor(() -> TestViews.withText(screen, "Stephansplatz 1") != null);
        // the nearest cab's minutes show once the products there are loaded
        TestViews.waitFor(() -> TestViews.all(screen, TextView.class).stream()
                .anyMatch(minutes -> minutes.getId() == R.id.duration_minutes && "1".contentEquals(minutes.getText())));
        maps.findViewById(R.id.skip_target_address).performClick();
        TestViews.waitFor(() -> TestViews.withText(screen, "Großraumtaxi") != null);
        View product = TestViews.withText(screen, "Großraumtaxi");
        while (!(product.getParent() instanceof ProductLayout)) product = (View) product.getParent();
        product.performClick();
        TestViews.waitFor(() -> TestViews.withText(screen, "Continue with Großraumtaxi") != null);
        TestViews.withText(screen, "Continue with Großraumtaxi").performClick();

        TestViews.waitFor(() -> screen.findViewById(R.id.card) != null);
        View card = screen.findViewById(R.id.card);
        assertEquals("Anzahl Personen", ((TextView) card.findViewById(R.id.title)).getText().toString());
        View next = card.findViewById(R.id.action_continue);
        assertFalse(next.isEnabled());
        card.findViewById(R.id.input).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText number = TestViews.all(dialog.getWindow().getDecorView(), EditText.class).get(0);
        number.setText("9");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        number.setText("6");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestViews.waitFor(next::isEnabled);
        next.performClick();

        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivity() != null);
        Intent confirm = Shadows.shadowOf(maps).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class, confirm).setup().get();
        TestViews.waitFor(() -> confirmation.findViewById(R.id.action_order).isEnabled());
        confirmation.findViewById(R.id.action_order).performClick();

        List<Order>[] orders = new List[1];
        TestViews.waitFor(() -> !(orders[0] = App.getInstance().getUserManager().getActiveComponent().getApiService()
                .getOrdersList("AKTUELL|VORBESTELLUNG", "FIX").blockingGet()).isEmpty());
        assertEquals("Großraumtaxi", orders[0].get(0).getOrderName());
        ProductOption<?> persons = orders[0].get(0).getOptions().stream().filter(o -> o.getId().equals("PERSONEN")).findFirst().get();
        assertEquals("6", persons.getValue());
    }
}
