/*
 * Walks the map flow from Stephansplatz. The target address is skipped, the pre-order action opens
 * the time choice, and the one-hour option is confirmed on the Abholzeit card. The started
 * OrderConfirmationActivity is then built and its order button pressed. The backend ends up
 * holding a pre-order with a start time, and the confirmation finishes with result 35 and no
 * payment required.
 */
package eu.syrelio.features.order.confirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import eu.syrelio.TestViews;
import eu.syrelio.api.model.order.AppointmentType;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.OrderStatus;
import eu.syrelio.features.maps.MapsActivity;
import eu.syrelio.features.maps.MapsActivityTest;
import eu.syrelio.features.maps.order.OrderSteps;

import java.time.LocalDateTime;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * A pre-order: "later" on the product step asks for the pickup time, the confirmation screen
 * follows, and the order reaches the backend as a pre-order for that time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class OrderConfirmationActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void aChosenTimeGoesOutAsAPreOrder() {
        MapsActivity maps = OrderSteps.openAtStephansplatz("preorder@example.com");
        View screen = maps.getWindow().getDecorView();
        maps.findViewById(R.id.skip_target_address).performClick();
        // The product step is ready once a view with the text Continue with Taxi exists.
        TestViews.waitFor(() -> TestViews.withText(screen, "Continue with Taxi") != null);

        maps.findViewById(R.id.action_pre_order).performClick();
        // The time options appear asynchronously after the pre-order action.
        TestViews.waitFor(() -> screen.findViewById(R.id.mapPickerIn1Hour) != null);
        screen.findViewById(R.id.mapPickerIn1Hour).performClick();
        View card = screen.findViewById(R.id.card);
        assertEquals("Abholzeit", ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.findViewById(R.id.action_continue).performClick();

        // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity can
        // take it afterwards.
        TestViews.waitFor(() -> Shadows.shadowOf(maps).peekNextStartedActivity() != null);
        Intent confirm = Shadows.shadowOf(maps).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class, confirm).setup().get();
        // The order button becomes enabled asynchronously, so it is awaited before the click.
        TestViews.waitFor(() -> confirmation.findViewById(R.id.action_order).isEnabled());
        confirmation.findViewById(R.id.action_order).performClick();

        // The order this flow created is taken as the first one awaitOrders returns.
        Order order = OrderSteps.awaitOrders().get(0);
        assertEquals(OrderStatus.PRE_ORDERED, order.getOrderStatus());
        assertEquals(AppointmentType.START_TIME, order.getAppointmentType());
        assertTrue(order.getAppointmentTime().isAfter(LocalDateTime.now().plusMinutes(59))); // an hour after the earliest time, now with its seconds trimmed
        TestViews.waitFor(confirmation::isFinishing);
        // Result code 35 with requires_payment false is what the maps screen receives for this
        // pre-order.
        assertEquals(35, Shadows.shadowOf(confirmation).getResultCode());
        assertEquals(Boolean.FALSE, Shadows.shadowOf(confirmation).getResultIntent().getExtras().get("requires_payment"));
    }
}
