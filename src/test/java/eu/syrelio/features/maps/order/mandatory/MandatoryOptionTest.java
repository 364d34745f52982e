package eu.syrelio.features.maps.order.mandatory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.Backend;

import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.maps.order.OrderSteps;
import eu.syrelio.features.order.confirmation.OrderConfirmationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import at.austrosoft.t4me.Holl_Inge.R;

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
        MapsActivity maps = OrderSteps.openAtStephansplatz("mandatory@example.com");
        View screen = maps.getWindow().getDecorView();
        maps.findViewById(R.id.skip_target_address).performClick();
        OrderSteps.chooseProduct(screen, "Großraumtaxi");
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

        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals("Großraumtaxi", order.getOrderName());
        ProductOption<?> persons = order.getOptions().stream().filter(o -> o.getId().equals("PERSONEN")).findFirst().get();
        assertEquals("6", persons.getValue());
    }
}
